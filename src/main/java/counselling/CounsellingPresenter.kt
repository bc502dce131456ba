/*
 * Keeps paging state between calls. page and totalPages both start at 1. Each successful fetch
 * stores the backend's page count and moves page forward, and canLoadMore compares the two.
 * loading is set before the request and cleared in doFinally, so callers can check isLoading to
 * avoid starting overlapping fetches.
 */
package counselling

import api.ChatApiService
import co.valmera.app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import utils.AppLogger
import javax.inject.Inject

/** Loads the counselling videos a page at a time, from page 1 up to the backend's page count. */
class CounsellingPresenter<V : CounsellingView> @Inject constructor(
    dataManager: ChatApiService,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    private var page = 1
    private var totalPages = 1
    private var loading = false

    fun attachView(view: V) = onAttach(view)

    fun resetPaging() {
        page = 1
        totalPages = 1
    }

    fun isLoading(): Boolean = loading

    /**
     * False once page passes totalPages; after page 3 of 3 loads, page is 4 and this returns
     * false.
     */
    fun canLoadMore(): Boolean = page <= totalPages

    fun fetchCounselling() {
        loading = true
        compositeDisposable.add(
            dataManager.api.getCounselling(page)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doFinally { loading = false }
                .subscribe({ model ->
                    totalPages = model.counsellingData.totalPages
                    // Advanced only on success, so after a failed request the next fetch asks for
                    // the same page again.
                    page++
                    view?.showCounsellingData(model)
                }, AppLogger::w)
        )
    }
}
