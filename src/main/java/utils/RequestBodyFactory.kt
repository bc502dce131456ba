/*
 * Makes a request body from a file, always typed application/octet-stream whatever its content.
 */
package utils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

object RequestBodyFactory {
    @JvmStatic
    fun fromFile(file: File): RequestBody = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
}
