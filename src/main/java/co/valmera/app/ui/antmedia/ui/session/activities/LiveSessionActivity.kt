/*
 * A screen that displays the session title and id taken from its Intent, and a factory that packs
 * all the session options into that Intent under fixed keys.
 */
package co.valmera.app.ui.antmedia.ui.session.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import co.valmera.app.ui.base.BaseActivity

/**
 * The live class itself. Its media server is not rebuilt here, so the screen stands in for the
 * stream and shows the session's title and id.
 */
class LiveSessionActivity : BaseActivity() {

    /**
     * BaseActivity's onCreate sets up vmFactory before the view is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            // Title and id are joined by one space, so a title Algebra with id s42 shows as
            // Algebra s42.
            text = "${intent.getStringExtra("PARAM_TITLE").orEmpty()} ${intent.getStringExtra("LIVE_SESSION_ID")}"
        })
    }

    companion object {
        /**
         * Each argument becomes one extra under its own PARAM_ key, except sessionId, stored under
         * LIVE_SESSION_ID, the key onCreate reads. existingSessionId is stored under
         * PARAM_IS_EXISTING_SESSION as a string, and isAgora and cameraFacing as ints; a reader
         * must use the getter of the matching type, or it gets the default.
         */
        fun createIntent(
            context: Context,
            isTutor: Boolean,
            sessionId: String,
            isDeeplink: Boolean,
            existingSessionId: String?,
            whoCalledMe: String,
            deeplinkData: String?,
            isAgora: Int,
            paramList: String?,
            title: String,
            isTrialClass: Boolean,
            isTutorPrivateChat: Boolean,
            cameraFacing: Int,
            shouldUseNewServices: Boolean,
            displayName: String?,
            isHybridSession: Boolean
        ): Intent = Intent(context, LiveSessionActivity::class.java)
            .putExtra("PARAM_IS_TUTOR", isTutor)
            .putExtra("LIVE_SESSION_ID", sessionId)
            .putExtra("PARAM_IS_DEEPLINK", isDeeplink)
            .putExtra("PARAM_IS_EXISTING_SESSION", existingSessionId)
            .putExtra("PARAM_WHO_CALLED_ME", whoCalledMe)
            .putExtra("PARAM_DEEPLINK_DATA", deeplinkData)
            .putExtra("PARAM_IS_AGORA", isAgora)
            .putExtra("PARAM_LIST", paramList)
            .putExtra("PARAM_TITLE", title)
            .putExtra("PARAM_IS_TRIAL_CLASS", isTrialClass)
            .putExtra("PARAM_IS_TUTOR_PRIVATE_CHAT", isTutorPrivateChat)
            .putExtra("PARAM_CAMERA_FACING", cameraFacing)
            .putExtra("PARAM_IS_NEW_SERVICE_ENABLED", shouldUseNewServices)
            .putExtra("PARAM_DISPLAY_NAME", displayName)
            .putExtra("PARAM_IS_HYBRID_SESSION", isHybridSession)
    }
}
