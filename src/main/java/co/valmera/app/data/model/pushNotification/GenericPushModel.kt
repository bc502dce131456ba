package co.valmera.app.data.model.pushNotification

/** deeplink holds a DeeplinkModel as JSON text; openLinkExternally is a YesNoOption value. */
class GenericPushModel {
    var openLinkExternally: Int? = null

    var deeplink: String? = null

    var openUrl: String = ""
}
