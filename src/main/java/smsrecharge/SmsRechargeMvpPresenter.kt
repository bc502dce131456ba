/*
 * Contract for the recharge screen's presenter: attaching views, checking permission and
 * organization state, loading SMS and live-stream details, and submitting a recharge from a
 * payment id, amount and count.
 */
package smsrecharge

import co.valmera.app.data.model.base.UserBaseModel
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails

interface SmsRechargeMvpPresenter<V : SmsRechargeView> {
    fun onAttach(view: V)

    fun onDetach()

    /** Only a tutor may recharge. */
    fun hasPermission(): Boolean

    fun shouldRedirectToSupport(): Boolean

    fun getOrganizationDetails(): OrganizationDetails?

    fun getCurrentUser(): UserBaseModel

    fun fetchSmsDetails()

    fun fetchLiveStreamDetails()

    fun rechargeSms(paymentId: String, amount: Long, count: Long)

    fun rechargeLiveStream(paymentId: String, amount: Long, count: Long)
}
