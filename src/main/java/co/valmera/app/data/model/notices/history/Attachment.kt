/*
 * Immutable file name and URL, passed to UploadListener.onSuccess.
 */
package co.valmera.app.data.model.notices.history

class Attachment(val fileName: String, val url: String)
