/*
 * Runtime exception for an HTTP error response, keeping the URL, the Response and the Retrofit
 * instance for callers to inspect.
 */
package co.valmera.app.data.network.retrofit

import co.valmera.app.ValmeraApplication
import retrofit2.Response
import retrofit2.Retrofit

class RetrofitException(
    message: String,
    val url: String,
    val response: Response<*>,
    val retrofit: Retrofit?
) : RuntimeException(message) {

    /** The backend refused the stored token: the session ends. */
    fun handleUnauthorized() {
        // Goes through the application's static instance, which exists only after the
        // application's onCreate has run.
        ValmeraApplication.instance.getApplicationComponent().chatApiService().clearSession()
    }

    companion object {
        /**
         * The message is the status code and reason, for example 401 Unauthorized.
         */
        @JvmStatic
        fun httpError(url: String, response: Response<*>, retrofit: Retrofit?): RetrofitException =
            RetrofitException("${response.code()} ${response.message()}", url, response, retrofit)
    }
}
