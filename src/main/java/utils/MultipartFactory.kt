/*
 * Wraps a request body as form part file, named attachment, tagged with the given type and public
 * flag.
 */
package utils

import multipart.MultipartPart
import okhttp3.MultipartBody
import okhttp3.RequestBody

object MultipartFactory {
    @JvmStatic
    fun createPart(body: RequestBody, type: Int, isPublic: Boolean): MultipartPart =
        MultipartPart(MultipartBody.Part.createFormData("file", "attachment", body), type, isPublic)
}
