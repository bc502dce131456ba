package co.valmera.app.ui.common.utils

import android.content.Intent
import android.os.Bundle
import co.valmera.app.ui.base.BaseActivity
import payment.PaymentGateway

/**
 * Takes PARAM_AMOUNT (in hundredths), PARAM_ID and PARAM_ID_LABEL to the payment gateway. Paid, it
 * returns RESULT_OK with the gateway's payment id; otherwise RESULT_CANCELED.
 */
class CommonOnlinePayActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val amount = intent.getLongExtra("PARAM_AMOUNT", 0)
        val id = intent.getStringExtra("PARAM_ID")
        val paymentId = PaymentGateway.checkout(amount, id, intent.getStringExtra("PARAM_ID_LABEL"))
        if (paymentId == null) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(
                RESULT_OK,
                Intent().putExtra("PARAM_RAZORPAY_ID", paymentId).putExtra("PARAM_ID", id).putExtra("PARAM_AMOUNT", amount)
            )
        }
        finish()
    }
}
