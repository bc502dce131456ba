/*
 * Fragment whose factory stores the isFromDynamicScreen flag. Its action-button handler just calls
 * the base reload.
 */
package timetable

import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.base.withArguments

class TimetableFragment : BaseFragment() {
    interface Listener

    fun onActionButtonClick() = reload()

    companion object {
        fun newInstance(isFromDynamicScreen: Boolean) =
            TimetableFragment().withArguments("isFromDynamicScreen" to isFromDynamicScreen)
    }
}
