/*
 * Answers login-state questions from the stored current user. No user means login should be shown,
 * type 3 means tutor, and any other type means student. getUser falls back to an empty
 * UserBaseModel. Each method reads the user again, so answers reflect the state at the moment of
 * the call.
 */
package notificationpresenter

import analytics.Analytics
import android.content.Context
import api.ChatApiService
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

class NotificationLandingPresenter<V : Any> @Inject constructor(
    dataManager: ChatApiService,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    private val context: Context
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** Records that a notification was opened, with its raw payload. */
    fun handleNotificationJson(json: String) {
        // Sends the payload string unparsed, under one event name.
        Analytics.trackEvent("notification_opened", hashMapOf("payload" to json), context)
    }

    fun getUser(): UserBaseModel = dataManager.getCurrentUser() ?: UserBaseModel()

    fun isTutorLoggedIn(): Boolean = dataManager.getCurrentUser()?.type == 3

    fun shouldShowLogin(): Boolean = dataManager.getCurrentUser() == null

    /**
     * let reads the user once, so the null check and the type check apply to the same value.
     */
    fun isStudentLoggedIn(): Boolean = dataManager.getCurrentUser().let { it != null && it.type != 3 }
}
