/*
 * Robolectric tests for the live-class preview and the end-of-class feedback dialog. A fake
 * microphone feeds samples at a peak the test sets, so the preview's level dots can be checked,
 * and the test camera provider reports which lens is bound. Covered are camera and mic toggles,
 * lens choice, joining and starting, permission denial and private chat in a hybrid session. The
 * feedback dialog is checked for submit enabling, title choice and answer reporting.
 */
package co.valmera.app

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.ViewModelProvider
import co.valmera.app.data.model.liveClasses.LiveClassSurveyQuestionModel
import co.valmera.app.data.model.liveClasses.LiveSurveyResponseModel
import co.valmera.app.ui.antmedia.ui.session.activities.LiveSessionActivity
import co.valmera.app.ui.antmedia.ui.session.activities.SessionPreviewActivity
import co.valmera.app.ui.antmedia.ui.session.newLive.endSession.FeedbackLiveClassDialogFragment
import co.valmera.app.ui.tutor.home.HomeActivity
import databinding.ActivityPreviewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import viewmodel.LiveSessionViewModel

@RunWith(RobolectricTestRunner::class)
class LiveClassTest {
    private val app = RuntimeEnvironment.getApplication()
    private val camera = ProcessCameraProvider.getInstance(app).get()

    /**
     * Written by the test thread and read inside the audio source on whichever thread reads the
     * recorder.
     */
    @Volatile
    private var peak = 0

    @Before
    fun microphone() {
        // Each read waits as a real microphone does, then gives samples at the current peak.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                try {
                    // Sleeping 20 ms per read paces the samples like a live input rather than a
                    // busy loop.
                    Thread.sleep(20)
                } catch (e: InterruptedException) {
                    // On interruption the flag is restored and 0 bytes are reported, so the
                    // reading thread can stop.
                    Thread.currentThread().interrupt()
                    return 0
                }
                // Fills 16-bit little-endian samples, low byte first: peak 2500 is 0x09C4, giving
                // 0xC4 then 0x09. Stopping one byte short keeps i + 1 inside the range when the
                // size is odd.
                for (i in offsetInBytes until offsetInBytes + sizeInBytes - 1 step 2) {
                    audioData[i] = peak.toByte()
                    audioData[i + 1] = (peak shr 8).toByte()
                }
                return sizeInBytes
            }
        })
        signIn()
    }

    private fun preview(sessionId: String, newServices: Boolean, grant: Boolean = true): ActivityController<SessionPreviewActivity> {
        // With grant false both permissions stay ungranted, so the preview has to ask for them.
        if (grant) shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO)
        val intent = SessionPreviewActivity.createIntent(app, true, sessionId, false, null, "home", false, 0, "Algebra", 1, newServices)
        return Robolectric.buildActivity(SessionPreviewActivity::class.java, intent).setup()
    }

    /**
     * Binds the preview layout from the content view's first child to reach its views.
     */
    private val SessionPreviewActivity.views
        get() = ActivityPreviewBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

    /**
     * Same owner and factory as the activity, so this returns the activity's own view model.
     */
    private fun SessionPreviewActivity.viewModel() = ViewModelProvider(this, vmFactory)[LiveSessionViewModel::class.java]

    /**
     * Analytics events are read back from the log under the Analytics tag.
     */
    private fun loggedEvents() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    @Test
    fun previewBindsCameraFollowsMicAndStartsSession() {
        val controller = preview("101", newServices = false)
        val activity = controller.get()
        val binding = activity.views
        assertEquals(CameraSelector.LENS_FACING_FRONT, camera.boundSelector?.lensFacing)

        peak = 2500
        // At peak 2500 the dots settle at index 5.
        waitUntil { binding.progressDots.currentDot == 5 }
        controller.pause()
        peak = 8100
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        // While paused, a louder input does not move the dots, even after 100 ms and an idle main
        // looper.
        assertEquals(5, binding.progressDots.currentDot)
        controller.resume()
        // After resume, metering restarts and peak 8100 reaches the last dot, index 9.
        waitUntil { binding.progressDots.currentDot == 9 }

        binding.btnCamera.performClick()
        // Turning the camera off unbinds it and shows the disabled-video panel.
        assertNull(camera.boundSelector)
        assertEquals(View.VISIBLE, binding.includeTutorVideoDisabledLayout.root.visibility)
        assertEquals("You have turned off your video", binding.includeTutorVideoDisabledLayout.tvTutorMessage.text)
        binding.btnMic.performClick()
        // Turning the mic off resets the dots to none.
        assertEquals(-1, binding.progressDots.currentDot)
        val message = binding.includeTutorVideoDisabledLayout.tvTutorMessage
        assertEquals("You have turned off your mic and video", message.text)
        shadowOf(Looper.getMainLooper()).idle()
        val messageTop = IntArray(2).also { message.getLocationOnScreen(it) }[1]
        val panelTop = IntArray(2).also { (binding.tvTitle.parent as View).getLocationOnScreen(it) }[1]
        // The message must have height and end above the panel holding the title, so the two do
        // not overlap.
        assertTrue(message.height > 0 && messageTop + message.height <= panelTop)
        binding.btnCamera.performClick()
        assertEquals(CameraSelector.LENS_FACING_FRONT, camera.boundSelector?.lensFacing)
        assertEquals(View.GONE, binding.includeTutorVideoDisabledLayout.root.visibility)
        // Exactly three events, in toggle order, each carrying the new on/off status.
        assertEquals(
            listOf("live_class_preview_camera {status=false}", "live_class_preview_mic {status=false}", "live_class_preview_camera {status=true}"),
            loggedEvents()
        )

        binding.spinnerCamera.setSelection(0)
        shadowOf(Looper.getMainLooper()).idle()
        // Spinner position 0 selects the back lens.
        assertEquals(CameraSelector.LENS_FACING_BACK, camera.boundSelector?.lensFacing)

        // Start is pressed only after the join response has arrived.
        waitUntil { activity.viewModel().joinSessionLiveData.value != null }
        binding.switchPrivateChat.isChecked = true
        binding.btnStart.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LiveSessionActivity::class.java.name, started.component?.className)
        // Extras are checked in the listed order. Camera facing is 1, matching LENS_FACING_BACK
        // after the spinner choice, and private chat is true from the switch. The existing-session
        // and param-list extras are absent.
        assertEquals(
            "true 101 null home 0 null false true 1 false Asha false",
            listOf("PARAM_IS_TUTOR", "LIVE_SESSION_ID", "PARAM_IS_EXISTING_SESSION", "PARAM_WHO_CALLED_ME", "PARAM_IS_AGORA", "PARAM_LIST",
                "PARAM_IS_TRIAL_CLASS", "PARAM_IS_TUTOR_PRIVATE_CHAT", "PARAM_CAMERA_FACING", "PARAM_IS_NEW_SERVICE_ENABLED",
                "PARAM_DISPLAY_NAME", "PARAM_IS_HYBRID_SESSION").joinToString(" ") { "${started.extras?.get(it)}" }
        )
        // Starting the class also closes the preview.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun permissionIsRequestedThenDeniedClosesPreview() {
        val activity = preview("101", newServices = false, grant = false).get()
        val request = shadowOf(activity).lastRequestedPermission
        // The microphone is asked for before the camera, in one request.
        assertEquals(listOf(RECORD_AUDIO, CAMERA), request.requestedPermissions.toList())

        val denied = intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied)
        assertEquals("Camera and microphone permissions are required to join the class", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun hybridSessionHidesPrivateChat() {
        // Session 102 comes back hybrid from the stub and 101 does not, so only the first hides
        // the private chat controls.
        val hybrid = preview("102", newServices = true).get()
        waitUntil { hybrid.viewModel().joinSessionV3LiveData.value != null }
        assertEquals(View.GONE, hybrid.views.switchPrivateChat.visibility)
        assertEquals(View.GONE, hybrid.views.tvPrivateChatDescription.visibility)

        val regular = preview("101", newServices = true).get()
        waitUntil { regular.viewModel().joinSessionV3LiveData.value != null }
        assertEquals(View.VISIBLE, regular.views.switchPrivateChat.visibility)
        assertFalse(regular.viewModel().isHybridSession())
    }

    /**
     * Shows the dialog over a tutor home with a rating question and an input question carrying the
     * given rating texts. Submitted answers are collected as the survey id followed by id=answer
     * entries.
     */
    private fun feedback(ratingTexts: List<String>, answers: MutableList<String>? = null): FeedbackLiveClassDialogFragment {
        val models = arrayListOf(
            LiveSurveyResponseModel().apply { id = "q1"; type = "rating"; name = "How was the class?" },
            LiveSurveyResponseModel().apply { id = "q2"; type = "input"; this.ratingTexts = ArrayList(ratingTexts) }
        )
        val fragment = FeedbackLiveClassDialogFragment.newInstance("s1", models)
        fragment.setCallback(object : FeedbackLiveClassDialogFragment.FeedbackLiveClassCallback {
            override fun onFeedbackSubmitted(surveyId: String, questionModelList: ArrayList<LiveClassSurveyQuestionModel>) {
                answers?.addAll(listOf(surveyId) + questionModelList.map { "${it.id}=${it.answerText}" })
            }
        })
        fragment.show(Robolectric.buildActivity(HomeActivity::class.java).setup().get().supportFragmentManager, "feedback")
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun feedbackIsSubmittedWithTruncatedRating() {
        val answers = mutableListOf<String>()
        val fragment = feedback(listOf("Poor", "Good", "Great"), answers)
        val binding = fragment.getBinding()
        assertEquals("How was the class?", binding.tvRatingQuestion.text)
        assertFalse(binding.tvSubmit.isEnabled)
        // Before any rating, submit is disabled and drawn at half opacity.
        assertEquals(0.5f, binding.tvSubmit.alpha)

        binding.ratingBar.rating = 3.5f
        assertTrue(binding.tvSubmit.isEnabled)
        assertEquals(View.VISIBLE, binding.etRatingFeedback.visibility)
        binding.etRatingFeedback.setText("Clear examples")
        binding.tvSubmit.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Rating 3.5 is reported as 3, with the fraction dropped.
        assertEquals(listOf("s1", "q1=3", "q2=Clear examples"), answers)
        assertNull(fragment.dialog)
    }

    @Test
    fun ratingBandsPickTitleText() {
        val binding = feedback(listOf("Poor", "Good", "Great")).getBinding()
        val titles = (1..5).map { binding.ratingBar.rating = it.toFloat(); binding.tvRatingTitle.text.toString() }
        // With three texts, ratings 1 and 2 pick the first, 3 and 4 the second, and 5 the third.
        assertEquals(listOf("Poor", "Poor", "Good", "Good", "Great"), titles)

        val short = feedback(listOf("Poor", "Good")).getBinding()
        short.ratingBar.rating = 5f
        assertTrue(short.tvSubmit.isEnabled)
        // With only two texts a rating of 5 has no title, so the title is hidden while submit
        // stays enabled.
        assertEquals(View.GONE, short.tvRatingTitle.visibility)
    }
}
