/*
 * Refreshes the auth token with a blocking network call and stores the new token and its expiry
 * through the data manager. On a 200 reply it then calls onTokenRefreshed with the caller's bundle
 * and key. A non-200 reply or an IOException calls setRefreshing(true) instead.
 */
package co.valmera.app.ui.base

import android.os.Bundle
import api.ChatApiService
import io.reactivex.disposables.CompositeDisposable
import mvp.ChatMvpView
import schedulers.SchedulerProvider
import java.io.IOException

open class RefreshTokenPresenter<V : ChatMvpView> constructor(
    dataManager: ChatApiService,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable

) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    override fun refreshAuthToken(referenceBundle: Bundle?, key: String?) {
        val call = dataManager.getRefreshTokenCall(getRefreshTokenParams())
        try {
            // execute() is Retrofit's synchronous call, so it blocks the calling thread until a
            // response or an IOException arrives.
            val response = call.execute()
            if (response.code() == 200) {
                response.body()!!.let { model ->
                    dataManager.setAuthToken(model.authToken.token)
                    // The token and its expiry are saved before onTokenRefreshed runs, so code
                    // reacting to that call already sees the new token.
                    dataManager.setAuthTokenExpiryTime(model.authToken.tokenExpiryTime)
                    onTokenRefreshed(referenceBundle, key)
                }
            } else {
                setRefreshing(true)
            }
        } catch (e: IOException) {
            setRefreshing(true)
        }
    }

}
