/*
 * Implements the recharge contract on ChatApiService. Permission and organization checks read
 * stored data synchronously. Fetches and recharges run on the io scheduler, deliver on the UI
 * thread and are added to the shared CompositeDisposable. Success calls the matching view method.
 * Any failure becomes showErrorMessage with the throwable's message, or its toString when the
 * message is null.
 */
package smsrecharge

import api.ChatApiService
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.ui.base.BasePresenter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import javax.inject.Inject

class SmsRechargePresenter<V : SmsRechargeView> @Inject constructor(
    dataManager: ChatApiService,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), SmsRechargeMvpPresenter<V> {

    override fun hasPermission(): Boolean = dataManager.getUserType() == 3

    /**
     * A missing organization and a false flag both give false.
     */
    override fun shouldRedirectToSupport(): Boolean = dataManager.getOrganization()?.redirectToSupport == true

    override fun getOrganizationDetails() = dataManager.getOrganization()

    override fun getCurrentUser(): UserBaseModel = dataManager.getCurrentUser() ?: UserBaseModel()

    /**
     * Only the data field is passed on, and showSmsDetails accepts it as nullable.
     */
    override fun fetchSmsDetails() = load(dataManager.api.getSmsDetails()) { view?.showSmsDetails(it.data) }

    override fun fetchLiveStreamDetails() = load(dataManager.api.getLiveStreamDetails()) { view?.showLiveStreamData(it) }

    override fun rechargeSms(paymentId: String, amount: Long, count: Long) =
        recharge(dataManager.api.rechargeSms(rechargeParams(paymentId, amount, count))) { view?.onSmsRechargeSuccess() }

    override fun rechargeLiveStream(paymentId: String, amount: Long, count: Long) =
        recharge(dataManager.api.rechargeLiveStream(rechargeParams(paymentId, amount, count))) {
            view?.onLiveStreamRechargeSuccess()
        }

    /**
     * Both recharge calls send this same three-key body, e.g. paymentId "p1", amount 500, count
     * 1000.
     */
    private fun rechargeParams(paymentId: String, amount: Long, count: Long): Map<String, Any> =
        mapOf("paymentId" to paymentId, "amount" to amount, "count" to count)

    /**
     * Shared by both detail fetches. With no view attached, results and errors are dropped.
     */
    private fun <T : Any> load(call: Single<T>, onLoaded: (T) -> Unit) {
        compositeDisposable.add(
            call.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe(onLoaded, ::showError)
        )
    }

    private fun recharge(call: Completable, onDone: () -> Unit) {
        compositeDisposable.add(
            call.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe(onDone, ::showError)
        )
    }

    private fun showError(error: Throwable) {
        // Falls back to toString so the view always gets non-null text.
        view?.showErrorMessage(error.message ?: error.toString())
    }
}
