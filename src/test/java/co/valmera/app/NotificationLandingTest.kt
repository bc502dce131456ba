/*
 * Robolectric tests for where a notification payload lands; land turns the JSON into the intent to
 * start. They check the browser bottom-sheet host, the tutor and student homes, and the login
 * fallback. They also check how the open-link option sends a URL to the external browser or an
 * in-app web view, and the ways the sheet host closes.
 */
package co.valmera.app

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import browser.UtilBrowserBottomSheet
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.common.deeplink.ParamList
import co.valmera.app.ui.base.BottomSheetBaseActivity
import co.valmera.app.ui.common.aboutus.CommonWebViewActivity
import co.valmera.app.ui.common.loginV2.LoginLandingActivity
import co.valmera.app.ui.student.home.StudentHomeActivity
import co.valmera.app.ui.tutor.home.HomeActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationLandingTest {
    private val browserDeeplink = """{"screen":"UTIL_BROWSER","paramList":{"url":"http://localhost:8089/help"}}"""

    /**
     * Builds a NEW_PUSH payload with the given open-link option, deeplink string and URL.
     */
    private fun push(option: Int?, deeplink: String? = null, openUrl: String = "") =
        Gson().toJson(mapOf("type" to "NEW_PUSH", "openLinkExternally" to option, "deeplink" to deeplink, "openUrl" to openUrl))

    private fun openSheetScreen(intent: Intent) = Robolectric.buildActivity(BottomSheetBaseActivity::class.java, intent).setup().get()

    @Test
    fun browserDeeplinkShowsSheetWhoseDismissalClosesScreen() {
        signIn()
        val intent = land(push(-1, browserDeeplink))
        // Option -1 with a browser deeplink lands on the bottom-sheet host.
        assertEquals(BottomSheetBaseActivity::class.java.name, intent.component?.className)

        val screen = openSheetScreen(intent)
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is found under its class name, and its view is the WebView that loaded the
        // deeplink URL.
        val sheet = screen.supportFragmentManager.findFragmentByTag(UtilBrowserBottomSheet::class.java.name) as UtilBrowserBottomSheet
        assertEquals("http://localhost:8089/help", shadowOf(sheet.view as WebView).lastLoadedUrl)
        sheet.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // Dismissing the sheet closes the host screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun sheetScreenClosesOnOutsideTapOtherScreenOrNoModel() {
        val browser = Gson().fromJson(browserDeeplink, DeeplinkModel::class.java)
        val tapped = openSheetScreen(Intent().putExtra("DEEPLINK_MODEL", browser))
        // Tapping the dismiss area outside the sheet closes the screen.
        tapped.binding.viewDismiss.performClick()
        assertTrue(tapped.isFinishing)

        val other = DeeplinkModel().apply { screen = "SCREEN_STORE"; paramList = ParamList() }
        // A model for any other screen, or no model at all, also closes it at once.
        assertTrue(openSheetScreen(Intent().putExtra("DEEPLINK_MODEL", other)).isFinishing)
        assertTrue(openSheetScreen(Intent()).isFinishing)
    }

    @Test
    fun landingScreenIsTutorHomeThenLoginThenStudentHome() {
        signIn(userType = 3)
        // A tutor, user type 3, lands on HomeActivity when the push has no deeplink.
        assertEquals(HomeActivity::class.java.name, land(push(null)).component?.className)

        signIn(userType = 1)
        val student = land("""{"type":"CARD"}""")
        assertEquals(StudentHomeActivity::class.java.name, student.component?.className)
        assertEquals("CARD", student.getStringExtra("type"))
        // The student home receives the type and the raw JSON as extras.
        assertEquals("""{"type":"CARD"}""", student.getStringExtra("param_json_object"))
    }

    @Test
    fun nobodySignedInOrTextThatIsNotJsonOpensLogin() {
        assertEquals(LoginLandingActivity::class.java.name, land("not json").component?.className)
        // Text that is not JSON and a null payload both land on login.
        assertEquals(LoginLandingActivity::class.java.name, land(null).component?.className)
    }

    @Test
    fun linkOptionYesOpensBrowserAndOthersOpenWebView() {
        signIn()
        // Option 1 opens openUrl in an external browser, and the deeplink plays no part.
        val external = land(push(1, browserDeeplink, "http://localhost:8089/offer"))
        assertEquals(Intent.ACTION_VIEW, external.action)
        assertEquals("http://localhost:8089/offer", external.dataString)

        // Option 0 opens the same URL in CommonWebViewActivity instead.
        val inApp = land(push(0, browserDeeplink, "http://localhost:8089/offer"))
        assertEquals(CommonWebViewActivity::class.java.name, inApp.component?.className)
        assertEquals("http://localhost:8089/offer", inApp.getStringExtra("PARAM_URL"))
    }
}
