/*
 * Declares what a chat window presenter offers its ChatMvpView, on top of ChatPresenter. Its
 * methods cover state queries such as loading, counts, the current conversation and the
 * participant, and per-message edit and delete checks. They also forward messages, progress,
 * errors, warnings and toasts to the view. The remaining methods send text and attachments, retry,
 * report abuse and set typing state, plus formatting helpers for time, names, paths, URLs and MIME
 * types.
 */
package co.valmera.app.ui.common.chat.chatwindow;

import co.valmera.app.data.model.chat.DbMessage;
import co.valmera.app.data.model.chat.DbParticipant;
import co.valmera.app.data.model.chatV2.Conversation;
import co.valmera.app.data.model.chatV2.MessageV2;
import co.valmera.app.data.model.chatV2.ParentMessageDetails;
import co.valmera.app.data.model.chatV2.ReportAbusiveChat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import base.ChatPresenter;
import mvp.ChatMvpView;

import callbacks.ChatEventData;

public interface ChatWindowMvpPresenter<V extends ChatMvpView> extends ChatPresenter<V> {

    boolean isLoading();

    int getMessageCount();

    boolean isEnabled();

    /**
     * Edit and delete permission are decided per message, not for the whole conversation.
     */
    boolean isEditable(MessageV2 messageV2);

    boolean isDeletable(MessageV2 messageV2);

    void showMessage(String message);

    void setBlocked(boolean blocked, String searchString, String selfSearchString);

    void showMessages(ArrayList<DbMessage> messages);

    void showProgress(int progress, String title, String message);

    void updateStatus(String messageId, int status, int pos);

    void onMessageRetry(MessageV2 messageV2);

    void hideKeyboard();

    void setParticipant(DbParticipant participant);

    void scrollToPosition(int position);

    String getUserId();

    String getDisplayName(String displayName);

    /**
     * The status and position parameters are the same pair that updateStatus takes, so a send can
     * name a message the list already shows.
     */
    void sendMessage(String messageId, String s, MessageV2 replyTo, int status, int pos);

    /**
     * Attachments carry a type code and identify the replied-to message as ParentMessageDetails,
     * unlike sendMessage, which takes a MessageV2.
     */
    void sendAttachment(File file, int type, String messageId, boolean isLoadMore, ParentMessageDetails replyTo);

    String formatTime(String timeStamp);

    void setTypingState(String state, int type);

    String getMessageText(MessageV2 messageV2);

    String getLocalPath(String url);

    String getFileName(String filName);

    void showConversation(Conversation conversation);

    String resolveUrl(String image);

    String getMimeType(String s);

    void showReportDialog(boolean isGroup, String name, String orgId, String messageId);

    void showToast(String message);

    void updateMembers(String groupImage, List<String> participants);

    void updateTitle(String title, String participants);

    DbParticipant getParticipant();

    void showError(String error);

    void reportAbuse(ReportAbusiveChat reportAbusiveChat);

    boolean isGroupChat();

    void loadMedia(String absolutePath, ChatEventData chatEventData);

    String getThumbnailUrl(String mediaUrl);

    Conversation getConversation();

    int getUnreadCount();

    void showWarning(String warning);
}
