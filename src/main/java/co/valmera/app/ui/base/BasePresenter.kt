/*
 * Presenter base holding the data manager, the schedulers and a CompositeDisposable; a view is
 * attached and detached around the screen's life, and the helpers forward to it only when it is a
 * ChatMvpView.
 */
package co.valmera.app.ui.base

import android.os.Bundle
import api.ChatApiService
import io.reactivex.disposables.CompositeDisposable
import mvp.ChatMvpView
import schedulers.SchedulerProvider

open class BasePresenter<V>(
    val dataManager: ChatApiService,
    val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable
) {
    /**
     * Null before onAttach and after onDetach; only this class sets it.
     */
    var view: V? = null
        private set

    fun onAttach(view: V) {
        this.view = view
    }

    /** Drops the view and cancels every call still under way. */
    fun onDetach() {
        compositeDisposable.clear()
        view = null
    }

    /** Presenters whose screens renew the auth token override this. */
    open fun refreshAuthToken(referenceBundle: Bundle?, key: String?) {}

    /**
     * The refresh body has one key, refreshToken; with no stored token its value is null.
     */
    fun getRefreshTokenParams(): Map<String, String?> = mapOf("refreshToken" to dataManager.getRefreshToken())

    fun setRefreshing(isRefreshing: Boolean) {
        (view as? ChatMvpView)?.setRefreshing(isRefreshing)
    }

    fun onTokenRefreshed(referenceBundle: Bundle?, key: String?) {
        (view as? ChatMvpView)?.onTokenRefreshed(referenceBundle, key)
    }
}
