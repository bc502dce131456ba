/*
 * Maps a deeplink model to one activity start. UTIL_BROWSER goes to the bottom-sheet host carrying
 * the whole model. A screen in the dynamic set goes to the dynamic-screen host with the screen
 * name, title and param as extras. Any other screen opens a home chosen by user type.
 */
package utils

import android.app.Activity
import android.content.Intent
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.ui.base.BottomSheetBaseActivity
import co.valmera.app.ui.common.dynamicscreen.DynamicScreenActivity
import co.valmera.app.ui.student.home.StudentHomeActivity
import co.valmera.app.ui.tutor.home.HomeActivity

/** Opens the screen that a deeplink names; a screen it does not know opens the user's home. */
object DeeplinkNavigator {
    private val dynamicScreens = setOf(
        "SCREEN_STORE", "SCREEN_HOME", "SCREEN_BATCHES", "SCREEN_TIMETABLE", "SCREEN_REPORTS",
        "SCREEN_CHATS", "SCREEN_DYNAMIC_STORE", "SCREEN_DYNAMIC"
    )

    fun openDeeplink(activity: Activity, model: DeeplinkModel, userType: Int) {
        val intent = when (model.screen) {
            "UTIL_BROWSER" -> Intent(activity, BottomSheetBaseActivity::class.java).putExtra("DEEPLINK_MODEL", model)
            in dynamicScreens -> Intent(activity, DynamicScreenActivity::class.java)
                .putExtra("EXTRA_PARAM_ONE", model.screen)
                .putExtra("EXTRA_PARAM_TWO", model.paramList?.title)
                .putExtra("EXTRA_PARAM_THREE", model.paramList?.param)
            else -> Intent(activity, if (userType == 3) HomeActivity::class.java else StudentHomeActivity::class.java)
        }
        activity.startActivity(intent)
    }
}
