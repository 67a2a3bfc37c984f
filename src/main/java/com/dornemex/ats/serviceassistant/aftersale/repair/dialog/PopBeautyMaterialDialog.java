/*
 * Bottom-sheet dialog that edits one repair material's price, discount rate, discount amount,
 * quantity, remark, material way, maintain type and pay way. Callers set the material, mode,
 * visibility flags, original price, host activity and callback before showing it: onCreate binds
 * the views and wires the listeners, and onStart copies the working Material into the views
 * through refreshFields. Each user edit writes into that Material, which recomputes its discount
 * figures, and the derived values are written back with setTextNotWatcher so they do not fire the
 * watchers again. Confirm checks the pay way and the minimum price, then hands the Material to the
 * callback.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.BaseActivity2;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.plate.MaintainTypeSelector;
import com.dornemex.ats.serviceassistant.common.plate.PayWaySelector;
import com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.click.DoubleListener;
import com.dornemex.ats.serviceassistant.common.click.ValueListener;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;
import com.dornemex.ats.serviceassistant.common.view.widgets.SwitchButton;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.MaintainType;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;

/**
 * Serves as the editor-action listener for the price and rate fields, the quantity callback for
 * the counter and the focus listener for the price field.
 */
public class PopBeautyMaterialDialog extends BottomSheetDialog
        implements TextView.OnEditorActionListener, DoubleListener, View.OnFocusChangeListener {
    @BindView(R.id.name)
    protected TextView nameTv;
    @BindView(R.id.get_material_way_tv)
    protected TextView getMaterialWayTv;
    @BindView(R.id.switch_view)
    protected SwitchButton switchButton;
    @BindView(R.id.maintain_type)
    protected TextView maintainType;
    @BindView(R.id.maintain_type_tv)
    protected TextView maintainTypeTv;
    @BindView(R.id.pay_type)
    protected TextView payType;
    @BindView(R.id.pay_type_tv)
    protected TextView payTypeTv;
    @BindView(R.id.material_price_et)
    protected WatcherEditText materialPriceEt;
    @BindView(R.id.discount_rate_et)
    protected WatcherEditText discountRateEt;
    @BindView(R.id.discount_amount_et)
    protected WatcherEditText discountAmountEt;
    @BindView(R.id.counter_view)
    protected CounterView counterView;
    @BindView(R.id.left_times_tv)
    protected TextView leftTimesTv;
    @BindView(R.id.unit_tv)
    protected TextView unitTv;
    @BindView(R.id.discounted_amount_tv)
    protected TextView discountedAmountTv;
    @BindView(R.id.remark_tv)
    protected TextView remarkTv;
    @BindView(R.id.remark_et)
    protected WatcherEditText remarkEt;

    /**
     * Passed as the host to MaintainTypeSelector and PayWaySelector when they are first created,
     * so set it before either row can be clicked.
     */
    private BaseActivity2 hostActivity;
    /**
     * Working copy that every field edits in place; while it is null, onStart stops right after
     * setting the remark row's visibility.
     */
    private Material material;
    /**
     * 配件原价，恢复默认值时使用
     */
    public double originalPrice;
    /**
     * Values 1 and 3 lock the price field unless replacement is 2; 0 and 2 enable the
     * minimum-price hint and the correction on blur; 4 shows the initial price as the hint.
     */
    private int priceControlMode; // 配件定价方案
    /**
     * Compared with 2 and -1 to hide the remark row, and passed unchanged to
     * MaintainTypeSelector.select.
     */
    private int mode;

    /**
     * Both selectors are created on the first click and reused; later clicks only give them a
     * fresh listener.
     */
    private MaintainTypeSelector maintainTypeDialog;
    private PayWaySelector payWayDialog;
    /**
     * Kept apart from material.payWay and read only when the pay-way selector opens, where a type
     * 3 value becomes its last insurance way.
     */
    private PayWay payWay;

    /**
     * These flags are read in onStart, so they must be set before the dialog is shown; all default
     * to true.
     */
    private boolean maintainTypeVisible = true;
    private boolean materialWayVisible = true;
    private boolean payWayVisible = true;
    private ValueListener<Material> materialCallback;

    public PopBeautyMaterialDialog(Context context) {
        super(context);
        // Read once in the constructor, so a later change to the isControlPrice preference reaches
        // only dialogs created after it (default 0).
        priceControlMode = AppFileUtils.getConfigPreferences(getContext()).getInt("isControlPrice", 0);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMaterial(Material material) {
        try {
            // Top-level field writes land on the clone, not on the caller's object; if clone
            // throws, the field keeps its previous value, which is null on a new dialog.
            this.material = (Material) material.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void setPayWay(PayWay payWay) {
        this.payWay = payWay;
    }

    public void setMaterialWayVisible(boolean materialWayVisible) {
        this.materialWayVisible = materialWayVisible;
    }

    public void setPayWayVisible(boolean payWayVisible) {
        this.payWayVisible = payWayVisible;
    }

    public void setMaintainTypeVisible(boolean maintainTypeVisible) {
        this.maintainTypeVisible = maintainTypeVisible;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setMaterialCallback(ValueListener<Material> materialCallback) {
        this.materialCallback = materialCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_item_repair_beauty_material);
        ButterKnife.bind(this);
        setCancelable(true);

        switchButton.getContentView();
        // Status 1 and status 2 carry these two labels; confirm turns status 1 into materialWay 1
        // and any other status into 2.
        switchButton.setButtonText(getContext().getString(R.string.repair_dispatch_way_normal),
                getContext().getString(R.string.repair_material_way_not));

        // Rate and amount fields get input type 2, while the price field gets
        // material.pricePrecision in onStart.
        discountRateEt.setInputDoubleType(2);
        discountAmountEt.setInputDoubleType(2);

        // One watcher per field, picked by view id in afterTextChanged; programmatic refills use
        // setTextNotWatcher so that price, rate and amount do not keep updating one another.
        materialPriceEt.addTextChangedListener(new FieldTextWatcher(materialPriceEt));
        discountRateEt.addTextChangedListener(new FieldTextWatcher(discountRateEt));
        discountAmountEt.addTextChangedListener(new FieldTextWatcher(discountAmountEt));
        remarkEt.addTextChangedListener(new FieldTextWatcher(remarkEt));

        counterView.setCallback(this);
        counterView.setImeOptions();
        counterView.setMinSubtract(1);

        // Only the price field gets the focus listener, which raises a too-low price to the
        // minimum when the field loses focus.
        materialPriceEt.setOnEditorActionListener(this);
        materialPriceEt.addOnFocusChangeListener(this);
        discountRateEt.setOnEditorActionListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The remark row is set before the null check, so its visibility is right even when no
        // material is set.
        if (mode == 2 || mode == -1) {
            remarkTv.setVisibility(View.GONE);
            remarkEt.setVisibility(View.GONE);
        } else {
            remarkTv.setVisibility(View.VISIBLE);
            remarkEt.setVisibility(View.VISIBLE);
        }
        if (material == null) {
            return;
        }
        materialPriceEt.setInputDoubleType(material.pricePrecision);
        nameTv.setText(material.name);
        if (!materialWayVisible) {
            getMaterialWayTv.setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
        } else {
            getMaterialWayTv.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.VISIBLE);
            // materialWay 2 selects status 2; any other value shows status 1.
            if (material.materialWay == 2) {
                switchButton.setStatus(2);
            } else {
                switchButton.setStatus(1);
            }
        }
        if (maintainTypeVisible) {
            maintainType.setVisibility(View.VISIBLE);
            maintainTypeTv.setVisibility(View.VISIBLE);
        } else {
            maintainType.setVisibility(View.GONE);
            maintainTypeTv.setVisibility(View.GONE);
        }
        if (payWayVisible) {
            // Creates a missing pay way: type 2 when the material has a buyMaterialID, otherwise
            // type 1. The default is written into material and kept on confirm.
            material.payWay = material.payWay != null ? material.payWay : new PayWay(!TextUtils.isEmpty(material.buyMaterialID) ? 2 : 1);
            // The company-qualified label is used only when both the company id and the company
            // name are present.
            if (!TextUtils.isEmpty(material.payWay.companyID) && !TextUtils.isEmpty(material.payWay.companyName)) {
                payTypeTv.setText(material.payWay.getCompanyNameForService(getContext().getResources()));
            } else {
                payTypeTv.setText(material.payWay.getPayTypeWithoutCompanyName(getContext().getResources()));
            }
        } else {
            payType.setVisibility(View.GONE);
            payTypeTv.setVisibility(View.GONE);
        }
        // The pay way is locked for materials with a buyMaterialID or with replacement 1 or 2.
        if (!TextUtils.isEmpty(material.buyMaterialID) || material.replacement == 1 || material.replacement == 2) {
            // 不可编辑
            payTypeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.important_color));
            payTypeTv.setEnabled(false);
            payTypeTv.setBackgroundResource(R.drawable.shape_white_disable);
        } else {
            // 可编辑
            payTypeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_color));
            payTypeTv.setEnabled(true);
            payTypeTv.setBackgroundResource(R.drawable.shape_white_enable);
        }
        // true keeps the material's current values instead of resetting them to defaults.
        refreshFields(true);

        // If the price field held focus, clearing it runs onFocusChange, which may raise the price
        // to the minimum.
        View focusView = getCurrentFocus(); // 获取当前的焦点view
        if (focusView != null) {
            focusView.clearFocus();
        }
    }

    /**
     * 刷新字段
     *
     * @param isReload 为 false 时先恢复默认值
     */
    private void refreshFields(boolean isReload) {
        // Called with false after a maintain type or pay way change, so resetMaterialDefault
        // rebuilds the values from originalPrice before the views are refilled.
        if (!isReload) {
            // 恢复默认
            material.resetMaterialDefault(originalPrice);
        }

        // The material's own isPriceEditable decides only outside price control modes 1 and 3, or
        // when replacement is 2.
        if ((priceControlMode == 1 || priceControlMode == 3) && material.replacement != 2) {
            // 不可编辑
            ViewUtils.setEditTextEnabled(materialPriceEt, false);
        } else {
            ViewUtils.setEditTextEnabled(materialPriceEt, material.isPriceEditable());
        }
        // These enabled states can be overridden below by updateDiscountLimits and by the
        // replacement 2 branch.
        ViewUtils.setEditTextEnabled(discountRateEt, material.isRateEditable());
        ViewUtils.setEditTextEnabled(discountAmountEt, material.isRateEditable());

        // Maintain type number "90" is fixed: the row is disabled and shown in the assist color,
        // and onClickMaintainType returns early for it.
        boolean isFixedType = material.maintainType != null && "90".equals(material.maintainType.getMaintainTypeNumber());
        maintainTypeTv.setEnabled(!isFixedType);
        if (!isFixedType) {
            maintainTypeTv.setBackgroundResource(R.drawable.shape_white_enable);
            maintainTypeTv.setTextColor(ContextCompat.getColor(maintainTypeTv.getContext(), R.color.main_color));
        } else {
            maintainTypeTv.setBackgroundResource(R.drawable.shape_white_disable);
            maintainTypeTv.setTextColor(ContextCompat.getColor(maintainTypeTv.getContext(), R.color.important_assist_color));
        }
        maintainTypeTv.setText(material.maintainType != null ? material.maintainType.getMaintainTypeName() : null);

        // 折扣信息编辑限额
        updateDiscountLimits();
        // 最低售价提示
        updatePriceHint();
        // The final amount here uses the symbol_amount format, while the watchers and
        // onValueChanged put rmb_symbol in front instead.
        discountedAmountTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatAmount((material.getLastMoney()))));
        // setTextNotWatcher refills the fields without running FieldTextWatcher, so loading values
        // does not recompute discounts.
        materialPriceEt.setTextNotWatcher(StringUtils.formatNumber(material.price, material.pricePrecision));
        discountRateEt.setTextNotWatcher(StringUtils.formatAmount(material.rate));
        discountAmountEt.setTextNotWatcher(StringUtils.formatAmount(material.discountMoney));

        // 剩余次数
        if (TextUtils.isEmpty(material.buyMaterialID)) {
            leftTimesTv.setVisibility(View.GONE);
            counterView.setMaxValue(100.0);
        } else {
            leftTimesTv.setVisibility(View.VISIBLE);
            counterView.setMaxValue(material.surplusTimes);
            leftTimesTv.setText("剩余" + StringUtils.formatNumber(material.surplusTimes, material.precision) + material.saleUnitName);
        }

        counterView.setCountValue(material.buyNumber, material.precision);
        unitTv.setText(material.saleUnitName);

        // Replacement 2 overrides the enabled states set above: the price can be edited and both
        // discount fields are locked.
        if (material.replacement == 2) {
            ViewUtils.setEditTextEnabled(materialPriceEt, true);
            ViewUtils.setEditTextEnabled(discountRateEt, false);
            ViewUtils.setEditTextEnabled(discountAmountEt, false);
            // Plain setText runs the watchers, so computerRate(0) and computerDiscountMoney(0)
            // actually zero the material's discount instead of only changing what is shown.
            discountRateEt.setText("0.00"); // 强制折扣率为0
            discountAmountEt.setText("0.00");
        }
        // setText also runs the remark watcher, which stores null for empty text.
        remarkEt.setText(material.remark);
    }

    /**
     * Sets the discount input caps: pay way type 5 caps both fields at 0; otherwise maxRate 0 or a
     * zero countMaxDiscount disables the field, and a non-zero value becomes its cap. Called after
     * each price, rate or quantity change so the caps follow the material.
     */
    private void updateDiscountLimits() {
        if (material.payWay != null && material.payWay.type == 5) {
            discountRateEt.setInputMaxValue(0.0, true);
            discountAmountEt.setInputMaxValue(0.0, true);
        } else {
            if (material.maxRate == 0) {
                ViewUtils.setEditTextEnabled(discountRateEt, false);
            } else {
                discountRateEt.setInputMaxValue(material.maxRate, true);
            }

            if (material.countMaxDiscount() == 0) {
                ViewUtils.setEditTextEnabled(discountAmountEt, false);
            } else {
                // Enables the amount field again, because an earlier call may have disabled it
                // while countMaxDiscount was 0.
                ViewUtils.setEditTextEnabled(discountAmountEt, material.isRateEditable());
                discountAmountEt.setInputMaxValue(material.countMaxDiscount(), true);
            }
        }
    }

    /**
     * The hint starts as 0.00; modes 0 and 2 show minSalePrice for pay types 1 and 3, mode 4 shows
     * the initial price, and all other cases keep 0.00.
     */
    private void updatePriceHint() {
        materialPriceEt.setHint("0.00");
        if (priceControlMode == 0 || priceControlMode == 2) {
            if (material.payWay != null && (material.payWay.type == 1 || material.payWay.type == 3)) {
                materialPriceEt.setHint(getContext().getString(R.string.repair_price_min_s, StringUtils.formatAmount(material.minSalePrice)));
            }
        } else if (priceControlMode == 4) {
            materialPriceEt.setHint(getContext().getString(R.string.repair_price_min_s, StringUtils.formatAmount(material.getInitialPrice())));
        }
    }

    @OnClick(R.id.close_iv)
    protected void onClickClose() {
        // The keyboard is hidden before dismiss, so it does not stay open after the sheet closes.
        KeyboardUtils.hideKeyboard(discountAmountEt);
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        // Checks run in order, and the first failure shows a toast and keeps the dialog open:
        // types 3 and 4 need a company id, type 4 needs a non-zero price, then the price must
        // reach getMinSalePrice. For example, a minimum of 50.00 with a price of 45 shows a toast
        // naming 50.00.
        if (payWayVisible && material.payWay != null) {
            if (TextUtils.isEmpty(material.payWay.companyID) && (material.payWay.type == 3 || material.payWay.type == 4)) {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.my_member_detail_info_settle_error_company_, material.payWay.getSettleWay(getContext().getResources())));
                return;
            }
            if (material.payWay.type == 4 && material.price == 0.d) {
                ToastUtils.showToast(getContext(), "三包结算方式的配件金额不能等于0");
                return;
            }
        }
        KeyboardUtils.hideKeyboard(discountAmountEt);
        double minSalePrice = material.getMinSalePrice(priceControlMode);
        if (minSalePrice > material.price) {
            // 最低售价校验
            ToastUtils.showToast(getContext(), getContext().getString(R.string.repair_price_hint_s, StringUtils.formatAmount(minSalePrice)));
            return;
        }
        // Remark and material way are written after dismiss, and the callback receives this same
        // working copy.
        dismiss();
        material.remark = remarkEt.getText().toString();
        if (switchButton.getStatus() == 1) {
            material.materialWay = 1;
        } else {
            material.materialWay = 2;
        }

        if (materialCallback != null) {
            materialCallback.onValue(material);
        }
    }

    public void setHostActivity(BaseActivity2 hostActivity) {
        this.hostActivity = hostActivity;
    }

    @OnClick(R.id.maintain_type_tv)
    protected void onClickMaintainType() {
        // Fixed type "90" cannot be changed here; choosing the current type again does nothing,
        // and any other type triggers refreshFields(false), which resets the price and the
        // discounts for that type.
        if (material.maintainType != null && "90".equals(material.maintainType.getMaintainTypeNumber())) {
            return;
        }
        MaintainTypeSelector.OnTypeSelectedListener typeListener = new MaintainTypeSelector.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(MaintainType type) {
                if (type.equals(material.maintainType)) {
                    return;
                }
                material.maintainType = type;
                maintainTypeTv.setText(material.maintainType.getMaintainTypeName());
                refreshFields(false);
            }
        };
        if (maintainTypeDialog == null) {
            maintainTypeDialog = new MaintainTypeSelector(hostActivity, typeListener);
        } else {
            maintainTypeDialog.setListener(typeListener);
        }
        maintainTypeDialog.select(mode, false);
    }

    @OnClick(R.id.pay_type_tv)
    protected void onClickPayWay() {
        PayWaySelector.OnPayWaySelectListener payWayListener = new PayWaySelector.OnPayWaySelectListener() {
            @Override
            public void onPayWaySelected(PayWay payWay) {
                // The same pay way is ignored; a different one replaces the old one, falls back to
                // the default type if it is null, and triggers refreshFields(false).
                if (material.payWay.equals(payWay)) {
                    return;
                }
                material.payWay = payWay;
                material.payWay = material.payWay != null ? material.payWay : new PayWay(!TextUtils.isEmpty(material.buyMaterialID) ? 2 : 1);

                // Unlike onStart, this always uses the company-qualified label.
                payTypeTv.setText(material.payWay.getCompanyNameForService(getContext().getResources()));
                refreshFields(false);
            }
        };

        if (payWayDialog == null) {
            payWayDialog = new PayWaySelector(hostActivity, payWayListener);
        } else {
            payWayDialog.setListener(payWayListener);
        }

        // The selector opens with the material's current pay way selected.
        payWayDialog.setSelectedWay(material == null ? null : material.payWay);
        // Only a dialog-level payWay of type 3 becomes the selector's last insurance way.
        if (payWay != null && payWay.type == 3) {
            payWayDialog.setLastInsuranceWay(payWay);
        }
        payWayDialog.showPayWayDialog();
    }

    /**
     * On a quantity change the caps are updated first, then the discount range and the discount
     * are recomputed from the new buyNumber; only the amount field and the total are refreshed,
     * and the rate field stays as it is.
     */
    @Override
    public void onValueChanged(double amount) {
        material.buyNumber = amount;
        updateDiscountLimits();
        material.computerDiscountRange();
        material.computerDiscount();

        discountAmountEt.setTextNotWatcher(StringUtils.formatAmount(material.discountMoney));
        discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + StringUtils.formatAmount((material.getLastMoney())));
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // On Next, the cursor moves to the end of all three numeric fields; returning false leaves
        // the default Next handling to move the focus.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            materialPriceEt.setSelection(materialPriceEt.getText().length());
            discountRateEt.setSelection(discountRateEt.getText().length());
            discountAmountEt.setSelection(discountAmountEt.getText().length());
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the price field losing focus goes further.
        if (v.getId() != R.id.material_price_et || hasFocus) return;
        // 售价输入框失去焦点时，售价低于最低售价则填入最低售价
        if (priceControlMode == 0 || priceControlMode == 2) {
            if (material.payWay != null && (material.payWay.type == 1 || material.payWay.type == 3)) {
                if (material.minSalePrice > material.price) {
                    materialPriceEt.setText(StringUtils.formatNumber(material.minSalePrice, material.pricePrecision));
                }
            }
        }
    }

    /**
     * Sends each text change to the matching Material update by view id, reading the number
     * through ViewUtils.getDoubleOrZero.
     */
    private class FieldTextWatcher extends SimpleTextWatcher {
        private final EditText editText;

        public FieldTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            double amount = ViewUtils.getDoubleOrZero(editText);
            switch (editText.getId()) {
                case R.id.material_price_et:
                    material.price = amount;
                    // 价格的变更，也引起折扣额的变更
                    material.computerDiscountRange();
                    material.computerDiscount();

                    // Caps are updated after the recompute so they reflect the new price; rate and
                    // amount are refilled without watchers so this method is not entered again.
                    updateDiscountLimits();
                    discountRateEt.setTextNotWatcher(StringUtils.formatAmount(material.rate));
                    discountAmountEt.setTextNotWatcher(StringUtils.formatAmount(material.discountMoney));
                    discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + StringUtils.formatAmount((material.getLastMoney())));
                    break;

                case R.id.discount_rate_et:
                    // computerRate derives discountMoney, which is then shown; the rate field
                    // keeps what the user typed.
                    material.computerRate(amount);
                    updateDiscountLimits();
                    discountAmountEt.setTextNotWatcher(StringUtils.formatAmount(material.discountMoney));
                    discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + StringUtils.formatAmount((material.getLastMoney())));
                    break;

                case R.id.discount_amount_et:
                    // The derived rate is written back and the amount field keeps what the user
                    // typed; the caps are not recomputed on this path.
                    material.computerDiscountMoney(amount);
                    discountRateEt.setTextNotWatcher(StringUtils.formatAmount(material.rate));
                    discountedAmountTv.setText(getContext().getString(R.string.rmb_symbol) + StringUtils.formatAmount((material.getLastMoney())));
                    break;

                case R.id.remark_et:
                    // Empty remark text is stored as null.
                    material.remark = editable.length() > 0 ? editable.toString() : null;
                    break;

                default:
                    break;
            }
        }
    }
}
