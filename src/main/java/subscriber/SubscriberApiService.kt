/*
 * Each update method builds a parameter map and hands it, with an update name, to send. send runs
 * the call synchronously through execute, so callers must stay off Android's main thread. Only
 * IOException is caught and logged; other exceptions reach the caller. attachService and onDetach
 * only set and clear the stored Service.
 */
package subscriber

import android.app.Service
import api.ChatApiService
import co.valmera.app.data.model.jwplayer.SubscriberData
import utils.AppLogger
import java.io.IOException
import javax.inject.Inject

/** Sends a subscriber's video updates to the backend, each on the calling thread. */
class SubscriberApiService @Inject constructor(private val dataManager: ChatApiService) {
    private var service: Service? = null

    fun attachService(service: Service) {
        this.service = service
    }

    fun updateImpression(id: String?, timeStamp: String?, count: Int) =
        send("impression", mapOf("id" to id, "timeStamp" to timeStamp, "count" to count))

    fun updateWatchTime(id: String?, timeStamp: String?, duration: Long, lastSeek: Long, currentWatchDuration: Long) =
        send(
            "watch-time",
            mapOf("id" to id, "timeStamp" to timeStamp, "duration" to duration, "lastSeek" to lastSeek,
                "currentWatchDuration" to currentWatchDuration)
        )

    fun updateLastSeek(id: String?, timeStamp: String?, lastSeek: Long) =
        send("last-seek", mapOf("id" to id, "timeStamp" to timeStamp, "lastSeek" to lastSeek))

    fun updateDownloadCount() = send("download-count", emptyMap())

    fun updateOfflineView(id: String?, count: Int) = send("offline-view", mapOf("id" to id, "count" to count))

    /**
     * A null data still sends a request, with both values null.
     */
    fun updateSubscriberData(data: SubscriberData?) =
        send("data", mapOf("videoId" to data?.videoId, "lastSeek" to data?.lastSeek))

    fun onDetach() {
        service = null
    }

    private fun send(update: String, params: Map<String, Any?>) {
        try {
            // The body is closed without being read, which releases the connection. A null body is
            // skipped.
            dataManager.api.updateSubscriber(update, params).execute().body()?.close()
        } catch (e: IOException) {
            AppLogger.w(e)
        }
    }
}
