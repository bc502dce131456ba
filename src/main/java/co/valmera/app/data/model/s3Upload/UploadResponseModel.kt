/*
 * Signed-url response: a nullable list of upload URLs with their keys.
 */
package co.valmera.app.data.model.s3Upload

class UploadResponseModel(val data: List<Data>?) {
    class Data(val uploadSignedUrl: String, val key: String)
}
