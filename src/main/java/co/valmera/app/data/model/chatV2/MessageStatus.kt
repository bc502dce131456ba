/*
 * Message status enum; NOT_SENT, its only constant, carries status 0.
 */
package co.valmera.app.data.model.chatV2

enum class MessageStatus(val status: Int) {
    NOT_SENT(0)
}
