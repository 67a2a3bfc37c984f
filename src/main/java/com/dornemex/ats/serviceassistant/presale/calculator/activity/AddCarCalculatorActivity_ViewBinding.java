/*
 * Binds the calculator screen's layout views to fields of an AddCarCalculatorActivity, wires its
 * click handlers, and later tears both down. The constructor looks up each view by id under a root
 * view and assigns it to the matching activity field. For twelve clickable views it also keeps the
 * view in a private field here and attaches a debouncing listener that calls back into the
 * activity. unbind reverses all of this: it nulls every activity field, then detaches each
 * listener and drops the kept views. It can run only once per binding.
 */
package com.dornemex.ats.serviceassistant.presale.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

/**
 * The target is held only between construction and unbind, and a null target is what marks the
 * binding as already cleared.
 */
public class AddCarCalculatorActivity_ViewBinding implements Unbinder {
    private AddCarCalculatorActivity target;

    /**
     * These hold only the views that received click listeners. They exist so unbind can reach
     * those views and remove the listeners after the activity's own fields have been nulled.
     */
    private View loanTvView;
    private View percentTvView;
    private View yearsTvView;
    private View costAmountTvView;
    private View insuranceAmountTvView;
    private View addCostTvView;
    private View customerIvView;
    private View carTypeNameTvView;
    private View shareIvView;
    private View shareTvView;
    private View saveTvView;
    private View finishTvView;

    @UiThread
    public AddCarCalculatorActivity_ViewBinding(AddCarCalculatorActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window. The activity's content view must already be set when this runs,
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCarCalculatorActivity_ViewBinding(final AddCarCalculatorActivity target, View source) {
        // Stored first so that unbind can later find the activity it has to clear.
        this.target = target;

        // Reused as scratch for each clickable element. The view is found untyped once, then cast
        // into the activity field, remembered in this class, and given a listener, so all three
        // uses share the same instance.
        View view;
        // Each required lookup throws IllegalStateException, with the quoted description naming
        // the field, when the id is missing or the view has another type. A layout mismatch
        // therefore surfaces here at binding time rather than later as a null field.
        target.totalPaymentRb = Utils.findRequiredViewAsType(source, R.id.total_payment_rb, "field 'totalPaymentRb'", RadioButton.class);
        target.loanRb = Utils.findRequiredViewAsType(source, R.id.loan_rb, "field 'loanRb'", RadioButton.class);
        target.payTypeRg = Utils.findRequiredViewAsType(source, R.id.payType_rg, "field 'payTypeRg'", RadioGroup.class);
        target.totalAmountTv = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'totalAmountTv'", TextView.class);
        target.downPaymentAmountTv = Utils.findRequiredViewAsType(source, R.id.down_payment_amount_tv, "field 'downPaymentAmountTv'", TextView.class);
        target.downPaymentTv = Utils.findRequiredViewAsType(source, R.id.down_payment_tv, "field 'downPaymentTv'", TextView.class);
        target.monthlyPaymentsTv = Utils.findRequiredViewAsType(source, R.id.monthly_payments_tv, "field 'monthlyPaymentsTv'", TextView.class);
        target.moreCostTv = Utils.findRequiredViewAsType(source, R.id.more_cost_tv, "field 'moreCostTv'", TextView.class);
        target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
        target.amountRl = Utils.findRequiredViewAsType(source, R.id.amount_rl, "field 'amountRl'", RelativeLayout.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.priceAmountEt = Utils.findRequiredViewAsType(source, R.id.price_amount_et, "field 'priceAmountEt'", WatcherEditText.class);
        // Bound as a plain View with no cast, so any widget type placed at this id is accepted.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        // The description names both the field and the handler because one lookup serves both. A
        // missing id reports the click method as well as the field.
        view = Utils.findRequiredView(source, R.id.loan_tv, "field 'loanTv' and method 'onLoanTvClicked'");
        target.loanTv = Utils.castView(view, R.id.loan_tv, "field 'loanTv'", TextView.class);
        loanTvView = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a fast double tap
        // reaches onLoanTvClicked once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoanTvClicked();
            }
        });
        target.loanTypeTv = Utils.findRequiredViewAsType(source, R.id.loan_type_tv, "field 'loanTypeTv'", TextView.class);
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.downPaymentPercentTv = Utils.findRequiredViewAsType(source, R.id.down_payment_percent_tv, "field 'downPaymentPercentTv'", TextView.class);
        // Follows the same find, cast, remember and listen sequence as the loan view, routed to
        // onPercentTvClicked.
        view = Utils.findRequiredView(source, R.id.percent_tv, "field 'percentTv' and method 'onPercentTvClicked'");
        target.percentTv = Utils.castView(view, R.id.percent_tv, "field 'percentTv'", TextView.class);
        percentTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPercentTvClicked();
            }
        });
        target.payYearsTv = Utils.findRequiredViewAsType(source, R.id.pay_years_tv, "field 'payYearsTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.years_tv, "field 'yearsTv' and method 'onYearsTvClicked'");
        target.yearsTv = Utils.castView(view, R.id.years_tv, "field 'yearsTv'", TextView.class);
        yearsTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onYearsTvClicked();
            }
        });
        target.downPaymentLl = Utils.findRequiredViewAsType(source, R.id.down_payment_ll, "field 'downPaymentLl'", LinearLayout.class);
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
        target.necessaryCostTv = Utils.findRequiredViewAsType(source, R.id.necessary_cost_tv, "field 'necessaryCostTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cost_amount_tv, "field 'costAmountTv' and method 'onCostAmountTvClicked'");
        target.costAmountTv = Utils.castView(view, R.id.cost_amount_tv, "field 'costAmountTv'", TextView.class);
        costAmountTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCostAmountTvClicked();
            }
        });
        target.commercialInsuranceTv = Utils.findRequiredViewAsType(source, R.id.commercial_insurance_tv, "field 'commercialInsuranceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.insurance_amount_tv, "field 'insuranceAmountTv' and method 'onInsuranceAmountTvClicked'");
        target.insuranceAmountTv = Utils.castView(view, R.id.insurance_amount_tv, "field 'insuranceAmountTv'", TextView.class);
        insuranceAmountTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInsuranceAmountTvClicked();
            }
        });
        target.costLl = Utils.findRequiredViewAsType(source, R.id.cost_ll, "field 'costLl'", LinearLayout.class);
        target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
        // The recycler is only located here; no adapter or layout manager is set on it in this
        // class.
        target.costRv = Utils.findRequiredViewAsType(source, R.id.cost_rv, "field 'costRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add_cost_tv, "field 'addCostTv' and method 'onAddCostTvClicked'");
        target.addCostTv = Utils.castView(view, R.id.add_cost_tv, "field 'addCostTv'", TextView.class);
        addCostTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddCostTvClicked();
            }
        });
        target.space1 = Utils.findRequiredView(source, R.id.space1, "field 'space1'");
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.customer_iv, "field 'customerIv' and method 'onCustomerIvClicked'");
        target.customerIv = Utils.castView(view, R.id.customer_iv, "field 'customerIv'", ImageView.class);
        customerIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCustomerIvClicked();
            }
        });
        target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
        target.customerTv = Utils.findRequiredViewAsType(source, R.id.customer_tv, "field 'customerTv'", TextView.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", ClearEditText.class);
        target.line6 = Utils.findRequiredView(source, R.id.line6, "field 'line6'");
        // Here too the untyped find comes before the cast, because the same view object also
        // receives the listener and must be stored for unbind.
        view = Utils.findRequiredView(source, R.id.car_type_name_tv, "field 'carTypeNameTv' and method 'onCarTypeNameTvClicked'");
        target.carTypeNameTv = Utils.castView(view, R.id.car_type_name_tv, "field 'carTypeNameTv'", TextView.class);
        carTypeNameTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCarTypeNameTvClicked();
            }
        });
        target.carTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'carTypeTv'", TextView.class);
        target.line7 = Utils.findRequiredView(source, R.id.line7, "field 'line7'");
        target.remarkNameTv = Utils.findRequiredViewAsType(source, R.id.remark_name_tv, "field 'remarkNameTv'", TextView.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", ClearEditText.class);
        target.space2 = Utils.findRequiredView(source, R.id.space2, "field 'space2'");
        target.consultantNameTv = Utils.findRequiredViewAsType(source, R.id.consultant_name_tv, "field 'consultantNameTv'", TextView.class);
        target.consultantTv = Utils.findRequiredViewAsType(source, R.id.consultant_tv, "field 'consultantTv'", TextView.class);
        target.orderNumberNameTv = Utils.findRequiredViewAsType(source, R.id.order_number_name_tv, "field 'orderNumberNameTv'", TextView.class);
        target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
        target.line9 = Utils.findRequiredView(source, R.id.line9, "field 'line9'");
        target.oppoNumberNameTv = Utils.findRequiredViewAsType(source, R.id.oppo_number_name_tv, "field 'oppoNumberNameTv'", TextView.class);
        target.oppoNumberTv = Utils.findRequiredViewAsType(source, R.id.oppo_number_tv, "field 'oppoNumberTv'", TextView.class);
        // The share icon and the share label both call onShareIvClicked, so the two act as one
        // control. Each still keeps its own stored view and its own listener, so unbind detaches
        // both.
        view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onShareIvClicked'");
        target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
        shareIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareIvClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_tv, "field 'shareTv' and method 'onShareIvClicked'");
        target.shareTv = Utils.castView(view, R.id.share_tv, "field 'shareTv'", TextView.class);
        shareTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareIvClicked();
            }
        });
        // The save and finish views each get a separate handler, and each is stored so its
        // listener can be cleared.
        view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onSaveTvClicked'");
        target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
        saveTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveTvClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_tv, "field 'finishTv' and method 'onFinishTvClicked'");
        target.finishTv = Utils.castView(view, R.id.finish_tv, "field 'finishTv'", TextView.class);
        finishTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishTvClicked();
            }
        });
        // This is the last lookup. If any earlier lookup throws, construction stops partway and
        // the fields and listeners already set stay on the activity.
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local and the field nulled before anything else is cleared.
        // A second call then sees null and throws instead of clearing twice.
        AddCarCalculatorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block the activity holds no references into its view tree, so any of its code
        // that reads these fields after unbind sees null.
        target.totalPaymentRb = null;
        target.loanRb = null;
        target.payTypeRg = null;
        target.totalAmountTv = null;
        target.downPaymentAmountTv = null;
        target.downPaymentTv = null;
        target.monthlyPaymentsTv = null;
        target.moreCostTv = null;
        target.statusIv = null;
        target.amountRl = null;
        target.priceTv = null;
        target.priceAmountEt = null;
        target.line1 = null;
        target.loanTv = null;
        target.loanTypeTv = null;
        target.line2 = null;
        target.downPaymentPercentTv = null;
        target.percentTv = null;
        target.payYearsTv = null;
        target.yearsTv = null;
        target.downPaymentLl = null;
        target.line3 = null;
        target.necessaryCostTv = null;
        target.costAmountTv = null;
        target.commercialInsuranceTv = null;
        target.insuranceAmountTv = null;
        target.costLl = null;
        target.line4 = null;
        target.costRv = null;
        target.addCostTv = null;
        target.space1 = null;
        target.phoneTv = null;
        target.phoneEt = null;
        target.customerIv = null;
        target.line5 = null;
        target.customerTv = null;
        target.nameEt = null;
        target.line6 = null;
        target.carTypeNameTv = null;
        target.carTypeTv = null;
        target.line7 = null;
        target.remarkNameTv = null;
        target.remarkEt = null;
        target.space2 = null;
        target.consultantNameTv = null;
        target.consultantTv = null;
        target.orderNumberNameTv = null;
        target.orderNumberTv = null;
        target.line9 = null;
        target.oppoNumberNameTv = null;
        target.oppoNumberTv = null;
        target.shareIv = null;
        target.shareTv = null;
        target.saveTv = null;
        target.finishTv = null;
        target.bottomLayout = null;

        // Each anonymous listener captures the activity. Removing the listeners stops a view that
        // outlives the binding from calling handlers on it, and nulling the stored view drops this
        // binding's reference as well.
        loanTvView.setOnClickListener(null);
        loanTvView = null;
        percentTvView.setOnClickListener(null);
        percentTvView = null;
        yearsTvView.setOnClickListener(null);
        yearsTvView = null;
        costAmountTvView.setOnClickListener(null);
        costAmountTvView = null;
        insuranceAmountTvView.setOnClickListener(null);
        insuranceAmountTvView = null;
        addCostTvView.setOnClickListener(null);
        addCostTvView = null;
        customerIvView.setOnClickListener(null);
        customerIvView = null;
        carTypeNameTvView.setOnClickListener(null);
        carTypeNameTvView = null;
        shareIvView.setOnClickListener(null);
        shareIvView = null;
        shareTvView.setOnClickListener(null);
        shareTvView = null;
        saveTvView.setOnClickListener(null);
        saveTvView = null;
        finishTvView.setOnClickListener(null);
        finishTvView = null;
    }
}
