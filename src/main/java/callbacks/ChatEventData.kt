/*
 * Empty class; the chat window presenter's loadMedia takes one as input.
 */
package callbacks

class ChatEventData
