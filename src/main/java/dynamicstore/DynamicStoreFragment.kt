/*
 * Fragment whose factory stores an optional store id, a title and the isFromDynamicScreen flag as
 * arguments under those keys.
 */
package dynamicstore

import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.base.withArguments

class DynamicStoreFragment : BaseFragment() {
    companion object {
        fun newInstance(storeId: String?, title: String, isFromDynamicScreen: Boolean) =
            DynamicStoreFragment().withArguments("storeId" to storeId, "title" to title, "isFromDynamicScreen" to isFromDynamicScreen)
    }
}
