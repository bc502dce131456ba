/*
 * Declares DbMessage and DbParticipant as empty classes with no members.
 */
package co.valmera.app.data.model.chat

class DbMessage

class DbParticipant
