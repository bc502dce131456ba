/*
 * Holds the recharge screen's views: toolbar, balance, description and amount texts, clear and
 * quick-add texts, totals, cost, a GST row container with its percent and tax texts, total amount,
 * days-left text and the recharge button. All are found by id once in the private constructor.
 * inflate creates the layout with no parent and passes it to bind, which can also wrap an existing
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import co.valmera.app.R;

/** View binding for layout/sms_recharge, as Android generates it. */
public final class SmsRechargeBinding {
    private final View rootView;

    public final Toolbar toolbar;

    public final TextView tvBalanceLabel;

    public final TextView tvBalance;

    public final TextView tvDescription;

    public final TextView tvAmount;

    public final TextView tvClear;

    public final TextView tvAddMinimum;

    public final TextView tvAddDoubleMinimum;

    public final TextView tvAddMultipleMinimum;

    public final TextView tvTotalLabel;

    public final TextView tvTotalCount;

    public final TextView tvCost;

    /**
     * A LinearLayout rather than a single text, so the GST percent and tax rows can be shown or
     * hidden together through it.
     */
    public final LinearLayout layoutGst;

    public final TextView tvGstPercent;

    public final TextView tvTaxAmount;

    public final TextView tvTotalAmount;

    public final TextView tvSmsDaysLeft;

    public final Button btnRecharge;

    /**
     * Each lookup is independent of the others, so their order does not matter. A missing id
     * leaves only that one field null.
     */
    private SmsRechargeBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        tvBalanceLabel = rootView.findViewById(R.id.tvBalanceLabel);
        tvBalance = rootView.findViewById(R.id.tvBalance);
        tvDescription = rootView.findViewById(R.id.tvDescription);
        tvAmount = rootView.findViewById(R.id.tvAmount);
        tvClear = rootView.findViewById(R.id.tvClear);
        tvAddMinimum = rootView.findViewById(R.id.tvAddMinimum);
        tvAddDoubleMinimum = rootView.findViewById(R.id.tvAddDoubleMinimum);
        tvAddMultipleMinimum = rootView.findViewById(R.id.tvAddMultipleMinimum);
        tvTotalLabel = rootView.findViewById(R.id.tvTotalLabel);
        tvTotalCount = rootView.findViewById(R.id.tvTotalCount);
        tvCost = rootView.findViewById(R.id.tvCost);
        layoutGst = rootView.findViewById(R.id.layoutGst);
        tvGstPercent = rootView.findViewById(R.id.tvGstPercent);
        tvTaxAmount = rootView.findViewById(R.id.tvTaxAmount);
        tvTotalAmount = rootView.findViewById(R.id.tvTotalAmount);
        tvSmsDaysLeft = rootView.findViewById(R.id.tvSmsDaysLeft);
        btnRecharge = rootView.findViewById(R.id.btnRecharge);
    }

    public View getRoot() {
        return rootView;
    }

    public static SmsRechargeBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's XML layout params are ignored until the
        // caller places it in a container.
        return bind(inflater.inflate(R.layout.sms_recharge, null, false));
    }

    public static SmsRechargeBinding bind(View rootView) {
        return new SmsRechargeBinding(rootView);
    }
}
