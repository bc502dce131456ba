/*
 * Chats screen whose action button rebuilds its view, created with the isFromDynamicScreen flag
 * stored as a string argument.
 */
package co.valmera.app.ui.tutor.home.chatslist

import co.valmera.app.ui.base.BaseFragment
import co.valmera.app.ui.base.withArguments

class ChatsFragment : BaseFragment() {
    interface Listener

    fun onActionButtonClick() = reload()

    companion object {
        fun newInstance(isFromDynamicScreen: Boolean) =
            ChatsFragment().withArguments("isFromDynamicScreen" to isFromDynamicScreen)
    }
}
