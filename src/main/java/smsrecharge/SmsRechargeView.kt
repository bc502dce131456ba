/*
 * Callbacks the recharge presenter uses to show SMS and live-stream details, confirm each recharge
 * and show error text.
 */
package smsrecharge

import co.valmera.app.data.model.liveClasses.LiveStreamResponseModel
import co.valmera.app.data.model.sms.SmsDetailsModel

interface SmsRechargeView {
    fun showSmsDetails(smsDetails: SmsDetailsModel.SmsDetailsData?)

    fun onSmsRechargeSuccess()

    fun showLiveStreamData(liveStreamData: LiveStreamResponseModel)

    fun onLiveStreamRechargeSuccess()

    fun showErrorMessage(message: String)
}
