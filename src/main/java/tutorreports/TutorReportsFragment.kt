/*
 * Fragment whose factory stores only the isFromDynamicScreen flag as its argument.
 */
package tutorreports

import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.base.withArguments

class TutorReportsFragment : BaseFragment() {
    companion object {
        fun newInstance(isFromDynamicScreen: Boolean) =
            TutorReportsFragment().withArguments("isFromDynamicScreen" to isFromDynamicScreen)
    }
}
