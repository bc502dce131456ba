package utils

object AppConstants {

    enum class RatingValue(val value: Float) {
        ZERO(0f), ONE(1f), TWO(2f), THREE(3f), FOUR(4f), FIVE(5f)
    }

    enum class PushType(val value: String) {
        NEW_PUSH("NEW_PUSH")
    }

    /** How a push's link is opened; GenericPushModel.openLinkExternally holds one of these values. */
    enum class YesNoOption(val value: Int) {
        YES(1), NO(0), INVALID(-1)
    }
}
