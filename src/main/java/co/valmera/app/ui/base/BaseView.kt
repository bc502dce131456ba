/*
 * Declares what a screen offers its presenter: organization, user, token and link lookups, paging
 * and selection state, and hooks for loading indicators, refresh, errors, dialogs and messages.
 * handleError, onDataLoaded and onTokenRefreshed all take the same optional reference bundle and
 * key pair.
 */
package co.valmera.app.ui.base

import android.os.Bundle
import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.jwplayer.HelpVideoData
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails
import co.valmera.app.data.network.retrofit.RetrofitException
import links.ResourceLink

interface BaseView {

    fun getOrganization(): OrganizationDetails

    fun getRetryCount(): Int

    /**
     * Returns an array, whereas getResourceLinks returns a List for the same kind of vararg class
     * names.
     */
    fun getLinks(vararg className: String): Array<ResourceLink>

    fun isAvailable(): Boolean

    fun getCurrentUser():UserBaseModel?

    fun isEnabled(): Boolean

    fun isDeleted(): Boolean

    fun getCount(): Int

    /**
     * Every paging value is nullable, so implementations must cope with any subset of them being
     * absent.
     */
    fun setPageParams(pageNumber: Int?, pageSize: Int?, totalPages: Int?, totalCount: Int?, offset: Int?, limit: Int?, sortBy: String?, sortOrder: String?)

    fun isChecked(): Boolean

    fun getStatus(): Int

    fun getPosition(): Int

    fun getTitle(): String

    fun setStatus(status: Int)

    fun isActive(): Boolean

    fun getVideos(): ArrayList<HelpVideoData>

    fun getVersion(): Int

    fun getOrganizationDetails(): OrganizationDetails

    fun getProgress(): Float

    fun isSelected(): Boolean

    fun setSelection(position: Int?)

    fun isEmpty(): Boolean
    fun getResourceLinks(vararg resourceClass: String): List<ResourceLink>
    /**
     * The bundle and key default to null, so callers may pass only the error, and the error itself
     * may also be null.
     */
    fun handleError(error: RetrofitException?, referenceBundle: Bundle? = null, key: String? = null)
    fun showDialog(code: Int?, errorTitle: String?, errorMessage: String?, posText: String?, negText: String?)
    fun showMessage(errorMessage : String)
    fun onDataLoaded(referenceBundle: Bundle?, key: String?)

    /**
     * By default no progress indicator is requested.
     */
    fun getOrgDetails(showProgress: Boolean = false)
    fun setLoadingVisible(isVisible: Boolean)
    fun setRefreshing(isRefreshing: Boolean)

    fun onTokenRefreshed(referenceBundle: Bundle?, key: String?)
    fun isOpen(): Boolean

    fun isOffline(): Boolean

    fun isLoggedIn(): Boolean
    fun getToken(): String?
    fun isVisible(): Boolean

    fun isReady(): Boolean
}
