// Stand-in for the payment gateway behind CommonOnlinePayActivity, which is not rebuilt here.
// Every checkout answers unpaid, unless a test's own call to approveNextPayment() lets the next
// one answer paid with the payment id it gives.
package payment

import android.util.Log

object PaymentGateway {
    private var approvedPaymentId: String? = null

    fun approveNextPayment(paymentId: String) {
        approvedPaymentId = paymentId
    }

    /** The payment id when paid, or null when unpaid. */
    fun checkout(amount: Long, orderId: String?, label: String?): String? {
        val paymentId = approvedPaymentId
        approvedPaymentId = null
        Log.i("PaymentGateway", "$label $orderId for $amount: ${paymentId ?: "unpaid"}")
        return paymentId
    }
}
