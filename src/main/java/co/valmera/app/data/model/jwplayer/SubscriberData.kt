/*
 * Serializable record of a video id and its lastSeek value.
 */
package co.valmera.app.data.model.jwplayer

import java.io.Serializable

class SubscriberData(val videoId: String?, val lastSeek: Long) : Serializable
