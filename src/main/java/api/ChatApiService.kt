/*
 * Keeps the signed-in session in a private SharedPreferences file and reaches the backend through
 * a Retrofit-built [api]. Tokens are plain string and long entries, while the user and the
 * organization are JSON strings that read decodes with Gson on every call. The upload and refresh
 * helpers only forward to [api] and return Retrofit calls that have not run yet.
 */
package api

import android.content.Context
import co.valmera.app.R
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails
import com.google.gson.Gson
import multipart.MultipartPart
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's data manager: the signed-in session as the sign-in stored it in SharedPreferences, and
 * the backend through [api].
 */
@Singleton
class ChatApiService @Inject constructor(context: Context) {

    private val prefs = context.getSharedPreferences("valmera_session", Context.MODE_PRIVATE)

    /**
     * Built once per instance, with Gson for bodies and the RxJava2 adapter, so endpoints may
     * return Single or Completable as well as Call.
     */
    val api: ValmeraApi = Retrofit.Builder()
        .baseUrl(context.getString(R.string.base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ValmeraApi::class.java)

    fun getAccessToken(): String? = prefs.getString("auth_token", null)

    /**
     * apply updates memory at once and disk in the background, so getAccessToken sees the new
     * token straight away.
     */
    fun setAuthToken(token: String) = prefs.edit().putString("auth_token", token).apply()

    fun setAuthTokenExpiryTime(expiryTime: Long) = prefs.edit().putLong("auth_token_expiry", expiryTime).apply()

    fun getRefreshToken(): String? = prefs.getString("refresh_token", null)

    fun getCurrentUser(): UserBaseModel? = read("user", UserBaseModel::class.java)

    /**
     * With no stored user this is 0.
     */
    fun getUserType(): Int = getCurrentUser()?.type ?: 0

    fun getProfileImageUrl(): String? = getCurrentUser()?.profileImage

    fun getOrganization(): OrganizationDetails? = read("organization", OrganizationDetails::class.java)

    /** Ends the stored session. */
    fun clearSession() = prefs.edit().clear().apply()

    fun getRefreshTokenCall(params: Map<String, String?>) = api.refreshToken(params)

    fun getSignedUploadUrl(token: String?, part: MultipartPart) =
        api.getSignedUploadUrl(token, part.part, part.type, part.isPublic)

    fun uploadToSignedUrl(signedUrl: String, body: RequestBody) = api.upload(signedUrl, body)

    private fun <T> read(key: String, type: Class<T>): T? = prefs.getString(key, null)?.let { Gson().fromJson(it, type) }
}
