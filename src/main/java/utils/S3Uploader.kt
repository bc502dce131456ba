package utils

import api.ChatApiService
import callbacks.UploadListener
import co.valmera.app.data.model.notices.history.Attachment
import co.valmera.app.data.network.retrofit.RetrofitException
import okhttp3.RequestBody
import java.io.File
import java.io.IOException

/**
 * PUTs a file to its signed upload URL on the calling thread; once stored, the file is served at
 * that URL without its query.
 */
class S3Uploader(
    private val file: File,
    private val signedUrl: String,
    val key: String,
    private val body: RequestBody,
    private val chatApiService: ChatApiService
) {
    private var listener: UploadListener? = null

    fun setUploadListener(listener: UploadListener) {
        this.listener = listener
    }

    fun start() {
        try {
            val response = chatApiService.uploadToSignedUrl(signedUrl, body).execute()
            if (response.isSuccessful) {
                listener?.onSuccess(Attachment(file.name, signedUrl.substringBefore('?')))
            } else {
                listener?.onFailure(RetrofitException.httpError(signedUrl, response, null))
            }
        } catch (e: IOException) {
            listener?.onFailure(e)
        }
    }
}
