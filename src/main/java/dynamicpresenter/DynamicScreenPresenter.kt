/*
 * Presenter whose only check compares the stored user type with 3, the same value
 * NotificationLandingPresenter and SmsRechargePresenter also test.
 */
package dynamicpresenter

import api.ChatApiService
import co.valmera.app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

class DynamicScreenPresenter<V : Any> @Inject constructor(
    dataManager: ChatApiService,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun isTutor(): Boolean = dataManager.getUserType() == 3
}
