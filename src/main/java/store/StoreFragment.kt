/*
 * Fragment whose factory records only the isFromDynamicScreen flag in its arguments.
 */
package store

import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.base.withArguments

class StoreFragment : BaseFragment() {
    companion object {
        fun newInstance(isFromDynamicScreen: Boolean) =
            StoreFragment().withArguments("isFromDynamicScreen" to isFromDynamicScreen)
    }
}
