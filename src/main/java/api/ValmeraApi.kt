/*
 * Describes the backend's endpoints for Retrofit, and ChatApiService creates the implementation
 * from it. Methods returning Call do nothing until the caller executes or enqueues them, and those
 * returning Single or Completable do nothing until subscribed. @JvmSuppressWildcards keeps
 * Kotlin's Map parameters free of wildcards in the signatures Retrofit reads.
 */
package api

import co.valmera.app.data.model.counselling.CounsellingModel
import co.valmera.app.data.model.liveClasses.JoinSessionResponseModel
import co.valmera.app.data.model.liveClasses.JoinSessionV3ResponseModel
import co.valmera.app.data.model.liveClasses.LiveStreamResponseModel
import co.valmera.app.data.model.login_signup_otp.RefreshTokenResponseModel
import co.valmera.app.data.model.s3Upload.UploadResponseModel
import co.valmera.app.data.model.sms.SmsDetailsModel
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The backend's endpoints, relative to the base_url resource. */
@JvmSuppressWildcards
interface ValmeraApi {
    @POST("auth/refresh")
    fun refreshToken(@Body params: Map<String, String?>): Call<RefreshTokenResponseModel>

    /**
     * The token is sent as the Authorization header exactly as given, and Retrofit leaves the
     * header out when it is null; type and public go in the query string.
     */
    @Multipart
    @POST("upload/signed-url")
    fun getSignedUploadUrl(
        @Header("Authorization") token: String?,
        @Part part: MultipartBody.Part,
        @Query("type") type: Int,
        @Query("public") isPublic: Boolean
    ): Call<UploadResponseModel>

    @PUT
    fun upload(@Url signedUrl: String, @Body body: RequestBody): Call<ResponseBody>

    @GET("sms/details")
    fun getSmsDetails(): Single<SmsDetailsModel>

    @POST("sms/recharge")
    fun rechargeSms(@Body params: Map<String, Any>): Completable

    @GET("live/details")
    fun getLiveStreamDetails(): Single<LiveStreamResponseModel>

    @POST("live/recharge")
    fun rechargeLiveStream(@Body params: Map<String, Any>): Completable

    @GET("counselling")
    fun getCounselling(@Query("page") page: Int): Single<CounsellingModel>

    @POST("live/join")
    fun joinSession(@Body params: Map<String, Any>): Single<JoinSessionResponseModel>

    @POST("v3/live/join")
    fun joinSessionV3(@Body params: Map<String, Any>): Single<JoinSessionV3ResponseModel>

    /**
     * update fills the path segment, so this one method can reach any endpoint under subscriber/.
     */
    @POST("subscriber/{update}")
    fun updateSubscriber(@Path("update") update: String, @Body params: Map<String, Any?>): Call<ResponseBody>
}
