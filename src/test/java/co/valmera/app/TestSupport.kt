package co.valmera.app

import android.content.Context
import android.content.Intent
import android.os.Looper
import backend.StubBackend
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails
import co.valmera.app.ui.common.deeplink.NotificationLandingActivity
import com.google.gson.Gson
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Stores a signed-in session as the sign-in does, and starts the stub backend. */
fun signIn(userType: Int = 3, token: String? = "token-1", organization: OrganizationDetails? = null) {
    StubBackend.start()
    RuntimeEnvironment.getApplication().getSharedPreferences("valmera_session", Context.MODE_PRIVATE).edit()
        .putString("auth_token", token)
        .putString("refresh_token", "refresh-1")
        .putString("user", Gson().toJson(UserBaseModel(userType, "Asha", "http://localhost:8089/files/asha.png")))
        .putString("organization", organization?.let { Gson().toJson(it) })
        .commit()
}

/** Runs the main looper until the condition holds, while background work goes on. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Opens the landing activity on a payload and gives the screen that it started. */
fun land(json: String?): Intent {
    val activity = Robolectric.buildActivity(
        NotificationLandingActivity::class.java, Intent().apply { json?.let { putExtra("param_json_object", it) } }
    ).setup().get()
    assertTrue(activity.isFinishing)
    assertTrue(ShadowLog.getLogsForTag("Analytics").last().msg.startsWith("notification_opened"))
    return shadowOf(activity).nextStartedActivity
}
