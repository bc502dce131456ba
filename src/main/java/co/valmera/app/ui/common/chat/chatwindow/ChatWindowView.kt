/*
 * Declares what a chat window screen provides to the code that drives it. That code reads the chat
 * id and title, then pushes results back: message lists, single additions and removals, status
 * updates, conversation details, the pinned message, participants, report data, and empty or
 * loading states.
 */
package co.valmera.app.ui.common.chat.chatwindow

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.chatV2.ChatUser
import co.valmera.app.data.model.chatV2.Conversation
import co.valmera.app.data.model.chatV2.MessageV2
import co.valmera.app.data.model.chatV2.PinnedMessageDetails
import co.valmera.app.data.model.chatV2.ReportChatModel
import co.valmera.app.ui.base.BaseActivity
import mvp.ChatMvpView

interface ChatWindowView : ChatMvpView {
    fun getChatId(): String
    fun getConversationTitle(): String
    fun showMessages(isSendResult: Boolean, arrayList: java.util.ArrayList<MessageV2>)
    fun addMessage(messageV2: MessageV2)
    fun clearInput()
    fun updateMessageStatus(position: Int, pending: Int)
    override fun setRefreshing(isRefreshing: Boolean)
    fun getAdapter(): BaseActivity
    fun clearChat()
    fun handleBaseResponse(baseResponseModel: BaseResponseModel)
    fun scrollToBottom()
    fun onMessageActionResult(actionType: Int, message: String, messageId: String)
    fun removeMessage(message: MessageV2)
    fun showConversation(conversation: Conversation)
    /**
     * The argument is nullable, so an implementation has to handle a call that carries no pinned
     * message.
     */
    fun showPinnedMessage(pinnedMessage: PinnedMessageDetails?)
    fun showChatUsers(chatUsers: List<ChatUser>)
    fun hideLoading()
    fun showReportChat(reportChatModel: ReportChatModel)
    fun showEmptyState()
    fun showNoMessages()
    fun showMessage(message: String)
}
