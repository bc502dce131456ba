/*
 * Keeps the live-class preview's choices in plain fields that the screen writes and reads back;
 * only setLiveSessionId talks to the backend. That call picks the V3 or the older join endpoint
 * from the new-services flag and runs it on the io scheduler. It then stores the response's hybrid
 * flag and posts the response to the matching LiveData. The recorder and amplitude meter are only
 * held here, and onCleared cancels pending joins and stops the recorder.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ChatApiService
import audio.AmplitudeMeter
import co.valmera.app.data.model.common.deeplink.ParamList
import co.valmera.app.data.model.liveClasses.JoinSessionResponseModel
import co.valmera.app.data.model.liveClasses.JoinSessionV3ResponseModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import recorder.AudioRecorder
import utils.AppLogger

/** The live class preview's state; setting the live session id joins that session at the backend. */
class LiveSessionViewModel(private val dataManager: ChatApiService) : ViewModel() {

    /**
     * For a given join only one of these two receives a value, chosen by newServiceEnabled at the
     * moment the id is set.
     */
    val joinSessionLiveData = MutableLiveData<JoinSessionResponseModel>()
    val joinSessionV3LiveData = MutableLiveData<JoinSessionV3ResponseModel>()

    var cameraEnabled = true
    var micEnabled = true
    var isCameraPreview = true
    var isMicPreview = true

    private val disposables = CompositeDisposable()
    private var sessionType = -1
    private var newServiceEnabled = false
    private var paramList: ParamList? = null
    private var existingSessionId: String? = null
    private var sessionTitle = ""
    private var whoCalledMe = ""
    private var trialClass = false
    private var agora = -1
    private var liveSessionId = -1
    private var hybridSession = false
    private var cameraFacing = 0
    private var tutorPrivateChat = false
    private var audioRecorder: AudioRecorder? = null
    private var amplitudeMeter: AmplitudeMeter? = null

    /**
     * Returns the given permission names as a new array; nothing is checked or requested here.
     */
    fun requestPermissions(vararg permissions: String): Array<String> = arrayOf(*permissions)

    fun setSessionType(type: Int) {
        sessionType = type
    }

    fun setNewServiceEnabled(enabled: Boolean) {
        newServiceEnabled = enabled
    }

    fun isNewServiceEnabled() = newServiceEnabled

    fun setParamList(params: ParamList?) {
        paramList = params
    }

    fun setExistingSessionId(id: String?) {
        existingSessionId = id
    }

    fun getExistingSessionId() = existingSessionId

    fun setSessionTitle(title: String) {
        sessionTitle = title
    }

    fun setWhoCalledMe(caller: String) {
        whoCalledMe = caller
    }

    fun getWhoCalledMe() = whoCalledMe

    fun setTrialClass(isTrial: Boolean) {
        trialClass = isTrial
    }

    fun isTrialClass() = trialClass

    fun setAgora(isAgora: Int) {
        agora = isAgora
    }

    fun getAgora() = agora

    fun getLiveSessionId() = liveSessionId

    /** Joins the session: through the V3 endpoint when new services are enabled, else the old one. */
    fun setLiveSessionId(id: Int) {
        // setNewServiceEnabled must run before this, because the endpoint is chosen from the
        // flag's value now; setting the flag later does not redo the join.
        liveSessionId = id
        val params = mapOf<String, Any>("liveSessionId" to id)
        disposables.add(
            if (newServiceEnabled) {
                // No observeOn is applied, so the success callback runs on an io thread, which is
                // why postValue is used rather than setValue.
                dataManager.api.joinSessionV3(params).subscribeOn(Schedulers.io()).subscribe({
                    // isHybridSession returns false until this response has arrived.
                    hybridSession = it.data.hms.hybridSession
                    joinSessionV3LiveData.postValue(it)
                }, AppLogger::w)
            } else {
                dataManager.api.joinSession(params).subscribeOn(Schedulers.io()).subscribe({
                    hybridSession = it.data.hybridSession
                    joinSessionLiveData.postValue(it)
                }, AppLogger::w)
            }
        )
    }

    fun isHybridSession() = hybridSession

    fun setCameraFacing(facing: Int) {
        cameraFacing = facing
    }

    fun getCameraFacing() = cameraFacing

    fun isCameraEnabled() = cameraEnabled

    fun isMicEnabled() = micEnabled

    fun setTutorPrivateChat(enabled: Boolean) {
        tutorPrivateChat = enabled
    }

    fun isTutorPrivateChat() = tutorPrivateChat

    fun getDisplayName(): String? = dataManager.getCurrentUser()?.name

    fun setAudioRecorder(recorder: AudioRecorder) {
        audioRecorder = recorder
    }

    fun getAudioRecorder() = audioRecorder

    fun setAmplitudeMeter(meter: AmplitudeMeter) {
        amplitudeMeter = meter
    }

    fun getAmplitudeMeter() = amplitudeMeter

    override fun onCleared() {
        // Disposing here drops any join still in flight, so nothing is posted after the model is
        // gone.
        disposables.clear()
        audioRecorder?.stop()
    }
}
