/*
 * Pairs an OkHttp multipart part with an integer type and an isPublic flag.
 */
package multipart

import okhttp3.MultipartBody

class MultipartPart(val part: MultipartBody.Part, val type: Int, val isPublic: Boolean)
