/*
 * Robolectric tests for three background jobs run against StubBackend: the token refresh
 * presenter, the chat send service's attachment upload, and the subscriber update service's video
 * stats. Each test signs in first. The helpers drive a presenter or a service directly and collect
 * what it reports back through a view, a ResultReceiver or the stub's recorded updates. They wait
 * until the work has finished before asserting.
 */
package co.valmera.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import backend.StubBackend
import co.valmera.app.data.model.chatV2.MessageStatus
import co.valmera.app.data.model.chatV2.MessageV2
import co.valmera.app.data.model.jwplayer.SubscriberData
import co.valmera.app.ui.base.RefreshTokenPresenter
import co.valmera.app.ui.common.chat.SendChatMessageService
import co.valmera.app.ui.common.jwplayer.updatesubscriberservice.SubscriberUpdateService
import io.reactivex.disposables.CompositeDisposable
import mvp.ChatMvpView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import schedulers.SchedulerProvider
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    private val app = RuntimeEnvironment.getApplication() as ValmeraApplication
    private val dataManager = app.getApplicationComponent().chatApiService()

    /**
     * The pair is read as soon as refreshAuthToken returns, so the assertions count on the view
     * callbacks having run by then.
     */
    private fun refreshToken(): Pair<String?, Boolean?> {
        var refreshed: String? = null
        var refreshing: Boolean? = null
        val presenter = RefreshTokenPresenter<ChatMvpView>(dataManager, SchedulerProvider(), CompositeDisposable())
        presenter.onAttach(object : ChatMvpView {
            override fun setRefreshing(isRefreshing: Boolean) {
                refreshing = isRefreshing
            }

            override fun onTokenRefreshed(referenceBundle: Bundle?, key: String?) {
                // The token is read at the moment the view is told, so this string shows whether
                // the new token was already stored.
                refreshed = "$key ${dataManager.getAccessToken()}"
            }
        })
        presenter.refreshAuthToken(null, "chat")
        return refreshed to refreshing
    }

    @Test
    fun tokenRefreshStoresNewTokenBeforeTellingView() {
        signIn()
        val (refreshed, refreshing) = refreshToken()
        // Passes only for key chat followed by a token- value other than token-1.
        assertTrue(refreshed!!.startsWith("chat token-"))
        assertTrue(refreshed != "chat token-1")
        // A successful refresh does not call setRefreshing here, so the recorded value stays null.
        assertNull(refreshing)
    }

    @Test
    fun refusedTokenRefreshSetsRefreshing() {
        signIn()
        // With the stored refresh token removed, the refresh is refused: the view is never told of
        // a token, and setRefreshing(true) is called.
        app.getSharedPreferences("valmera_session", Context.MODE_PRIVATE).edit().remove("refresh_token").commit()
        assertEquals(null to true, refreshToken())
    }

    /**
     * Starts the send service with start id 7 and a bundle holding a result receiver and a message
     * with the given local path. It then waits until the service stops itself with that id and
     * returns every result code and message sent back.
     */
    private fun sendAttachment(localPath: String?): Pair<List<Pair<Int, MessageV2>>, SendChatMessageService> {
        val results = mutableListOf<Pair<Int, MessageV2>>()
        val receiver = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                results += resultCode to resultData.getParcelable<MessageV2>("message")!!
            }
        }
        val bundle = Bundle().apply {
            putParcelable("param_result_receiver", receiver)
            putParcelable("param_message", MessageV2().apply { messageAttachmentLocalPath = localPath })
        }
        val service = Robolectric.buildService(SendChatMessageService::class.java, Intent().putExtra("param_bundle", bundle))
            .create().startCommand(0, 7).get()
        waitUntil { shadowOf(service).isStoppedBySelf }
        assertEquals(7, shadowOf(service).stopSelfId)
        return results to service
    }

    private fun attachment() = File.createTempFile("notes", ".txt").apply { writeText("lesson notes") }.path

    @Test
    fun attachmentIsUploadedToSignedUrl() {
        signIn()
        val (results, _) = sendAttachment(attachment())
        assertEquals(1, results.single().first)
        // Reads the upload back from the message's attachment URL, so the bytes must really have
        // reached the stub.
        assertEquals("lesson notes", URL(results.single().second.messageAttachmentUrl).readText())
    }

    @Test
    fun uploadWithoutTokenEndsSessionAndMarksNotSent() {
        // Without a token the upload fails with result code 2 and status NOT_SENT, and the current
        // user is cleared.
        signIn(token = null)
        val (results, _) = sendAttachment(attachment())
        assertEquals(2, results.single().first)
        assertEquals(MessageStatus.NOT_SENT.status, results.single().second.messageStatus)
        assertNull(dataManager.getCurrentUser())
    }

    @Test
    fun messageWithoutLocalPathOrIntentSendsNothing() {
        signIn()
        // A null local path yields no result, yet the service still has to stop itself with id 7.
        assertTrue(sendAttachment(null).first.isEmpty())
        // The system restarts a sticky service with a null intent.
        val restarted = Robolectric.buildService(SendChatMessageService::class.java).create().get()
        restarted.onStartCommand(null, 0, 3)
        waitUntil { shadowOf(restarted).isStoppedBySelf }
    }

    @Test
    fun eachVideoStatReachesBackend() {
        signIn()
        // Shared extras; each Intent(base) copies them before adding its own type-specific ones.
        val base = Intent().putExtra("PARAM_ID", "v1").putExtra("PARAM_TIME_STAMP", "t1").putExtra("PARAM_LAST_SEEK", 40L)
        val intents = listOf(
            Intent(base).putExtra("PARAM_TYPE", 1).putExtra("PARAM_COUNT", 2),
            Intent(base).putExtra("PARAM_TYPE", 2).putExtra("PARAM_DURATION", 90L).putExtra("PARAM_CURRENT_WATCH_DURATION", 30L),
            Intent(base).putExtra("PARAM_TYPE", 3),
            Intent(base).putExtra("PARAM_TYPE", 4),
            Intent(base).putExtra("PARAM_TYPE", 5).putExtra("PARAM_OFFLINE_VIEW", 3),
            Intent().putExtra("PARAM_SUBSCRIBER_DATA", SubscriberData("v2", 15))
        )
        StubBackend.subscriberUpdates.clear()
        intents.forEachIndexed { id, intent ->
            Robolectric.buildService(SubscriberUpdateService::class.java, intent).create().startCommand(0, id)
        }
        // Six starts must produce seven updates, so one of them sends two.
        waitUntil { StubBackend.subscriberUpdates.size == 7 }

        // Each start runs on its own worker, so the updates arrive in any order.
        val updates = StubBackend.subscriberUpdates.map { "${it.first} ${it.second}" }.sorted()
        // Numbers appear in the double form the stub records them in, e.g. count 2 as 2.0.
        assertEquals(
            listOf(
                "impression {id=v1, timeStamp=t1, count=2.0}",
                "watch-time {id=v1, timeStamp=t1, duration=90.0, lastSeek=40.0, currentWatchDuration=30.0}",
                "last-seek {id=v1, timeStamp=t1, lastSeek=40.0}",
                "last-seek {id=v1, timeStamp=t1, lastSeek=40.0}",
                "download-count {}",
                "offline-view {id=v1, count=3.0}",
                "data {videoId=v2, lastSeek=15.0}"
            ).sorted(),
            updates
        )
    }
}
