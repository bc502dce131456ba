/*
 * Declares six empty chat model classes, none with fields or behaviour.
 */
package co.valmera.app.data.model.chatV2

class ChatUser

class Conversation

class PinnedMessageDetails

class ParentMessageDetails

class ReportChatModel

class ReportAbusiveChat
