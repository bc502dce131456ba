/*
 * Fragment created with optional batch and course ids plus a flag as arguments. Its action-button
 * handler just calls the base reload.
 */
package studentbatches

import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.base.withArguments

class StudentBatchesFragment : BaseFragment() {
    interface Listener

    fun onActionButtonClick() = reload()

    companion object {
        fun newInstance(batchId: String?, courseId: String?, isFromDynamicScreen: Boolean) =
            StudentBatchesFragment().withArguments("batchId" to batchId, "courseId" to courseId, "isFromDynamicScreen" to isFromDynamicScreen)
    }
}
