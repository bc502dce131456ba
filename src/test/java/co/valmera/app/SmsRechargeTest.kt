/*
 * Drives the SMS and live-hour recharge screen against StubBackend and checks its quick-add
 * amounts, cost and tax texts, minimum checks, the request it sends to the pay screen and the stub
 * balances that change. Each test signs in first, which also starts the backend. open() waits for
 * the details to load. pay() is called only after a recharge click that started the pay screen.
 * PaymentGateway answers unpaid unless approveNextPayment() was called before that click.
 */
package co.valmera.app

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import backend.StubBackend
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails
import co.valmera.app.ui.common.utils.CommonOnlinePayActivity
import co.valmera.app.ui.tutor.home.HomeActivity
import co.valmera.app.ui.tutor.smsrecharge.SmsRechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Locale
import payment.PaymentGateway

@RunWith(RobolectricTestRunner::class)
class SmsRechargeTest {
    private val smsCostEnabled = OrganizationDetails(isSmsCostEnabled = true)

    /**
     * The "live" extra switches to live hours. A non-empty balance text shows that the backend's
     * details answer has been applied, so tests can click right after.
     */
    private fun open(live: Boolean): SmsRechargeActivity {
        val activity = Robolectric.buildActivity(SmsRechargeActivity::class.java, Intent().putExtra("live", live)).setup().get()
        waitUntil { activity.binding.tvBalance.text.isNotEmpty() }
        return activity
    }

    /** Runs the pay screen on the recharge screen's request and hands its answer back. */
    private fun pay(activity: SmsRechargeActivity): Intent {
        // This is non-null only after a recharge click that passed the screen's checks.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val payScreen = Robolectric.buildActivity(CommonOnlinePayActivity::class.java, request).setup().get()
        // Returns the pay screen's result code and data to the recharge screen as if that screen
        // had finished, so the recharge screen goes on to the backend or stays open.
        shadowOf(activity).receiveResult(request, shadowOf(payScreen).resultCode, shadowOf(payScreen).resultIntent)
        return request
    }

    @Test
    fun smsRechargeFromQuickAddsToPaidBalance() {
        signIn(organization = smsCostEnabled)
        StubBackend.smsLeft = 500
        val activity = open(live = false)
        with(activity.binding) {
            assertEquals("500", tvBalance.text.toString())
            // With the stub's defaults of minimumSms 100, perSmsCost 20 and tax 18, the quick adds
            // read 100, 200 and 500.
            assertEquals(listOf("+ 100", "+ 200", "+ 500"), listOf(tvAddMinimum, tvAddDoubleMinimum, tvAddMultipleMinimum).map { it.text })
            tvAddMinimum.performClick()
            tvAddDoubleMinimum.performClick()
            // 100 + 200 = 300 SMS; 300 × 20 / 100 = ₹60, 18% tax is ₹10.80, the total is ₹70.80,
            // and 300 at the stub's averageSmsConsumed of 30 lasts 10 days.
            assertEquals(
                listOf("300", "300", "₹60", "₹10.80", "₹70.80", "Recharge for ₹70.80", "These SMS will last about 10 days"),
                listOf(tvAmount, tvTotalCount, tvCost, tvTaxAmount, tvTotalAmount, btnRecharge, tvSmsDaysLeft).map { it.text.toString() }
            )
            tvClear.performClick()
            assertEquals("", tvAmount.text.toString())
            assertEquals(ContextCompat.getColor(activity, R.color.colorSecondaryText), tvClear.currentTextColor)
            tvAddMinimum.performClick()
            // The approval covers only the next checkout, which runs when pay() sets up the pay
            // screen.
            PaymentGateway.approveNextPayment("pay_1")
            btnRecharge.performClick()
        }
        val request = pay(activity)

        // 100 × 20 = 2000 plus 18% (360) gives ₹23.60, sent as 2360.
        assertEquals(2360L, request.getLongExtra("PARAM_AMOUNT", 0))
        assertEquals("100", request.getStringExtra("PARAM_ID"))
        assertEquals("SMS Recharge", request.getStringExtra("PARAM_ID_LABEL"))
        // The recharge call to the backend runs only after the payment answer, so the balance is
        // read once the screen has finished.
        waitUntil { activity.isFinishing }
        assertEquals(600, StubBackend.smsLeft)
        assertEquals("SMS recharged successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun liveRechargeNeedsMinimumWithNegativeCreditsAndPayment() {
        signIn()
        // With 3 negative credits the stub's minimumLive of 2 turns into the minimum of 5 shown in
        // the toast below.
        StubBackend.negativeCredits = 3
        StubBackend.hoursLeft = 10
        val activity = open(live = true)
        with(activity.binding) {
            assertEquals(listOf("+ 2", "+ 4", "+ 8"), listOf(tvAddMinimum, tvAddDoubleMinimum, tvAddMultipleMinimum).map { it.text })
            tvAddDoubleMinimum.performClick()
            btnRecharge.performClick()
            assertEquals("Minimum recharge should be of 5", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(activity).nextStartedActivityForResult)

            // Three more +2 clicks make 10 hours; at 5.5 an hour plus 18% tax that is 55.00 +
            // 9.90, sent as 6490.
            tvAddMinimum.performClick()
            tvAddMinimum.performClick()
            tvAddMinimum.performClick()
            btnRecharge.performClick()
        }
        // Unpaid: nothing changes.
        assertEquals(6490L, pay(activity).getLongExtra("PARAM_AMOUNT", 0))
        assertFalse(activity.isFinishing)

        PaymentGateway.approveNextPayment("pay_2")
        activity.binding.btnRecharge.performClick()
        pay(activity)
        waitUntil { activity.isFinishing }
        assertEquals(20, StubBackend.hoursLeft)
        // StubBackend is one object whose fields outlive this test, so the credits are put back to
        // 0 for later tests.
        StubBackend.negativeCredits = 0
    }

    @Test
    fun quickAddsAndClearBeforeDetailsArriveDoNothing() {
        signIn()
        // Only create() runs and the looper is never idled, so the details have not been applied
        // when the buttons are clicked.
        val activity = Robolectric.buildActivity(SmsRechargeActivity::class.java).create().get()
        with(activity.binding) {
            listOf(tvAddMinimum, tvAddDoubleMinimum, tvAddMultipleMinimum, tvClear).forEach { it.performClick() }
            assertEquals("", tvAmount.text.toString())
        }
    }

    @Test
    fun liveAmountIsWorkedOutToThePaisaUnderArabicDigits() {
        signIn()
        val activity = open(live = true)
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("ar-EG-u-nu-arab"))
        try {
            repeat(3) { activity.binding.tvAddMinimum.performClick() }
            activity.binding.btnRecharge.performClick()
        } finally {
            // Restoring the locale in finally keeps the Arabic digits out of later tests even if a
            // click throws.
            Locale.setDefault(locale)
        }
        // 6 hours at 5.5 with 18% tax: 33.00 + 5.94.
        assertEquals(3894L, shadowOf(activity).nextStartedActivityForResult.intent.getLongExtra("PARAM_AMOUNT", 0))
    }

    @Test
    fun rechargeWithNothingEnteredShowsError() {
        signIn()
        val activity = open(live = false)
        activity.binding.btnRecharge.performClick()
        assertEquals("Please select a non-zero value", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun guardsCloseTheScreen() {
        signIn(userType = 1)
        val student = Robolectric.buildActivity(SmsRechargeActivity::class.java).setup().get()
        assertEquals("You do not have permission to do this", ShadowToast.getTextOfLatestToast())
        assertTrue(student.isFinishing)

        val support = DeeplinkModel().apply { screen = "SCREEN_HOME_TUTOR" }
        // With redirectToSupport set, the screen opens the support deeplink's screen and closes
        // instead of showing the form.
        signIn(organization = OrganizationDetails(redirectToSupport = true, helpAndSupport = OrganizationDetails.HelpAndSupport(support)))
        val redirected = Robolectric.buildActivity(SmsRechargeActivity::class.java).setup().get()
        assertEquals(HomeActivity::class.java.name, shadowOf(redirected).nextStartedActivity.component?.className)
        assertTrue(redirected.isFinishing)
    }
}
