/*
 * Marker interface tying a presenter type to its ChatMvpView type.
 */
package base

import mvp.ChatMvpView

interface ChatPresenter<V : ChatMvpView>
