/*
 * Lets a user buy SMS credits or live-class hours, with the mode fixed at creation by the "live"
 * boolean extra. After injection, the presenter is attached and asked to fetch details for that
 * mode. It calls back showSmsDetails or showLiveStreamData, which store the data in fields that
 * the click handlers, summaries and recharge step all read. Quick-add buttons grow the typed
 * amount by multiples of the server minimum and redraw cost, tax and total. Recharge turns the
 * amount into a price in hundredths and opens CommonOnlinePayActivity; its result under request
 * code 6009 is handed back to the presenter, whose success callbacks close the screen with
 * RESULT_OK.
 */
package co.valmera.app.ui.tutor.smsrecharge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import co.valmera.app.R
import co.valmera.app.data.model.liveClasses.LiveStreamResponseModel
import co.valmera.app.data.model.sms.SmsDetailsModel
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.common.utils.CommonOnlinePayActivity
import databinding.SmsRechargeBinding
import extensions.gone
import extensions.hasValue
import extensions.highlight
import extensions.isGreaterThan
import extensions.isTrue
import extensions.toVisibility
import java.util.Locale
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.roundToLong
import smsrecharge.SmsRechargeMvpPresenter
import smsrecharge.SmsRechargeView
import utils.CurrencyFormatter
import utils.DeeplinkNavigator

class SmsRechargeActivity : BaseActivity(), SmsRechargeView {

    @Inject
    lateinit var presenter: SmsRechargeMvpPresenter<SmsRechargeView>

    /**
     * Filled only by showSmsDetails. SMS-mode handlers dereference it with !!, so they depend on
     * that callback having run first.
     */
    var smsDetails: SmsDetailsModel.SmsDetailsData? = null
    /**
     * Filled only by showLiveStreamData; live-mode code reads minimumLive, perLiveCost and tax
     * from its data with !!.
     */
    var liveStreamResponse: LiveStreamResponseModel? = null
    lateinit var binding: SmsRechargeBinding
    /**
     * Read from the intent in onCreate before any listener is set; it picks which of the two data
     * fields every handler uses.
     */
    var isLiveRecharge = false

    /**
     * Injection must come before onAttach, and both must come before onCreate touches the
     * presenter.
     */
    fun setupDependencies() {
        getActivityComponent().inject(this)
        presenter.onAttach(this)
    }

    /**
     * The title depends on the mode, so this runs only after isLiveRecharge has been read.
     */
    fun setupToolbar(isLiveRecharge: Boolean) = with(binding) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        if (isLiveRecharge) {
            supportActionBar!!.title = getString(R.string.recharge_live)
        } else {
            supportActionBar!!.title = getString(R.string.sms_recharge_header)
        }
    }

    fun setupClickListeners() {
        setupToolbar(isLiveRecharge)
        binding.tvAddMinimum.setOnClickListener(::onAddMinimumClick)
        binding.tvAddDoubleMinimum.setOnClickListener(::onAddDoubleMinimumClick)
        binding.tvAddMultipleMinimum.setOnClickListener(::onAddQuadrupleMinimumClick)
        binding.tvClear.setOnClickListener(::onClearAmountClick)
        binding.btnRecharge.setOnClickListener(::onRechargeClick)
    }

    private fun onAddMinimumClick(view: View) = with(binding) {
        // Returns until one set of details has loaded. Only the null check for the other mode's
        // field runs, so the branch below still relies on its own data.
        if (smsDetails == null && liveStreamResponse?.data == null) return@with
        if (isLiveRecharge) {
            // Adds one minimum to whatever is typed, so repeated taps accumulate: with minimumLive
            // 2, three taps give 6.
            tvAmount.text =
                (getEnteredAmount() + liveStreamResponse?.data?.minimumLive!!).toString()
            updateLiveRechargeSummary()
        } else {
            tvAmount.text =
                (getEnteredAmount() + smsDetails!!.minimumSMS).toString()
            updateSmsRechargeSummary()
        }

    }

    private fun onAddDoubleMinimumClick(view: View) = with(binding) {
        if (smsDetails == null && liveStreamResponse?.data == null) return@with
        if (isLiveRecharge) {
            tvAmount.text =
                (getEnteredAmount() + (liveStreamResponse?.data?.minimumLive!! * 2)).toString()
            updateLiveRechargeSummary()
        } else {
            tvAmount.text =
                (getEnteredAmount() + (smsDetails!!.minimumSMS * 2)).toString()
            updateSmsRechargeSummary()
        }
    }

    /**
     * In live mode this adds four minimums; in SMS mode it adds five, matching the labels set in
     * showLiveStreamData and showSmsDetails.
     */
    private fun onAddQuadrupleMinimumClick(view: View) = with(binding) {
        if (smsDetails == null && liveStreamResponse?.data == null) return@with
        if (isLiveRecharge) {
            tvAmount.text =
                (getEnteredAmount() + (liveStreamResponse?.data?.minimumLive!! * 4)).toString()
            updateLiveRechargeSummary()
        } else {
            tvAmount.text =
                (getEnteredAmount() + (smsDetails!!.minimumSMS * 5)).toString()
            updateSmsRechargeSummary()
        }
    }

    /**
     * Clearing sets the amount to empty, which getEnteredAmount reads as 0, so the summary redraws
     * with zero totals and a greyed Clear label.
     */
    private fun onClearAmountClick(view: View) {
        if (smsDetails == null && liveStreamResponse?.data == null) return
        binding.tvAmount.text = null
        if (isLiveRecharge) {
            updateLiveRechargeSummary()
        } else {
            updateSmsRechargeSummary()
        }
    }

    private fun onRechargeClick(view: View) {
        val enteredAmount = getEnteredAmount()
        // A zero count never reaches payment.
        if (getEnteredAmount() == 0L) {
            showError(R.string.select_non_zero_value)
        } else {
            if (isLiveRecharge) {
                // The floor is unpaid negative credits plus one minimum: negativeCredits 3 and
                // minimumLive 2 mean at least 5 hours must be entered.
                val minCredits =
                    (liveStreamResponse?.data?.negativeCredits?.toLong()
                        ?: 0L) + liveStreamResponse?.data?.minimumLive!!
                Log.d("mincredits", "$minCredits")
                if (getEnteredAmount() < minCredits) {
                    showErrorMessage(getString(R.string.minimun_recharge_should_be_of, minCredits))
                } else {
                    var amount =
                        getEnteredAmount().toFloat() * liveStreamResponse?.data?.perLiveCost!!
                    amount = roundToTwoDecimals(amount)
                    amount += roundToTwoDecimals(
                        (liveStreamResponse?.data?.tax!! * amount) / 100
                    )
                    // startPayment takes the amount in hundredths. Example: 10 hours at
                    // perLiveCost 5.5 with tax 18 gives 55.00 + 9.90 = 64.90, sent as 6490. It is
                    // rounded, since 38.94 as a float times 100 falls just short of 3894.
                    startPayment((amount * 100).roundToLong(), enteredAmount, "Live Recharge")
                }
            } else {
                // Here perSmsCost is used as it stands, so the result is already in hundredths.
                // For example, 1000 SMS at 25 is 25000, and tax 18 adds 4500, giving 29500. toLong
                // then drops any fraction.
                var amount = getEnteredAmount() * smsDetails!!.perSmsCost
                amount += roundToTwoDecimals(
                    (smsDetails?.tax!! * amount) / 100
                )
                startPayment(amount.toLong(), enteredAmount, "SMS Recharge")
            }
        }
    }

    /**
     * An empty field counts as 0; any other text must parse as a whole number, or toLong throws
     * NumberFormatException.
     */
    fun getEnteredAmount(): Long {
        return if (TextUtils.isEmpty(binding.tvAmount.text)) 0 else binding.tvAmount.text.toString()
            .toLong()
    }

    // Rounds to two decimals. Locale.ROOT keeps Latin digits and a dot, whatever the device's
    // locale, so the text parses back.
    fun roundToTwoDecimals(value: Float): Float {
        // Formatting rounds half up to two places, so 64.8999 becomes "64.90" and then 64.9.
        val formattedValue = String.format(Locale.ROOT, "%.2f", value).replace(",", ".")
        return formattedValue.toFloat()
    }

    /**
     * Redraws the SMS breakdown from the typed count. It runs on each amount change and once after
     * details load.
     */
    fun updateSmsRechargeSummary() = with(binding) {
        tvTotalCount.text = getEnteredAmount().toString()
        // Dividing by 100 turns the hundredths price into currency for display: 1000 SMS at 25
        // show as 250.0, with tax 18 giving 45.0 and a total of 295.0. That matches the 29500
        // hundredths that onRechargeClick sends.
        val smsCost = getEnteredAmount() * smsDetails!!.perSmsCost / 100
        val tax = roundToTwoDecimals((smsDetails?.tax!! * smsCost) / 100)
        tvCost.text = CurrencyFormatter.getInstance().formatAmount(smsCost.toString(), 0)
        tvTaxAmount.text = CurrencyFormatter.getInstance().formatAmount(tax.toString())
        val totalAmount = smsCost + tax
        tvTotalAmount.text = CurrencyFormatter.getInstance().formatAmount(totalAmount.toString())
        btnRecharge.text = getString(
            R.string.recharge_for, CurrencyFormatter.getInstance()
                .formatAmount(totalAmount.toString(), 2)
        )

        if (getEnteredAmount() == 0L) {
            tvClear.setTextColor(ContextCompat.getColor(this@SmsRechargeActivity, R.color.colorSecondaryText))
        } else {
            tvClear.setTextColor(ContextCompat.getColor(this@SmsRechargeActivity, R.color.colorPrimary))
        }

        // The days-left line is hidden first and shown again only when every check below passes.
        tvSmsDaysLeft.gone()
        val organization = presenter.getOrganizationDetails()

        if (organization?.isSmsCostEnabled.isTrue()) {
            if (tvAmount.text.toString().hasValue()) {
                // A missing or zero average would mean dividing by nothing, so the estimate shows
                // only when averageSmsConsumed is above 0.
                val isValidAverageCount =
                    (smsDetails != null && smsDetails?.averageSmsConsumed.isGreaterThan(0))
                tvSmsDaysLeft.visibility = isValidAverageCount.toVisibility()
                if (isValidAverageCount) {
                    // Rounds up, so a partial day counts: 500 SMS at an average of 30 a day gives
                    // 16.67, shown as 17.
                    val count =
                        ceil(
                            tvAmount.text.toString().toDouble() / (smsDetails?.averageSmsConsumed
                                ?: 1)
                        ).toInt()
                    tvSmsDaysLeft.text = getString(R.string.sms_recharge_estimated_days, count.toString()).highlight(count.toString())
                }
            }
        }
    }

    /**
     * Cost is rounded to two decimals before tax is taken from it. For example, 3 hours at
     * perLiveCost 12.5 give 37.5, tax 18 gives 6.75, and the total is 44.25. onRechargeClick uses
     * the same steps, so the button and the charge agree.
     */
    fun updateLiveRechargeSummary() = with(binding) {
        tvTotalCount.text = getEnteredAmount().toString()
        var cost = getEnteredAmount()
            .toFloat() * liveStreamResponse?.data?.perLiveCost!!
        cost = roundToTwoDecimals(cost)
        val tax = roundToTwoDecimals(((liveStreamResponse?.data?.tax!! * cost) / 100))
        tvCost.text = CurrencyFormatter.getInstance().formatAmount(cost.toString())
        tvTaxAmount.text = CurrencyFormatter.getInstance().formatAmount(tax.toString())
        tvTotalAmount.text = CurrencyFormatter.getInstance().formatAmount((cost + tax).toString())
        val amount = roundToTwoDecimals(cost + tax)
        btnRecharge.text = getString(
            R.string.recharge_for,
            CurrencyFormatter.getInstance().formatAmount(amount.toString(), 2)
        )

        if (getEnteredAmount() == 0L) {
            tvClear.setTextColor(ContextCompat.getColor(this@SmsRechargeActivity, R.color.colorSecondaryText))
        } else {
            tvClear.setTextColor(ContextCompat.getColor(this@SmsRechargeActivity, R.color.colorPrimary))
        }
    }

    /**
     * Request code 6009 is the value onActivityResult checks. PARAM_ID carries the entered count
     * as text, not an order number.
     */
    fun startPayment(amount: Long, id: Long, idLabel: String) {
        Log.d("amount", amount.toString())
        startActivityForResult(
            Intent(this, CommonOnlinePayActivity::class.java)
                .putExtra("PARAM_AMOUNT", amount)
                .putExtra("PARAM_ID", id.toString())
                .putExtra("PARAM_ID_LABEL", idLabel),
            6009
        )
    }

    /**
     * Resets every amount label to 0, sets the quick-add labels to one, two and five minimums,
     * then recomputes the summary for an empty amount.
     */
    override fun showSmsDetails(smsDetails: SmsDetailsModel.SmsDetailsData?) = with(binding) {
        this@SmsRechargeActivity.smsDetails = smsDetails
        tvBalanceLabel.text = getString(R.string.sms_left)
        tvBalance.text = smsDetails!!.smsLeft.toString()
        tvAddMinimum.text = String.format("+ %d", smsDetails.minimumSMS)
        tvAddDoubleMinimum.text = String.format("+ %d", smsDetails.minimumSMS * 2)
        tvAddMultipleMinimum.text = String.format("+ %d", smsDetails.minimumSMS * 5)
        tvDescription.text = smsDetails.text
        tvTotalCount.text = "0"
        tvTotalAmount.text = "0"
        tvCost.text = "0"
        tvTaxAmount.text = "0"
        tvAmount.text = null
        btnRecharge.text = getString(R.string.recharge)
        tvTotalLabel.text = getString(R.string.total_sms)

        // The GST row is shown only for a positive tax. tax is dereferenced with !!, so a null tax
        // fails here.
        if (smsDetails.tax!! > 0) {
            layoutGst.visibility = View.VISIBLE
            tvGstPercent.text = getString(R.string.gst_percent, smsDetails.tax)
        } else {
            layoutGst.visibility = View.GONE
        }

        updateSmsRechargeSummary()
    }

    /**
     * RESULT_OK tells the calling screen the balance changed before this one closes.
     */
    override fun onSmsRechargeSuccess() {
        showToast(getString(R.string.sms_recharge_success))
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * Same reset as the SMS path, with durations and quick-adds of one, two and four minimums.
     */
    override fun showLiveStreamData(liveStreamData: LiveStreamResponseModel) = with(binding) {
        this@SmsRechargeActivity.liveStreamResponse = liveStreamData
        tvBalanceLabel.text = getString(R.string.duration_left)
        tvBalance.text = liveStreamData.data?.durationLeft
        tvAddMinimum.text = String.format(
            "+ %d",
            liveStreamData.data?.minimumLive
        )
        tvAddDoubleMinimum.text = String.format(
            "+ %d",
            liveStreamData.data?.minimumLive!! * 2
        )
        tvAddMultipleMinimum.text = String.format(
            "+ %d",
            liveStreamData.data?.minimumLive!! * 4
        )
        tvDescription.text = liveStreamData.data?.text
        tvTotalCount.text = "0"
        tvTotalAmount.text = "0"
        tvCost.text = "0"
        tvTaxAmount.text = "0"
        tvAmount.text = null
        btnRecharge.text = getString(R.string.recharge)
        tvTotalLabel.text = getString(R.string.total_duration_in_hrs)

        // When tax is null, layoutGst keeps whatever visibility the layout gave it.
        liveStreamData.data?.tax?.let {
            val taxPercent = it.toFloat()
            layoutGst.visibility = (taxPercent > 0).toVisibility()
            if (taxPercent > 0) {
                tvGstPercent.text = getString(R.string.gst_percent, taxPercent)
            }
        }

        updateLiveRechargeSummary()
    }

    override fun onLiveStreamRechargeSuccess() {
        showToast(getString(R.string.live_stream_recharge_success))
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * Any result other than RESULT_OK for 6009 is ignored. A success without a payment id shows an
     * error and calls no presenter method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 6009 && resultCode == Activity.RESULT_OK) {
            val razorPayPaymentId = data?.getStringExtra("PARAM_RAZORPAY_ID")
            if (razorPayPaymentId == null) {
                showError(R.string.error_occured)
                return
            }
            // Uses PARAM_ID if it comes back as a number, otherwise the amount still typed on
            // screen.
            val orderId = data.getStringExtra("PARAM_ID")?.toLongOrNull()
                ?: getEnteredAmount()
            if (isLiveRecharge) {
                presenter.rechargeLiveStream(
                    razorPayPaymentId,
                    data.getLongExtra("PARAM_AMOUNT", 0),
                    orderId
                )
            } else {
                presenter.rechargeSms(
                    razorPayPaymentId,
                    data.getLongExtra("PARAM_AMOUNT", 0),
                    orderId
                )
            }
        }
    }

    /**
     * Binding must be inflated before setupDependencies, since the presenter may call back into
     * views once attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SmsRechargeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupDependencies()

        // When support redirect applies, the help deeplink opens only if the organization has one,
        // but the screen finishes either way.
        if(presenter.shouldRedirectToSupport()) {
            presenter.getOrganizationDetails()?.helpAndSupport?.deeplink?.let {
                DeeplinkNavigator.openDeeplink(
                    this,
                    it,
                    presenter.getCurrentUser().type
                )
            }
            finish()
            return
        }

        // This must be set before setupClickListeners, which builds the toolbar title from it.
        isLiveRecharge = intent.getBooleanExtra("live", false)
        setupClickListeners()
        // Details are fetched only with permission; otherwise the screen shows a toast and closes
        // without loading anything.
        if (presenter.hasPermission()) {
            if (isLiveRecharge) {
                presenter.fetchLiveStreamDetails()
            } else {
                presenter.fetchSmsDetails()
            }
        } else {
            showToast(getString(R.string.no_permission))
            finish()
        }
    }

    /**
     * Detaching before super.onDestroy stops the presenter from calling back into a destroyed
     * view.
     */
    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
