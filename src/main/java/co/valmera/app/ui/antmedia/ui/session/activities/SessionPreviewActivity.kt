/*
 * Shows a full-screen live-session preview with screenshots blocked, then launches
 * LiveSessionActivity with the chosen settings. The preview has a CameraX camera view, a mic level
 * meter, camera and mic toggles, a camera-facing spinner and a private-chat switch. onCreate
 * copies intent extras into LiveSessionViewModel, which holds the shared state: facing, toggles,
 * recorder, meter and ids. The camera and recorder start only once CAMERA and RECORD_AUDIO are
 * held, either at once or from the permission callback. The camera provider future is shared by
 * the ready callback, the spinner and the camera toggle, and each of them rebinds the preview.
 * Audio bytes flow from AudioRecorder through AmplitudeListener and the meter to the progress dots
 * on the main looper.
 */
package co.valmera.app.ui.antmedia.ui.session.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.Gson
import co.valmera.app.R
import co.valmera.app.data.model.common.deeplink.ParamList
import co.valmera.app.ui.base.BaseActivity
import analytics.Analytics
import audio.AmplitudeMeter
import common.Logger
import common.PermissionUseCase
import common.PermissionUseCase.Request
import api.ChatApiService
import databinding.ActivityPreviewBinding
import extensions.hide
import extensions.isNotNullOrEmpty
import extensions.show
import recorder.AmplitudeCallback
import recorder.AudioRecorder
import viewmodel.LiveSessionViewModel
import viewmodel.SessionViewModel
import java.util.HashMap
import javax.inject.Inject
import kotlin.math.sqrt

class SessionPreviewActivity : BaseActivity() {

    /**
     * Supplies the user type that sets the tutor flag on start and the profile image shown while
     * the camera is off; it is filled by getActivityComponent().inject in onCreate.
     */
    @Inject
    lateinit var dataManager: ChatApiService

    private lateinit var sharedViewModel: SessionViewModel

    /**
     * Lazy, so it is first created in observeJoinSession, which onCreate calls after inject; it
     * holds every setting this screen reads back when starting the session.
     */
    private val viewModel: LiveSessionViewModel by lazy {
        ViewModelProvider(this, vmFactory)[LiveSessionViewModel::class.java]
    }

    /**
     * Null until startSession runs, so while permissions are pending the spinner only records the
     * facing and the camera toggle skips binding.
     */
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    private val amplitudeListener by lazy { AmplitudeListener(this) }
    /**
     * Created in setupSessionCallbacks; until then the null-safe post drops amplitude updates.
     */
    private var mainHandler: Handler? = null

    private lateinit var binding: ActivityPreviewBinding

    /**
     * Handles the answer to the request made in onCreate: a granted Request starts the camera and
     * recorder, while a denied Request or any other PermissionUseCase shows a message and closes
     * the screen.
     */
    override fun onPermissionResult(permissionUseCase: PermissionUseCase) {
        super.onPermissionResult(permissionUseCase)
        if (permissionUseCase is PermissionUseCase.Request) {
            if (permissionUseCase.isGranted()) {
                startSession()
            } else {
                showMessage(getString(R.string.camera_audio_permission_required))
                finish()
            }
        } else {
            showMessage(getString(R.string.camera_storage_permission_required))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Writes only when a saved bundle exists, as on recreation, and does so before
        // super.onCreate so the value is already in the bundle it receives; on a first launch
        // nothing is written.
        savedInstanceState?.putBoolean("IS_PERMISSION_DIALOG_CANCELABLE", false)
        super.onCreate(savedInstanceState)
        getActivityComponent().inject(this)
        binding = ActivityPreviewBinding.inflate(layoutInflater)
        sharedViewModel = ViewModelProvider(this, vmFactory)[SessionViewModel::class.java]
        // binding is inflated on the line above, so an observer that fires at once can already
        // change its views.
        observeJoinSession()
        setContentView(binding.root)
        // A missing extra or a null intent stores -1.
        viewModel.setSessionType(intent?.getIntExtra("PARAM_TYPE", -1) ?: -1)
        viewModel.setNewServiceEnabled(
            intent?.getBooleanExtra(
                "PARAM_IS_NEW_SERVICE_ENABLED",
                false
            ) ?: false
        )
        setupActionBar()
        // Must run before setupViews, which copies the title set here into tvTitle.
        getIntentData()
        getPermissionHelper().register(this)

        // If both permissions are already held the session starts now; otherwise both are
        // requested under code 1026 and onPermissionResult starts the session.
        if (hasPermission(Manifest.permission.CAMERA) && hasPermission(Manifest.permission.RECORD_AUDIO)
        ) {
            startSession()
        } else {
            val permissions = viewModel.requestPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
            )
            requestPermission(
                Request(
                    1026,
                    permissions
                )
            )
        }
        setupViews()
        // createIntent never puts PARAM_LIST, so screens opened through it get a null ParamList;
        // when it is present, Gson parses the JSON and onStartClick also forwards the raw string.
        val strParams = intent.getStringExtra("PARAM_LIST")
        val params = strParams?.let { Gson().fromJson(it, ParamList::class.java) }
        viewModel.setParamList(params)
    }

    /**
     * Copies launch extras into the view model: a missing title or caller becomes an empty string,
     * trial defaults to false and PARAM_IS_AGORA defaults to -1.
     */
    private fun getIntentData() {
        Logger.d(TAG, "getIntentData: ")
        viewModel.setExistingSessionId(intent.getStringExtra("PARAM_IS_EXISTING_SESSION"))
        title = intent.getStringExtra("PARAM_TITLE")
        viewModel.setSessionTitle(intent.getStringExtra("PARAM_TITLE").orEmpty())
        viewModel.setWhoCalledMe(intent.getStringExtra("PARAM_WHO_CALLED_ME").orEmpty())
        viewModel.setTrialClass(intent.getBooleanExtra("PARAM_IS_TRIAL_CLASS", false))
        viewModel.setAgora(intent.getIntExtra("PARAM_IS_AGORA", -1))
        val liveSessionId = intent.getStringExtra("LIVE_SESSION_ID")
        // Guards against an absent id and the literal text "null": for example "42" stores 42,
        // while "null" or "" leaves the view model's id as it was.
        if (liveSessionId.isNotNullOrEmpty() && liveSessionId != "null") {
            viewModel.setLiveSessionId(liveSessionId?.toInt() ?: -1)
        }
    }

    private fun setupActionBar() {
        supportActionBar?.hide()
        // Hides the status and navigation bars and lays content out behind them, so the preview
        // fills the screen.
        window.decorView.systemUiVisibility =
            (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                )
    }

    /**
     * Join responses in the older shape and the v3 shape feed the same visibility rule; in the v3
     * shape the flag is read under hms.
     */
    private fun observeJoinSession() {
        viewModel.joinSessionLiveData.observe(this){
            updatePrivateChatVisibility(it.data.hybridSession)
        }
        viewModel.joinSessionV3LiveData.observe(this){
            updatePrivateChatVisibility(it.data.hms.hybridSession)
        }
    }

    // Private chat options are hidden for hybrid sessions
    private fun updatePrivateChatVisibility(isHybridSession: Boolean) {
        if (isHybridSession)
            binding.run {
                hide(switchPrivateChat)
                hide(tvCustomisations)
                hide(tvPrivateChat)
                hide(tvPrivateChatDescription)
            }
        else
            binding.run {
                show(switchPrivateChat)
                show(tvCustomisations)
                show(tvPrivateChat)
                show(tvPrivateChatDescription)
            }
    }

    /**
     * Creates the recorder wired to amplitudeListener, a fresh meter, and the main-thread handler
     * that the listener posts to; onResume and onPause then start and stop this recorder.
     */
    private fun setupSessionCallbacks() = with(viewModel) {
        setAudioRecorder(AudioRecorder(amplitudeListener))
        setAmplitudeMeter(AmplitudeMeter())
        mainHandler = Handler(Looper.getMainLooper())
    }

    private fun initCameraProvider() {
        // Once the provider is available, the listener runs on the main executor and binds the
        // preview with whatever facing is stored at that moment.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture?.addListener(
            { onCameraReady() }, ContextCompat.getMainExecutor(
                this
            )
        )
    }

    private fun startSession() {
        // Starts the camera first and the recorder second; both run only after the permissions are
        // confirmed.
        initCameraProvider()
        setupSessionCallbacks()
    }

    private fun setupViews() = with(binding) {
        tvTitle.text = title
        btnCamera.setOnClickListener { view -> onCameraToggleClick(view) }
        btnMic.setOnClickListener { view -> onMicToggleClick(view) }
        btnBack.setOnClickListener { view -> onBackClick(view) }
        
        // The camera choices come from a string array, and their order must match the position
        // mapping in onItemSelected.
        ArrayAdapter.createFromResource(
            this@SessionPreviewActivity,
            R.array.live_class_camera_devices,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinnerCamera.adapter = adapter
        }
        
        spinnerCamera.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Item 1 selects the front camera, every other item the back camera
                viewModel.setCameraFacing(
                    when (position) {
                        0 -> CameraSelector.LENS_FACING_BACK
                        1 -> CameraSelector.LENS_FACING_FRONT
                        else -> CameraSelector.LENS_FACING_BACK
                    }
                )
                // Skipped while permissions are pending (the future is null) or while the camera
                // is toggled off; the stored facing is then used when binding happens later.
                cameraProviderFuture?.let { future ->
                    if (viewModel.isCameraEnabled()) {
                        // The provider may still be starting, so the binding waits for it
                        // instead of blocking the main thread.
                        future.addListener({ bindCameraUseCases(future.get()) }, ContextCompat.getMainExecutor(this@SessionPreviewActivity))
                    }
                }
            }
            
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        
        // Position 1 makes the front camera the starting choice; the resulting onItemSelected
        // rebinds the preview and replaces whatever onCameraReady bound.
        spinnerCamera.setSelection(1)
        
        // The mic spinner has no selection listener, so this screen never reads its choice.
        ArrayAdapter.createFromResource(
            this@SessionPreviewActivity,
            R.array.live_class_mic_devices,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinnerMic.adapter = adapter
        }
        
        btnStart.setOnClickListener { view -> onStartClick(view) }
    }

    /**
     * Calling unbindAll first means repeated calls from onCameraReady, the spinner and the toggle
     * replace the preview instead of stacking bindings; binding to this activity's lifecycle ties
     * the camera to the activity's state.
     */
    private fun bindCameraUseCases(cameraProvider: ProcessCameraProvider) {
        cameraProvider.unbindAll()
        val preview = Preview.Builder().build()
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(viewModel.getCameraFacing())
            .build()
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)
        cameraProvider.bindToLifecycle(this, cameraSelector, preview)
    }

    override fun onPause() {
        super.onPause()
        // The recorder is null until startSession, so pausing and resuming before the permissions
        // are granted does nothing.
        viewModel.getAudioRecorder()?.stop()
    }

    override fun onResume() {
        super.onResume()
        viewModel.getAudioRecorder()?.start()
    }

    /**
     * Runs on the main executor after the future completes, so get() returns without waiting.
     */
    private fun onCameraReady() {
        cameraProviderFuture?.let { bindCameraUseCases(it.get()) }
    }

    /**
     * Flips the camera flag, then either rebinds the preview and hides the placeholder, or unbinds
     * everything and shows the placeholder with the profile image; either way the new state is
     * sent to analytics.
     */
    private fun onCameraToggleClick(view: View) = with(binding) {
        viewModel.cameraEnabled = !viewModel.isCameraEnabled()
        if (viewModel.isCameraEnabled()) {
            cameraProviderFuture?.let { bindCameraUseCases(it.get()) }
            btnCamera.setImageDrawable(ContextCompat.getDrawable(this@SessionPreviewActivity, R.drawable.ic_live_class_video_enabled))
            btnCamera.background = ContextCompat.getDrawable(this@SessionPreviewActivity, R.drawable.circular_bg_live_class_buttons_enabled)
            viewModel.isCameraPreview = true
            hide(includeTutorVideoDisabledLayout.root)
        } else {
            cameraProviderFuture?.let { it.get().unbindAll() }
            viewModel.isCameraPreview = false
            btnCamera.setImageDrawable(ContextCompat.getDrawable(this@SessionPreviewActivity, R.drawable.ic_live_class_video_disabled))
            btnCamera.background = ContextCompat.getDrawable(this@SessionPreviewActivity, R.drawable.circular_bg_live_class_buttons_disabled)
            updateMuteMessage()
            showTutorVideoDisabled()
        }

        val cameraProperties = HashMap<String, Any>()
        cameraProperties["status"] = viewModel.isCameraEnabled()
        Analytics.trackEvent("live_class_preview_camera", cameraProperties, this@SessionPreviewActivity)
    }

    /**
     * Flips the mic flag and refreshes the placeholder message so it reflects both toggles;
     * analytics receives the new state.
     */
    private fun onMicToggleClick(view: View) = with(binding) {
        viewModel.micEnabled = !viewModel.isMicEnabled()
        if (viewModel.isMicEnabled()) {
            btnMic.setImageDrawable(ContextCompat.getDrawable(this@SessionPreviewActivity, R.drawable.ic_live_class_mic_enabled))
            btnMic.background = ContextCompat.getDrawable(this@SessionPreviewActivity, R.drawable.circular_bg_live_class_buttons_enabled)
            viewModel.isMicPreview = true
            updateMuteMessage()
        } else {
            viewModel.micEnabled = false
            btnMic.setImageDrawable(ContextCompat.getDrawable(this@SessionPreviewActivity, R.drawable.ic_live_class_mic_disabled))
            btnMic.background = ContextCompat.getDrawable(this@SessionPreviewActivity, R.drawable.circular_bg_live_class_buttons_disabled)
            viewModel.isMicPreview = false
            updateMuteMessage()
            // updateAmplitudeDots ignores data while the mic is off, so the dots are set to -1
            // here once instead of staying at their last level.
            binding.progressDots.setCurrentProgressDot(-1)
        }

        val micProperties = HashMap<String, Any>()
        micProperties["status"] = viewModel.isMicEnabled()
        Analytics.trackEvent("live_class_preview_mic", micProperties, this@SessionPreviewActivity)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Saves the switch state into the view model before the intent reads it back, and finish
     * removes the preview so leaving the live session does not return here. The tutor flag is true
     * only for user type 3.
     */
    private fun onStartClick(view: View) {
        updateTutorPrivateChat(binding.switchPrivateChat.isChecked)
        startActivity(
            LiveSessionActivity.createIntent(
                this@SessionPreviewActivity,
                dataManager.getUserType() == 3,
                viewModel.getLiveSessionId().toString(),
                false,
                viewModel.getExistingSessionId(),
                viewModel.getWhoCalledMe(),
                null,
                viewModel.getAgora(),
                intent.getStringExtra("PARAM_LIST"),
                "",
                viewModel.isTrialClass(),
                viewModel.isTutorPrivateChat(),
                viewModel.getCameraFacing(),
                viewModel.isNewServiceEnabled(),
                viewModel.getDisplayName(),
                viewModel.isHybridSession()
            )
        )
        finish()
    }

    private fun showTutorVideoDisabled() {
        binding.run {
            show(includeTutorVideoDisabledLayout.root)
            Glide.with(this@SessionPreviewActivity).load(dataManager.getProfileImageUrl())
                .into(includeTutorVideoDisabledLayout.ivTutorProfile)
        }
    }

    /**
     * For example, mic off with camera off gives the mic-and-video text, and every other
     * combination gives the video-only text; the text lives in the placeholder, which is shown
     * only while the camera is off.
     */
    private fun updateMuteMessage() {
        val message =
            if (!viewModel.isMicEnabled() && !viewModel.isCameraEnabled()) getString(R.string.you_have_turned_off_their_mic_and_video)
            else getString(R.string.you_has_turned_off_their_video)
        binding.includeTutorVideoDisabledLayout.tvTutorMessage.text = message
    }

    private fun updateTutorPrivateChat(updateTutorPrivateChatValue: Boolean) {
        Logger.d(TAG, "updateTutorPrivateChatValue: $updateTutorPrivateChatValue")
        viewModel.setTutorPrivateChat(updateTutorPrivateChatValue)
    }

    /**
     * Receives raw audio from AudioRecorder and feeds it to the meter, then posts the level to the
     * main looper so the views are touched only there, whatever thread delivers the bytes.
     */
    private inner class AmplitudeListener(private val activity: SessionPreviewActivity) :
        AmplitudeCallback {
        override fun onAudioData(bytes: ByteArray) {
            activity.viewModel.getAmplitudeMeter()?.process(bytes)
            val amplitude = activity.viewModel.getAmplitudeMeter()?.getAmplitude()
            Log.i(TAG, "Amplitude: ==>>>>> $amplitude")
            activity.mainHandler?.post { updateAmplitudeDots(activity, amplitude) }
        }
    }

    /**
     * Maps the amplitude to a dot index by taking the square root and dividing by ten with integer
     * truncation: 2500 gives 50 and then 5, 10000 gives 10, and anything under 100 gives 0.
     */
    private fun updateAmplitudeDots(activity: SessionPreviewActivity, amplitude: Int?) {
        if (activity.viewModel.isMicEnabled() && amplitude != null) {
            activity.binding.progressDots.setCurrentProgressDot(
                sqrt(amplitude.toDouble()
                ).toInt() / 10)
        }
    }

    companion object {
        private const val TAG = "SessionPreviewActivity"

        /**
         * Builds the launch intent whose keys onCreate and getIntentData read back;
         * LIVE_SESSION_ID travels as text and is parsed to Int there, and PARAM_TYPE and
         * PARAM_IS_AGORA fall back to -1 when absent.
         */
        fun createIntent(
            context: Context,
            isTutor: Boolean,
            sessionID: String,
            isDeeplink: Boolean,
            existingSessionId: String?,
            whoCalledMe: String,
            isTrialClass: Boolean?,
            isAgora: Int?,
            title: String?,
            type: Int,
            shouldUseNewServices: Boolean
        ): Intent {
            return Intent(context, SessionPreviewActivity::class.java)
                .putExtra("PARAM_IS_TUTOR", isTutor)
                .putExtra("LIVE_SESSION_ID", sessionID)
                .putExtra("PARAM_IS_DEEPLINK", isDeeplink)
                .putExtra("PARAM_IS_EXISTING_SESSION", existingSessionId)
                .putExtra("PARAM_WHO_CALLED_ME", whoCalledMe)
                .putExtra("PARAM_IS_TRIAL_CLASS", isTrialClass)
                .putExtra("PARAM_IS_AGORA", isAgora)
                .putExtra("PARAM_TITLE", title)
                .putExtra("PARAM_TYPE", type)
                .putExtra("PARAM_IS_NEW_SERVICE_ENABLED", shouldUseNewServices)
        }
    }
}
