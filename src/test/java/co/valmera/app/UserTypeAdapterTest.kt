/*
 * Puts UserTypeAdapter in a RecyclerView on a bare Activity and clicks rows. It checks how many
 * rows show, what the change listener hears and what lands in the selected map. That map is handed
 * to the adapter, which writes into it. changes records each listener call, and selectionEnabled
 * is read through the callback.
 */
package co.valmera.app

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.chatV2.filters.UserType
import co.valmera.app.ui.common.chat.chatwindow.UserTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserTypeAdapterTest {
    /**
     * Ids run from 1 to 7, so a row's id is its position plus one.
     */
    private val types = (1..7).map { UserType(it, "Type $it") }
    private val changes = mutableListOf<Triple<Int, Int, Boolean>>()
    private var selectionEnabled = true
    private val selected = hashMapOf<Int, UserType>()

    private fun show(expanded: Boolean): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // 3 is passed as the max count and comes back as the middle value of each recorded change.
        val adapter = UserTypeAdapter(activity, types, 3, expanded, object : UserTypeAdapter.CheckBoxChangeListener {
            override fun onCheckedChanged(position: Int, maxCount: Int, isChecked: Boolean) {
                changes += Triple(position, maxCount, isChecked)
            }
        }, object : UserTypeAdapter.SelectionModeCallback {
            override fun isSelectionEnabled() = selectionEnabled
        })
        adapter.setSelectedUsers(selected)
        return RecyclerView(activity).also {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
            activity.setContentView(it)
            // Idling lets the RecyclerView lay out and bind its rows before they are counted or
            // looked up.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun RecyclerView.clickRow(position: Int): Boolean {
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The holder is looked up again after idling, as the click may rebind the row.
        return (findViewHolderForAdapterPosition(position) as UserTypeAdapter.UserTypeViewHolder).checkBox.isChecked
    }

    @Test
    fun collapsedShowsFiveRowsAndExpandedSeven() {
        assertEquals(5, show(expanded = false).childCount)
        assertEquals(7, show(expanded = true).childCount)
    }

    @Test
    fun clickChecksThenUnchecksRow() {
        val list = show(expanded = true)

        assertTrue(list.clickRow(2))
        assertEquals(Triple(2, 3, true), changes.last())
        // Position 2 holds id 3, and the map is keyed by id.
        assertEquals("Type 3", selected[3]?.name)

        assertFalse(list.clickRow(2))
        assertEquals(Triple(2, 3, false), changes.last())
        assertTrue(selected.isEmpty())
    }

    @Test
    fun clickWhileSelectionDisabledChangesNothing() {
        val list = show(expanded = false)
        // Setting this after show() still takes effect, because the callback is asked at click
        // time.
        selectionEnabled = false

        assertFalse(list.clickRow(0))
        assertTrue(changes.isEmpty())
        assertTrue(selected.isEmpty())
    }
}
