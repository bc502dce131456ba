/*
 * SMS details response; every field has a default, so both classes can be built with no arguments.
 */
package co.valmera.app.data.model.sms

class SmsDetailsModel(var data: SmsDetailsData? = null) {
    /** perSmsCost is in hundredths of the currency. */
    class SmsDetailsData(
        var smsLeft: Int = 0,
        var minimumSMS: Int = 0,
        var perSmsCost: Float = 0f,
        var tax: Float? = null,
        var text: String? = null,
        var averageSmsConsumed: Int? = null
    )
}
