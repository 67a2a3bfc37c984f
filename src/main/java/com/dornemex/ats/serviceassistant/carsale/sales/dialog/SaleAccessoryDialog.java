/*
 * Edits one sale accessory in a dialog: price, discount, quantity and two yes/no flags, then hands
 * the edited Material to a ValueListener. The caller must call setMaterial before the dialog
 * starts, because onStart fills every view from that material and does nothing while it is null.
 * Quantity changes come through onValueChanged and are written to the material at once. Price and
 * discount are read from the text fields only when the user confirms. A price below the minimum is
 * blocked on confirm, and in some pricing modes it is also reset when the price field loses focus.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.click.DoubleListener;
import com.dornemex.ats.serviceassistant.common.click.ValueListener;
import com.dornemex.ats.serviceassistant.common.dialog.BaseDialog;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;
import com.dornemex.ats.serviceassistant.common.view.widgets.SwitchButton;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.Material;

/**
 * 销售配件编辑弹窗
 */
public class SaleAccessoryDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener,
        TextView.OnEditorActionListener, DoubleListener {
    private ImageView closeIv;
    private TextView nameTv;
    private CounterView counterView;
    private WatcherEditText containTaxEt;
    private WatcherEditText discountEt;
    private SwitchButton needInstallSwitch;
    private TextView needInstallTv;
    private SwitchButton mortgageSwitch;
    private TextView confirmTv;
    private TextView tagTv;
    private TextView qtyTv;
    private TextView unitTv;
    private Material material;
    private ValueListener callback;
    // 控制定价模式
    private int controlPriceMode = AppFileUtils.getConfigPreferences(getContext()).getInt("isControlPrice", 0);

    public SaleAccessoryDialog(Context context) {
        super(context);
    }

    public SaleAccessoryDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The dialog works on the object returned by clone(), and later edits go to that object. If
     * cloning throws, the previous material is kept, which is null on first use, so onStart fills
     * nothing.
     */
    public void setMaterial(Material material) {
        try {
            this.material = (Material) material.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void setCallback(ValueListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up only here, so onStart and the listeners depend on onCreate having
        // run first.
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.dialogUpDownAnim);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.pop_item_sale_car_accessories, null);
        setContentView(root);
        setCancelable(true);

        mortgageSwitch = (SwitchButton) root.findViewById(R.id.switch_view);
        // Both switches map status 2 to a flag of 1 and status 1 to a flag of 0. onStart and
        // confirm use the same mapping, so a flag that is not changed comes back unchanged.
        mortgageSwitch.getContentView();
        mortgageSwitch.setButtonText(getContext().getString(R.string.no), getContext().getString(R.string.yes));
        nameTv = (TextView) root.findViewById(R.id.name);
        closeIv = (ImageView) root.findViewById(R.id.close_iv);
        containTaxEt = (WatcherEditText) root.findViewById(R.id.contain_tax_et);
        discountEt = (WatcherEditText) root.findViewById(R.id.car_sale_follow_discount_et);
        counterView = (CounterView) root.findViewById(R.id.counter_view);
        confirmTv = (TextView) root.findViewById(R.id.confirm_tv);
        unitTv = (TextView) root.findViewById(R.id.unit_tv);
        needInstallTv = (TextView) root.findViewById(R.id.need_install_tv);
        tagTv = (TextView) root.findViewById(R.id.tag_tv);
        qtyTv = (TextView) root.findViewById(R.id.qty_tv);
        needInstallSwitch = (SwitchButton) root.findViewById(R.id.need_install_switch_view);
        needInstallSwitch.getContentView();
        needInstallSwitch.setButtonText(getContext().getString(R.string.no), getContext().getString(R.string.yes));
        discountEt.setInputDoubleType(2);
        closeIv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        root.setOnClickListener(this);
        counterView.setCallback(this);
        // Passes 1 to the counter as its lower limit for subtracting, which is meant to stop the
        // quantity going below one.
        counterView.setMinSubtract(1);

        containTaxEt.setOnEditorActionListener(this);
        containTaxEt.addOnFocusChangeListener(this);
        discountEt.setOnEditorActionListener(this);

    }

    @Override
    protected void onStart() {
        // Runs each time the dialog is shown, so reopening it with a new material refreshes every
        // field.
        super.onStart();
        if (material != null) {
            containTaxEt.setHint("0.00");

            // Example: mode 0 with payWay.type 3 shows minSalePrice in the hint. Mode 0 with a
            // null payWay, or with type 2, keeps the "0.00" hint.
            if (controlPriceMode == 0 || controlPriceMode == 2) {
                // 付款方式为 1 或 3 时提示最低销售价
                if (material.payWay != null && (material.payWay.type == 1 || material.payWay.type == 3)) {
                    containTaxEt.setHint(getContext().getString(R.string.repair_price_min_s, StringUtils.formatDecimal(material.minSalePrice, material.pricePrecision)));
                }
            } else if (controlPriceMode == 4) {
                // 提示最低价为初始价
                containTaxEt.setHint(getContext().getString(R.string.repair_price_min_s, StringUtils.formatDecimal(material.getInitialPrice(), material.pricePrecision)));
            }
            containTaxEt.setInputDoubleType(material.pricePrecision);

            nameTv.setText(material.name);
            if (material.isMortgage == 1) {
                mortgageSwitch.setStatus(2);
            } else {
                mortgageSwitch.setStatus(1);
            }
            if (material.isAfterSaleRetrofit == 1) {
                needInstallSwitch.setStatus(2);
            } else {
                needInstallSwitch.setStatus(1);
            }

            // Before-sale retrofit items hide the counter and the install switch and show the
            // quantity as fixed text, so the quantity and the after-sale flag cannot be edited for
            // them.
            if (material.isBeforeSaleRetrofit == 1) {
                tagTv.setVisibility(View.VISIBLE);
                counterView.setVisibility(View.GONE);
                needInstallTv.setVisibility(View.GONE);
                needInstallSwitch.setVisibility(View.GONE);

                qtyTv.setText(StringUtils.formatDecimal(material.buyNumber, material.precision));
            } else {
                tagTv.setVisibility(View.GONE);
                qtyTv.setText(null);
                counterView.setVisibility(View.VISIBLE);

                needInstallTv.setVisibility(View.VISIBLE);
                needInstallSwitch.setVisibility(View.VISIBLE);
            }

            containTaxEt.setText(StringUtils.formatDecimal(material.salePrice, material.pricePrecision));
            discountEt.setText(StringUtils.formatAmount(material.carDiscountAmount));
            // The counter's value is also set for before-sale items, even though the counter is
            // hidden for them.
            counterView.setCountValue(material.buyNumber, material.precision);

            unitTv.setText(TextUtils.isEmpty(material.saleUnitName) ? "" : material.saleUnitName);

            // Clears the current focus so that no field starts active when the dialog appears.
            ViewUtils.clearCurrentFocus(getOwnerActivity());
        }
    }

    @Override
    public void onClick(View v) {
        // A dismiss from the close icon or the pop_view_fl view leaves the caller's data
        // unchanged, because the callback is never called.
        switch (v.getId()) {
            case R.id.pop_view_fl:
            case R.id.close_iv: {
                KeyboardUtils.hideSoftInput(containTaxEt);
                dismiss();
            }
            break;
            case R.id.confirm_tv:
                KeyboardUtils.hideSoftInput(containTaxEt);
                // The minimum comes from the material and depends on the pricing mode. Example:
                // minimum 100 and typed 90 shows a toast and returns, so the dialog stays open and
                // nothing is written.
                double minSalePrice = material.getMinSalePrice(controlPriceMode);
                double salePrice = StringUtils.toDouble(ViewUtils.getDoubleOrZero(containTaxEt));
                if (minSalePrice > salePrice) {
                    ToastUtils.show(getContext(), getContext().getString(R.string.repair_price_hint_s, StringUtils.formatAmount(minSalePrice)));
                    return;
                }

                // The dialog is dismissed before the fields are copied, so the callback gets a
                // material whose switches, price and discount all match what was on screen at
                // confirm.
                dismiss();
                if (mortgageSwitch.getStatus() == 1) {
                    material.isMortgage = 0;
                } else {
                    material.isMortgage = 1;
                }
                if (needInstallSwitch.getStatus() == 1) {
                    material.isAfterSaleRetrofit = 0;
                } else {
                    material.isAfterSaleRetrofit = 1;
                }
                material.salePrice = salePrice;
                // The discount is parsed only here and is not checked against any limit.
                material.carDiscountAmount = StringUtils.toDouble(ViewUtils.getDoubleOrZero(discountEt));
                if (callback != null) {
                    callback.onValue(material);
                }
                break;
        }
    }

    @Override
    public void onValueChanged(double value) {
        // Called by the counter on every change, and it writes straight into the material. After a
        // later dismiss without confirm, the count is still changed on this dialog's copy.
        material.buyNumber = value;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On "next", the cursor moves to the end of both fields. Returning false lets the keyboard
        // still do its normal action, such as moving focus.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            containTaxEt.setSelection(containTaxEt.getText().length());
            discountEt.setSelection(discountEt.getText().length());
        }
        return false;
    }

    /**
     * 输入框失去焦点
     */
    @Override
    public void onFocusChange(View view, boolean isGet) {
        // Only the price field registers this listener, but the id check keeps other views from
        // being handled by mistake.
        int i = view.getId();
        if (i == R.id.contain_tax_et) {
            if (!isGet) {
                // 低于最低价格时恢复为最低价格
                if (controlPriceMode == 0 || controlPriceMode == 2) {
                    // Outside modes 0 and 2, or for payment types other than 1 and 3, a low price
                    // is not reset here and is caught only on confirm.
                    if (material.payWay != null && (material.payWay.type == 1 || material.payWay.type == 3)) {
                        // This compares the typed value, so text entered below the minimum is
                        // reset here; the check on confirm also rejects it.
                        if (material.minSalePrice > StringUtils.toDouble(ViewUtils.getDoubleOrZero(containTaxEt))) {
                            containTaxEt.setText(StringUtils.formatDecimal(material.minSalePrice, material.pricePrecision));
                        }
                    }
                }
            }
        }
    }
}
