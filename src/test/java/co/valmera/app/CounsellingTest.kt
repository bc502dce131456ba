/*
 * Robolectric tests for the counselling video list's paging. The list opens on the first ten
 * titles, and each scroll to the bottom loads the next page until the last. A pull-to-refresh goes
 * back to the first page. Titles are read from the list's laid-out rows once the presenter has
 * stopped loading.
 */
package co.valmera.app

import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.StubBackend
import co.valmera.app.ui.common.counselling.CounsellingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CounsellingTest {
    private lateinit var activity: CounsellingActivity

    @Before
    fun open() {
        signIn()
        activity = Robolectric.buildActivity(CounsellingActivity::class.java).setup().get()
        waitUntil { activity.videosAdapter.itemCount == 10 }
    }

    private fun shownTitles(): List<String> {
        waitUntil { !activity.counsellingPresenter.isLoading() }
        val list = activity.binding.rvVideos
        // Only the rows the list has laid out are read, each expected to be a TextView.
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    private fun scrollToBottom() {
        val scrollView = activity.binding.scrollView
        // Scrolls so the bottom of the list lines up with the bottom of the scroll view.
        scrollView.scrollTo(0, activity.binding.rvVideos.bottom - scrollView.height)
        // Android tells the scroll listeners when it next draws, which Robolectric does not do.
        ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }
            .invoke(scrollView.viewTreeObserver)
    }

    @Test
    fun firstPageThenNextPageThenRefresh() {
        assertEquals("Valmera", activity.supportActionBar?.title)
        assertEquals("Counselling videos", activity.binding.tvHeading.text.toString())
        assertEquals(StubBackend.counsellingVideos.take(10), shownTitles())

        scrollToBottom()
        assertEquals(StubBackend.counsellingVideos.take(20), shownTitles())

        // The refresh listener is fetched by reflection and called directly, standing in for a
        // swipe gesture.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(activity.binding.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(StubBackend.counsellingVideos.take(10), shownTitles())
    }

    @Test
    fun scrollingStopsAtLastPage() {
        scrollToBottom()
        // Waits for the second page to finish before scrolling again, so the next scroll loads the
        // rest.
        shownTitles()
        scrollToBottom()
        assertEquals(StubBackend.counsellingVideos, shownTitles())
        assertFalse(activity.counsellingPresenter.canLoadMore())

        // A further scroll after the last page must load nothing.
        scrollToBottom()
        assertEquals(StubBackend.counsellingVideos, shownTitles())
    }
}
