/*
 * View callbacks for the refresh indicator and for a completed token refresh.
 */
package mvp

import android.os.Bundle

interface ChatMvpView {
    fun setRefreshing(isRefreshing: Boolean)

    fun onTokenRefreshed(referenceBundle: Bundle?, key: String?)
}
