/*
 * Fragment whose factory stores the screen id, the raw data string and the isFromDynamicScreen
 * flag as arguments under those keys.
 */
package dynamic

import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.base.withArguments

class DynamicFragment : BaseFragment() {
    companion object {
        fun newInstance(screenId: String?, data: String?, isFromDynamicScreen: Boolean) =
            DynamicFragment().withArguments("screenId" to screenId, "data" to data, "isFromDynamicScreen" to isFromDynamicScreen)
    }
}
