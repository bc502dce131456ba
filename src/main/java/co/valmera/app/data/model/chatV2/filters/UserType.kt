/*
 * Immutable holder of an integer id and a name.
 */
package co.valmera.app.data.model.chatV2.filters

class UserType(val id: Int, val name: String)
