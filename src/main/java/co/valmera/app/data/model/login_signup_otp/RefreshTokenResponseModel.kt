/*
 * Refresh-call response carrying the new token and its expiry time.
 */
package co.valmera.app.data.model.login_signup_otp

class RefreshTokenResponseModel(val authToken: AuthToken) {
    class AuthToken(val token: String, val tokenExpiryTime: Long)
}
