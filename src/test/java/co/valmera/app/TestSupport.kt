package co.valmera.app

import android.content.Context
import android.os.Looper
import backend.StubBackend
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
