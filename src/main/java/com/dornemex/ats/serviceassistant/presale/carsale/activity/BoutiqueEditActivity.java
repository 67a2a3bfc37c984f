/*
 * Edits one sale line item (a BoutiqueBean passed in the launch intent) and hands the edited bean
 * back through finishWithData. Each field is filled from the bean once price-control settings
 * arrive from getDecorationParam. Every user edit writes the parsed value into the bean and runs a
 * chain of recalc methods, so the stored amounts and the shown amounts stay in step. Changing
 * quantity, unit or assist property asks the server for new prices through queryPrice. Price and
 * discount fields may be locked by priceControl and opened by password or confirmation. Completing
 * validates, may need a limit-price password, checks the discount rate with the server, then
 * submits.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.Md5Utils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText2;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.PriceControl;
import com.dornemex.ats.serviceassistant.presale.entity.sale.SupportBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.UnitBean;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueEditActivity extends AssistantActivity
        implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * Largest movement, in the touch event's pixel coordinates, that a finger may make between
     * down and up on a locked field and still count as a tap in onTouch.
     */
    private static final int TOUCH_SLOP = 100;
    /**
     * Lower bound for StringUtils.compareVersion in saveBoutique; at or above it, the server
     * discount-rate check runs before submitting.
     */
    private static final String MIN_VERSION = "2.4.0";

    /**
     * All editable fields share one focus listener and one text watcher, so afterTextChanged
     * dispatches on this recorded id to learn which value changed.
     */
    private int focusedViewId;
    /**
     * Set when the user types a quantity; the price query waits for the Done key, focus loss or
     * the complete button, and each of those clears the flag first so only one query fires per
     * edit.
     */
    private boolean qtyEdited;
    /**
     * Quantity from the bean at fill time or from the last successful price query; a failed
     * quantity query restores the bean and the field to this value.
     */
    private Double lastQty;

    @BindView(R.id.support_attribute_tv)
    TextView supportAttributeTv;
    @BindView(R.id.support_attribute_value_tv)
    TextView supportAttributeValueTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.specification_value_tv)
    TextView specificationValueTv;
    @BindView(R.id.quantity_value_et)
    WatcherEditText quantityValueEt;
    @BindView(R.id.unit_value_tv)
    TextView unitValueTv;
    @BindView(R.id.return_goods_quantity_value_tv)
    TextView returnGoodsQuantityValueTv;
    @BindView(R.id.switch_cb)
    CheckBox switchCb;
    @BindView(R.id.contain_tax_price_et)
    WatcherEditText containTaxPriceEt;
    @BindView(R.id.discount_rate_et)
    WatcherEditText2 discountRateEt;
    @BindView(R.id.discount_amount_et)
    WatcherEditText2 discountAmountEt;
    @BindView(R.id.tax_exclusive_price_value_tv)
    TextView taxExclusivePriceValueTv;
    @BindView(R.id.actual_contain_tax_price_value_tv)
    TextView actualContainTaxPriceValueTv;
    @BindView(R.id.tax_exclusive_amount_value_tv)
    TextView taxExclusiveAmountValueTv;
    @BindView(R.id.tax_amount_value_tv)
    TextView taxAmountValueTv;
    @BindView(R.id.contain_tax_amount_value_tv)
    TextView containTaxAmountValueTv;
    @BindView(R.id.present_switch_cb)
    CheckBox presentSwitchCb;
    @BindView(R.id.car_discount_amount_et)
    WatcherEditText2 carDiscountAmountEt;
    @BindView(R.id.receivable_amount_value_tv)
    TextView receivableAmountValueTv;
    @BindView(R.id.tax_rate_et)
    WatcherEditText taxRateEt;
    @BindView(R.id.tax_exclusive_receivable_amount_value_tv)
    TextView taxExclusiveReceivableAmountValueTv;
    @BindView(R.id.receivable_tax_amount_value_tv)
    TextView receivableTaxAmountValueTv;
    @BindView(R.id.remark_et)
    WatcherEditText remarkEt;
    @BindView(R.id.remark_words_tv)
    TextView remarkWordsTv;
    @BindView(R.id.package_name_tv)
    TextView packageNameTv;
    @BindView(R.id.type_value_tv)
    TextView typeValueTv;
    @BindView(R.id.contain_tax_price_lock)
    ImageView containTaxPriceLock;
    @BindView(R.id.discount_amount_lock)
    ImageView discountAmountLock;
    @BindView(R.id.per_discount_tv)
    TextView perDiscountTv;
    @BindView(R.id.line1)
    View line1;

    /**
     * Price-control settings from getDecorationParam; null until that call succeeds, and each lock
     * check here tests for null before reading it.
     */
    private PriceControl priceControl;
    private BoutiqueBean boutique;
    private List<SupportBean> supportAttrs;
    private List<UnitBean> units;

    private String saleDate;
    private String customId;
    private String saleType;

    /**
     * Decimal places for input limits and for every formatted amount; readLaunchParams defaults it
     * to 2.
     */
    private int precision;

    /**
     * Set after the user answers the "adjust price/discount" prompt with yes when editCtl is "2";
     * either flag makes fillBoutiqueData show open locks.
     */
    private boolean priceCtlUnlocked;
    /**
     * Set once the edit-control password is accepted when editCtl is "1"; handleEditLock then
     * stops asking for it.
     */
    private boolean editCtlPassed;
    /**
     * True from ACTION_DOWN until the finger moves beyond TOUCH_SLOP; ACTION_UP acts only while it
     * is still true.
     */
    private boolean tapPending = false;

    /**
     * Position of the last ACTION_DOWN, compared against each ACTION_MOVE.
     */
    private int downX = 0, downY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_boutique_edit);
        // Binds the @BindView fields to the inflated layout; each of them is null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public boolean initViews() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle(getString(R.string.title_boutique_edit));

        // The same listener object is added to seven fields, so onFocusChange records which one
        // gained focus.
        quantityValueEt.addOnFocusChangeListener(this);
        taxRateEt.addOnFocusChangeListener(this);
        containTaxPriceEt.addOnFocusChangeListener(this);
        discountRateEt.addOnFocusChangeListener(this);
        discountAmountEt.addOnFocusChangeListener(this);
        carDiscountAmountEt.addOnFocusChangeListener(this);
        remarkEt.addOnFocusChangeListener(this);
        
        // One TextWatcher for all seven fields; setTextNotWatcher calls elsewhere fill fields
        // without reaching afterTextChanged.
        quantityValueEt.addTextChangedListener(this);
        taxRateEt.addTextChangedListener(this);
        containTaxPriceEt.addTextChangedListener(this);
        discountRateEt.addTextChangedListener(this);
        discountAmountEt.addTextChangedListener(this);
        carDiscountAmountEt.addTextChangedListener(this);
        remarkEt.addTextChangedListener(this);
        
        // Done re-prices only when the quantity was actually typed; returning true consumes the
        // action, otherwise the default handling runs.
        quantityValueEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE && qtyEdited) {
                    KeyboardUtils.hide(quantityValueEt);
                    qtyEdited = false;
                    // Type 2 marks a quantity query, so a failure rolls back to lastQty.
                    queryPrice(2, false);
                    return true;
                }
                return false;
            }
        });

        return super.initViews();
    }

    @Override
    public boolean showInitialData() {
        // These four labels match the checks in validateBoutique: assist attribute, quantity and
        // tax-inclusive price.
        ViewUtils.markRequired(findViewById(R.id.support_attribute_tv));
        ViewUtils.markRequired(findViewById(R.id.quantity_tv));
        ViewUtils.markRequired(findViewById(R.id.unit_tv));
        ViewUtils.markRequired(findViewById(R.id.contain_tax_price_tv));

        return super.showInitialData();
    }

    @Override
    public boolean readLaunchParams() {
        // May be null; fillBoutiqueData then leaves every view unfilled.
        boutique = (BoutiqueBean) getIntent().getSerializableExtra("boutiqueBean");
        precision = getIntent().getIntExtra("precision", 2);
        customId = getIntent().getStringExtra("customId");
        saleDate = getIntent().getStringExtra("saleDate");
        saleType = getIntent().getStringExtra("saleType");

        // Configures the numeric fields for decimals at the given precision before any value is
        // written into them.
        quantityValueEt.setInputDoubleType(precision);
        taxRateEt.setInputDoubleType(precision);
        containTaxPriceEt.setInputDoubleType(precision);
        discountRateEt.setInputDoubleType(precision);
        discountAmountEt.setInputDoubleType(precision);
        carDiscountAmountEt.setInputDoubleType(precision);

        return super.readLaunchParams();
    }

    @Override
    public boolean reloadData() {
        // The form is filled only inside the success callback, so the fields stay empty until
        // price control has loaded.
        getLoadingManager().show();
        getApiService().getDecorationParam(new DecoratorResponseListener<PriceControl>(this) {

            @Override
            protected void onSucceed(PriceControl entity, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(entity, cache, noCache, tag);

                priceControl = entity;
                fillBoutiqueData();
            }

        });
        return super.reloadData();
    }

    /**
     * Writes every view from the bean and decides which fields are editable from decorationGiftPkg
     * and priceControl. Inputs are set through the NotWatcher setters, so filling never re-enters
     * afterTextChanged or recomputes stored amounts. The derived amounts are shown as stored on
     * the bean; only the actual tax-inclusive unit price is recomputed here.
     */
    private void fillBoutiqueData() {
        if (boutique != null) {
            // Caps the discount rate at 100; the toast tells the user the rate cannot exceed 100%.
            discountRateEt.setMaxValue(100.0);
            discountRateEt.setMaxToast("折扣率不能大于100%，请重新输入");

            // Sets the discount-amount cap before the discount field gets its value.
            updateDiscountMaxValue();

            nameTv.setText(boutique.materialName);
            codeTv.setText(boutique.materialNumber);

            // The package name row appears only when the item belongs to a gift package.
            if (TextUtils.isEmpty(boutique.decorationGiftPkgName)) {
                packageNameTv.setVisibility(View.GONE);
            } else {
                packageNameTv.setVisibility(View.VISIBLE);
                packageNameTv.setText(boutique.decorationGiftPkgName);
            }

            typeValueTv.setText(boutique.materialGroupName);
            specificationValueTv.setText(TextUtils.isEmpty(boutique.materialModel) ?
                    getString(R.string.no_info2) : boutique.materialModel);
            // The tag holds the selected assist-property id; queryPrice sends it and showError
            // restores it from the bean.
            supportAttributeValueTv.setTag(boutique.assistProperty);

            // Items outside a package show the attribute row only when assistAttr is set and
            // useAsstAttrRelation is "1"; a hidden row is skipped by validateBoutique's visibility
            // test. Package items keep the attribute fixed: not clickable, arrow removed.
            if (TextUtils.isEmpty(boutique.decorationGiftPkg)) {
                if (!TextUtils.isEmpty(boutique.assistAttr) && "1".equals(boutique.useAsstAttrRelation)) {
                    supportAttributeValueTv.setText(boutique.assistPropertyName);
                } else {
                    supportAttributeTv.setVisibility(View.GONE);
                    supportAttributeValueTv.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                }
            } else {
                supportAttributeValueTv.setClickable(false);
                supportAttributeValueTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                if (TextUtils.isEmpty(boutique.assistPropertyName)) {
                    supportAttributeValueTv.setText(getString(R.string.no_info2));
                } else {
                    supportAttributeValueTv.setText(boutique.assistPropertyName);
                }
            }

            // Package items cannot change quantity.
            if (!TextUtils.isEmpty(boutique.decorationGiftPkg)) {
                quantityValueEt.setEnabled(false);
            }

            // Seeds lastQty so a failed first quantity query can roll back to the loaded value.
            if (boutique.qty != null) {
                lastQty = boutique.qty;
                quantityValueEt.setTextNotWatcher(StringUtils.formatNumber(boutique.qty, boutique.qtyPrecision));
            }

            // The return-quantity row is hidden when there is none, but the amount math still
            // subtracts getReturnQty.
            if (boutique.returnQty == null) {
                returnGoodsQuantityValueTv.setVisibility(View.GONE);
                findViewById(R.id.return_goods_quantity_tv).setVisibility(View.GONE);
                findViewById(R.id.line3).setVisibility(View.GONE);
            } else {
                returnGoodsQuantityValueTv.setText(StringUtils.formatNumber(boutique.returnQty, boutique.qtyPrecision));
            }
            unitValueTv.setText(boutique.unitName);
            unitValueTv.setTag(boutique.unit);

            // submitBoutique writes this switch back as "1" or "0".
            switchCb.setChecked("1".equals(boutique.install));

            if (boutique.taxRate == null) {
                taxRateEt.setTextNotWatcher(StringUtils.formatDecimal(0d, precision));
            } else {
                taxRateEt.setTextNotWatcher(StringUtils.formatNumber(boutique.taxRate, precision));
            }

            // Package items get fixed price and unit. For other items, VDM002 false disables the
            // price and hides its lock; VDM002 true with editCtl "0" disables the price; "1" or
            // "2" route touches through onTouch and show a lock, open if already unlocked. Other
            // editCtl values, or a null priceControl, leave the price field as it is. Example:
            // editCtl "1" and editCtlPassed false shows a closed lock, and a tap opens the
            // password dialog.
            if (!TextUtils.isEmpty(boutique.decorationGiftPkg)) {
                containTaxPriceEt.setEnabled(false);
                unitValueTv.setClickable(false);
                unitValueTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                if (priceControl != null) {
                    if (priceControl.VDM002) {
                        if (!TextUtils.isEmpty(priceControl.editCtl)) {
                            switch (priceControl.editCtl) {
                                case "0":
                                    containTaxPriceEt.setEnabled(false);
                                    break;
                                case "1":
                                case "2":
                                    containTaxPriceEt.setOnTouchListener(this);
                                    containTaxPriceLock.setVisibility(View.VISIBLE);
                                    if (editCtlPassed || priceCtlUnlocked) {
                                        containTaxPriceLock.setImageResource(R.drawable.lock_on_blue);
                                    } else {
                                        containTaxPriceLock.setImageResource(R.drawable.lock_off_blue);
                                    }
                                    break;
                            }
                        }
                    } else {
                        containTaxPriceEt.setEnabled(false);
                        containTaxPriceLock.setVisibility(View.GONE);
                    }
                }
            }

            // Package items with discountAgain "0" cannot change discounts; other package items
            // keep both discount fields editable without a lock. Non-package items follow editCtl
            // as the price does, but without the VDM002 check.
            if (!TextUtils.isEmpty(boutique.decorationGiftPkg)) {
                if ("0".equals(boutique.discountAgain)) {
                    discountAmountEt.setEnabled(false);
                    discountRateEt.setEnabled(false);
                }
            } else {
                if (priceControl != null && !TextUtils.isEmpty(priceControl.editCtl)) {
                    switch (priceControl.editCtl) {
                        case "0":
                            discountAmountEt.setEnabled(false);
                            discountRateEt.setEnabled(false);
                            break;
                        case "1":
                        case "2":
                            discountRateEt.setOnTouchListener(this);
                            discountAmountEt.setOnTouchListener(this);
                            discountAmountLock.setVisibility(View.VISIBLE);
                            if (editCtlPassed || priceCtlUnlocked) {
                                perDiscountTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                        ContextCompat.getDrawable(this, R.drawable.lock_on_blue), null);
                                discountAmountLock.setImageResource(R.drawable.lock_on_blue);
                            } else {
                                perDiscountTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                        ContextCompat.getDrawable(this, R.drawable.lock_off_blue), null);
                                discountAmountLock.setImageResource(R.drawable.lock_off_blue);
                            }
                            break;
                    }
                }
            }

            // Each missing money value is shown as zero at the working precision.
            if (boutique.taxPrice == null) {
                containTaxPriceEt.setTextNotWatcher(StringUtils.formatDecimal(0d, precision));
            } else {
                containTaxPriceEt.setTextNotWatcher(StringUtils.formatNumber(boutique.taxPrice, precision));
            }

            if (boutique.discountAmount == null) {
                // The "AndFilter" setter is used for the two discount fields, which carry the
                // max-value limits set above.
                discountAmountEt.setTextNotWatcherAndFilter(StringUtils.formatDecimal(0d, precision));
            } else {
                discountAmountEt.setTextNotWatcherAndFilter(StringUtils.formatNumber(boutique.discountAmount, precision));
            }

            if (boutique.discountRate == null) {
                discountRateEt.setTextNotWatcherAndFilter(StringUtils.formatDecimal(0d, precision));
            } else {
                discountRateEt.setTextNotWatcherAndFilter(StringUtils.formatNumber(boutique.discountRate, precision));
            }

            if (boutique.notaxPrice == null) {
                taxExclusivePriceValueTv.setText(getString(
                        R.string.symbol_amount, StringUtils.formatDecimal(Double.valueOf(0d), precision)));
            } else {
                taxExclusivePriceValueTv.setText(getString(
                        R.string.symbol_amount, StringUtils.formatDecimal(boutique.notaxPrice, precision)));
            }

            if (boutique.amount == null) {
                taxExclusiveAmountValueTv.setText(getString(
                        R.string.symbol_amount, StringUtils.formatDecimal(Double.valueOf(0d), precision)));
            } else {
                taxExclusiveAmountValueTv.setText(getString(
                        R.string.symbol_amount, StringUtils.formatDecimal(boutique.amount, precision)));
            }

            if (boutique.taxAmount == null) {
                taxAmountValueTv.setText(getString(
                        R.string.symbol_amount, StringUtils.formatDecimal(Double.valueOf(0d), precision)));
            } else {
                taxAmountValueTv.setText(getString(
                        R.string.symbol_amount, StringUtils.formatDecimal(boutique.taxAmount, precision)));
            }

            if (boutique.actualAmount == null) {
                containTaxAmountValueTv.setText(getString(
                        R.string.symbol_amount, StringUtils.formatDecimal(Double.valueOf(0d), precision)));
            } else {
                containTaxAmountValueTv.setText(getString(
                        R.string.symbol_amount, StringUtils.formatDecimal(boutique.actualAmount, precision)));
            }

            presentSwitchCb.setChecked("1".equals(boutique.isapyGifts));

            // favorAmount is the on-car discount; an empty value shows as zero.
            if (boutique.favorAmount != null) {
                carDiscountAmountEt.setTextNotWatcher(StringUtils.formatNumber(boutique.favorAmount, precision));
            } else {
                carDiscountAmountEt.setTextNotWatcher(StringUtils.formatDecimal(0d, precision));
            }
            // Recomputed from the stored receivable and the net quantity rather than read from the
            // bean.
            recalcActualContainTaxPrice();

            if (boutique.aramount == null) {
                taxExclusiveReceivableAmountValueTv.setText(getString(
                        R.string.symbol_amount, StringUtils.formatDecimal(Double.valueOf(0d), precision)));
            } else {
                taxExclusiveReceivableAmountValueTv.setText(getString(
                        R.string.symbol_amount, StringUtils.formatDecimal(boutique.aramount, precision)));
            }

            if (boutique.artaxAmount == null) {
                receivableTaxAmountValueTv.setText(getString(
                        R.string.symbol_amount, StringUtils.formatDecimal(Double.valueOf(0d), precision)));
            } else {
                receivableTaxAmountValueTv.setText(getString(
                        R.string.symbol_amount, StringUtils.formatDecimal(boutique.artaxAmount, precision)));
            }

            if (boutique.recievePayamount == null) {
                receivableAmountValueTv.setText(getString(
                        R.string.symbol_amount, StringUtils.formatDecimal(Double.valueOf(0d), precision)));
            } else {
                receivableAmountValueTv.setText(getString(
                        R.string.symbol_amount, StringUtils.formatDecimal(boutique.recievePayamount, precision)));
            }

            // The counter shows the remark length out of 400, e.g. a 12-character remark shows
            // "12/400".
            remarkEt.setTextNotWatcher(boutique.remark);
            remarkWordsTv.setText(TextUtils.isEmpty(boutique.remark) ?
                    "0/400" : boutique.remark.length() + "/400");
        }
    }

    /**
     * Caps the discount amount at the stored tax-inclusive amount minus the on-car discount,
     * floored at zero, so discounting cannot push the receivable below zero. Example: actual 500
     * and favor 120 give a cap of 380; favor 600 gives a cap of 0.
     */
    private void updateDiscountMaxValue() {
        if (boutique.getActualAmount() - boutique.getFavorAmount() > 0) {
            discountAmountEt.setMaxValue(boutique.getActualAmount() - boutique.getFavorAmount());
        } else {
            discountAmountEt.setMaxValue(0.0);
        }
        discountAmountEt.setMaxToast("应收金额不能小于0，请重新输入折扣额");
    }

    /**
     * Complete either re-prices a typed quantity first (with validate true, so the save follows
     * the new price) or validates and saves directly.
     */
    @OnClick({R.id.support_attribute_value_tv, R.id.unit_value_tv, R.id.complete_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.support_attribute_value_tv:
                showSupportAttrPicker();
                break;
            case R.id.unit_value_tv:
                showUnitPicker();
                break;
            case R.id.complete_tv:
                if (qtyEdited) {
                    qtyEdited = false;
                    queryPrice(2, true);
                } else {
                    if (validateBoutique()) {
                        saveBoutique();
                    }
                }
                break;
        }
    }

    /**
     * Asks the server for the material's price under the current customer, sale date, sale type,
     * assist property, quantity and unit. type names what changed: 1 assist property, 2 quantity,
     * anything else unit, which selects the rollback in showError. When validate is true,
     * validation and saving follow in both the success and the error path.
     */
    private void queryPrice(final int type, final boolean validate) {
        getLoadingManager().show();

        List<String> list = new ArrayList<>();
        // The API takes a JSON list of materials; this screen always sends a one-element list.
        list.add(boutique.material);
        String materials = JsonUtils.toJson(list);

        // Sent as the raw double string, or null when no quantity is set.
        String qty = boutique.qty == null ? null : String.valueOf(boutique.qty);
        // The tag values are the pending selections; the bean keeps the committed ones until the
        // query succeeds.
        String assistProperty = (String) supportAttributeValueTv.getTag();
        String unit = (String) unitValueTv.getTag();

        getApiService().queryDecorationMaterialPrices(
                materials,
                customId,
                saleDate,
                saleType,
                assistProperty,
                qty,
                unit,
                new DecoratorResponseListener<List<BoutiqueBean>>(this) {
                    @Override
                    protected void onSucceed(List<BoutiqueBean> entity, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(entity, cache, noCache, tag);
                        // Only a single-row result is applied; any other count leaves the bean
                        // unchanged and skips the chained save.
                        if (entity != null && entity.size() == 1) {

                            // Adopts the new price limits, which the bean's isExceedLimitPrice
                            // check can read later in validateBoutique.
                            boutique.minPrice = entity.get(0).minPrice;
                            boutique.maxPrice = entity.get(0).maxPrice;

                            boutique.taxPrice = entity.get(0).taxPrice;
                            containTaxPriceEt.setTextNotWatcher(StringUtils.formatNumber(boutique.taxPrice,
                                    precision));

                            // A returned discount amount wins over a returned rate. An amount
                            // drives recalcAmounts(2), which derives the rate; a rate drives type
                            // 1, which derives the amount; with neither, both are zeroed and type
                            // 0 derives neither.
                            if (entity.get(0).discountAmount != null) {
                                boutique.discountAmount = entity.get(0).discountAmount;
                                discountAmountEt.setTextNotWatcherAndFilter(StringUtils.formatNumber(boutique.discountAmount,
                                        precision));
                                recalcNoTaxPrice();
                                recalcAmounts(2);
                            } else if (entity.get(0).discountRate != null) {
                                boutique.discountRate = entity.get(0).discountRate;
                                discountRateEt.setTextNotWatcherAndFilter(StringUtils.formatNumber(boutique.discountRate,
                                        precision));
                                recalcNoTaxPrice();
                                recalcAmounts(1);
                            } else {
                                boutique.discountAmount = 0d;
                                boutique.discountRate = 0d;
                                discountAmountEt.setTextNotWatcherAndFilter(StringUtils.formatNumber(boutique.discountAmount,
                                        precision));
                                discountRateEt.setTextNotWatcherAndFilter(StringUtils.formatNumber(boutique.discountRate,
                                        precision));
                                recalcNoTaxPrice();
                                recalcAmounts(0);
                            }

                            // The pending tags become committed only now, so a later failure rolls
                            // back to these values.
                            boutique.assistProperty = (String) supportAttributeValueTv.getTag();
                            boutique.unit = (String) unitValueTv.getTag();
                            lastQty = boutique.qty;

                            if (validate && validateBoutique()) {
                                saveBoutique();
                            }
                        }
                    }

                    @Override
                    protected void showError(int errorCode, String errorMsg) {
                        super.showError(errorCode, errorMsg);

                        // Rolls back the pending change. The quantity case also recomputes
                        // amounts, because afterTextChanged had already applied the typed
                        // quantity.
                        if (type == 1) {
                            supportAttributeValueTv.setText(boutique.assistPropertyName);
                            supportAttributeValueTv.setTag(boutique.assistProperty);
                        } else if (type == 2) {
                            boutique.qty = lastQty;
                            if (boutique.qty != null) {
                                quantityValueEt.setTextNotWatcher(
                                        StringUtils.formatNumber(boutique.qty, boutique.qtyPrecision));
                            } else {
                                quantityValueEt.setTextNotWatcher(null);
                            }

                            recalcActualAmount();
                        } else {
                            unitValueTv.setText(boutique.unitName);
                            unitValueTv.setTag(boutique.unit);
                        }

                        // The save is still attempted after a failure, using the restored values.
                        if (validate && validateBoutique()) {
                            saveBoutique();
                        }
                    }
                });
    }

    /**
     * Writes the install switch and the remark into the bean and returns it; the other fields were
     * written during editing. A whitespace-only remark becomes null.
     */
    private void submitBoutique() {
        if (switchCb.isChecked()) {
            boutique.install = "1";
        } else {
            boutique.install = "0";
        }

        boutique.remark = ViewUtils.getText(remarkEt);
        if (boutique.remark != null && TextUtils.isEmpty(boutique.remark.trim())) {
            boutique.remark = null;
        }

        finishWithData(boutique);
    }

    /**
     * Checks run in order and the first failure shows a toast and returns false, e.g. quantity 0
     * gives "quantity must be greater than 0". Over the price limit, limitPriceCtl "0" blocks with
     * a dialog, "1" asks for a password and "2" asks to confirm. Those two paths return false here
     * and later call saveBoutique themselves. Other limitPriceCtl values fall through to the
     * on-car discount check.
     */
    private boolean validateBoutique() {
        // Only a visible attribute row is required; rows hidden by fillBoutiqueData skip this
        // check.
        if (supportAttributeValueTv.getVisibility() == View.VISIBLE && supportAttributeValueTv.getText().length() == 0) {
            ToastUtils.show(this, "辅助属性不能为空");
            return false;
        }

        // Reads the quantity through the bean's getter, not the raw qty field.
        if (boutique.getQty() <= 0) {
            ToastUtils.show(this, "数量必须大于0");
            return false;
        }

        // Tests the price field's text rather than the bean's value, so an empty field fails even
        // if taxPrice holds a number.
        if (containTaxPriceEt.getText().length() == 0) {
            ToastUtils.show(this, "含税单价不能为空");
            return false;
        }

        if (boutique.isExceedLimitPrice() && priceControl != null && !TextUtils.isEmpty(priceControl.limitPriceCtl)) {
            switch (priceControl.limitPriceCtl) {
                case "0":
                    DialogShareHelper.showDialog(
                            this,
                            null,
                            "含税单价或实际含税单价不符合价格控制策略的限价控制！",
                            null,
                            false);
                    return false;
                case "1":
                    showLimitPricePasswordDialog();
                    return false;
                case "2":
                    // Confirming re-runs only the on-car discount check before saving; the earlier
                    // checks have already passed.
                    CommonDialogBuilder builder = new CommonDialogBuilder(this);
                    builder.setTitle(null);
                    builder.setMessage("含税单价或实际含税单价不符合价格控制策略的限价控制，是否继续？")
                            .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (checkFavorNotExceedAmount()) {
                                        saveBoutique();
                                    }
                                }
                            });
                    builder.setNegativeButton(getString(R.string.cancel), null);
                    builder.create().show();
                    return false;
            }
        }
        // Within the price limit, or with no limit control, only the on-car discount check
        // remains.
        return checkFavorNotExceedAmount();
    }

    /**
     * Asks for the limit-price password. The eye checkbox switches between plain and masked text
     * and keeps the cursor at the end. The keyboard is posted 100 ms later, after show has run.
     */
    private void showLimitPricePasswordDialog() {
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle("含税单价或实际含税单价不符合价格控制策略的限价控制");
        final View passwordView = builder.inflateCustomView(R.layout.view_password_input_dialog);
        final EditText passwordEt = (EditText) passwordView.findViewById(R.id.password_input_et);
        ((CheckBox) passwordView.findViewById(R.id.eye_cb)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordEt.setSelection(passwordEt.getText().length());
            }
        });
        passwordEt.requestFocus();
        passwordEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.show(passwordEt);
            }
        }, 100);
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hide(passwordView);
            }
        });
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hide(passwordEt);
                // An empty password turns off auto-dismiss on the builder, so the dialog stays up
                // while the toast asks for input.
                if (passwordEt.length() == 0) {
                    builder.setAutoDismiss(false);
                    ToastUtils.show(BoutiqueEditActivity.this, "请输入密码");
                    return;
                }

                // There is no field to unlock here, so the target is null; success continues to
                // the favor check and the save.
                submitControlPassword("LIMITPRICECTL", null, passwordEt.getText().toString());
            }
        });

        builder.create().show();
    }

    /**
     * Applies the gift switch only when the user pressed it, ignoring setChecked calls from code
     * such as afterTextChanged. Checked makes the on-car discount equal the whole tax-inclusive
     * amount and locks that field; unchecked clears it. Example: actual 300, checked gives favor
     * 300, so the discount base and cap become 0 and the receivable becomes 0.
     */
    @OnCheckedChanged(R.id.present_switch_cb)
    public void onCheckedChange(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }

        ViewUtils.hideKeyboard(this);

        if (isChecked) {
            boutique.isapyGifts = "1";
            carDiscountAmountEt.setEnabled(false);
            boutique.favorAmount = boutique.actualAmount;

            if (boutique.favorAmount != null) {
                carDiscountAmountEt.setTextNotWatcher(StringUtils.formatNumber(boutique.favorAmount, precision));
            } else {
                carDiscountAmountEt.setTextNotWatcher(StringUtils.formatDecimal(0d, precision));
            }

        } else {
            boutique.isapyGifts = "0";
            carDiscountAmountEt.setEnabled(true);
            boutique.favorAmount = null;
            carDiscountAmountEt.setTextNotWatcher(null);
        }

        // The discount amount is recomputed from the unchanged rate against the new base, then the
        // receivable and the cap.
        recalcDiscountAmount();
        recalcReceivable();
        updateDiscountMaxValue();
    }

    /**
     * Loads the attribute list on first use and opens the picker when it arrives. Picking the
     * committed id, or an entry with a null id, does nothing; otherwise the pending text and tag
     * change and a type-1 price query follows.
     */
    private void showSupportAttrPicker() {
        if (supportAttrs != null && supportAttrs.size() > 0) {
            String[] items = new String[supportAttrs.size()];
            for (int i = 0; i < supportAttrs.size(); i++) {
                items[i] = supportAttrs.get(i).name;
            }
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setItems(items);
            builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (supportAttrs.get(which).id != null && !supportAttrs.get(which).id.equals(boutique.assistProperty)) {
                        supportAttributeValueTv.setText(supportAttrs.get(which).name);
                        supportAttributeValueTv.setTag(supportAttrs.get(which).id);
                        queryPrice(1, false);
                    }
                }
            });
            builder.createWithStyle(2).show();
        } else {
            loadSupportAttrs();
        }
    }

    /**
     * An empty or failed result shows nothing and leaves the list unusable, so the next tap loads
     * again.
     */
    private void loadSupportAttrs() {
        getLoadingManager().show();
        String material = boutique == null ? null : boutique.material;
        getApiService().queryEasSelectSupport("REP_ASSTATTRVALUE_ENUM",
                material,
                new DecoratorResponseListener<List<SupportBean>>(this) {

                    @Override
                    protected void onSucceed(List<SupportBean> entity, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(entity, cache, noCache, tag);

                        supportAttrs = entity;
                        if (supportAttrs != null && supportAttrs.size() > 0) {
                            showSupportAttrPicker();
                        }
                    }
                });
    }

    /**
     * Works like the attribute picker for units: lazy load, skip the committed or null unit id,
     * then a type-3 price query.
     */
    private void showUnitPicker() {
        if (units != null && units.size() > 0) {
            String[] items = new String[units.size()];
            for (int i = 0; i < units.size(); i++) {
                items[i] = units.get(i).unitName;
            }
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setItems(items);
            builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (units.get(which).unitId != null && !units.get(which).unitId.equals(boutique.unit)) {
                        unitValueTv.setText(units.get(which).unitName);
                        unitValueTv.setTag(units.get(which).unitId);
                        queryPrice(3, false);
                    }
                }
            });
            builder.createWithStyle(2).show();
        } else {
            loadUnits();
        }
    }

    /**
     * As with attributes, an empty result leaves units unset so the next tap retries.
     */
    private void loadUnits() {
        getLoadingManager().show();
        String material = boutique == null ? null : boutique.material;

        getApiService().queryEasSelectUnit(
                "REP_MEASUREUNIT_ENUM",
                material,
                new DecoratorResponseListener<List<UnitBean>>(this) {
                    @Override
                    protected void onSucceed(List<UnitBean> entity, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(entity, cache, noCache, tag);

                        units = entity;
                        if (units != null && units.size() > 0) {
                            showUnitPicker();
                        }
                    }
                });
    }

    /**
     * Attached only to locked fields. It consumes every event, so a locked field never takes focus
     * or shows a keyboard through a tap. A release counts as a tap only if no move exceeded
     * TOUCH_SLOP on either axis. Example: down at (10,10) and a move to (150,12) give dx 140 >
     * 100, so the release is ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                tapPending = true;
                break;
            case MotionEvent.ACTION_UP:
                if (tapPending) {
                    switch (v.getId()) {
                        case R.id.contain_tax_price_et:
                            // The price field re-checks VDM002 here; the discount fields do not.
                            if (priceControl != null && priceControl.VDM002) {
                                handleEditLock(containTaxPriceEt);
                            }
                            break;
                        case R.id.discount_amount_et:
                            handleEditLock(discountAmountEt);
                            break;
                        case R.id.discount_rate_et:
                            handleEditLock(discountRateEt);
                            break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                if (Math.abs(moveX - downX) > TOUCH_SLOP || Math.abs(moveY - downY) > TOUCH_SLOP) {
                    tapPending = false;
                }
                break;
        }
        return true;
    }

    /**
     * editCtl "1" asks for a password until one has been accepted; "2" asks for a yes/no
     * confirmation; other values leave the field locked.
     */
    private void handleEditLock(EditText et) {
        if (priceControl != null && !TextUtils.isEmpty(priceControl.editCtl)) {
            switch (priceControl.editCtl) {
                case "1":
                    if (!editCtlPassed) {
                        showModifyControlDialog(et);
                    }
                    break;
                case "2":
                    confirmModifyControl(et);
                    break;
            }
        }
    }

    /**
     * Asks for the edit-control password that opens target. The dialog mechanics match
     * showLimitPricePasswordDialog, but success unlocks fields instead of saving.
     */
    private void showModifyControlDialog(final EditText target) {
        final CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTitle("修改控制");
        final View passwordView = builder.inflateCustomView(R.layout.view_password_input_dialog);
        final EditText passwordEt = (EditText) passwordView.findViewById(R.id.password_input_et);
        ((CheckBox) passwordView.findViewById(R.id.eye_cb)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordEt.setSelection(passwordEt.getText().length());
            }
        });
        passwordEt.requestFocus();
        passwordEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.show(passwordEt);
            }
        }, 100);
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hide(passwordView);
            }
        });
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hide(passwordEt);
                // Same empty-password handling as the limit-price dialog: the dialog stays open
                // and a toast asks for input.
                if (passwordEt.length() == 0) {
                    builder.setAutoDismiss(false);
                    ToastUtils.show(BoutiqueEditActivity.this, "请输入密码");
                    return;
                }

                submitControlPassword("EDITCTL", target, passwordEt.getText().toString());
            }
        });

        builder.create().show();
    }

    /**
     * Sends an MD5 hash of the password wrapped in a fixed prefix and suffix, along with the
     * control type. On success, EDITCTL unlocks the fields and focuses target, and LIMITPRICECTL
     * continues to the favor check and the save. Failures go to the listener's default handling.
     */
    private void submitControlPassword(final String type, final EditText target, String password) {
        getLoadingManager().show();
        String source = "PASSWORD_SALT_PLACEHOLDER" + password + "cargee";
        getApiService().checkDecorationPassword(type,
                Md5Utils.md5(source),
                "cargee",
                new DecoratorResponseListener<RE.Common>(this) {
                    @Override
                    protected void onSucceed(RE.Common entity, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(entity, cache, noCache, tag);

                        if ("EDITCTL".equals(type)) {
                            editCtlPassed = true;
                            unlockFields(2, target);
                        } else {
                            if (checkFavorNotExceedAmount()) {
                                saveBoutique();
                            }
                        }
                    }
                });
    }

    /**
     * When the version comparison is at least zero and the item is neither in a package nor a
     * gift, the server checks the discount rate for the material group before submitting. Error
     * 112 shows the server's message in a dialog and submits nothing; other errors use the default
     * handling.
     */
    private void saveBoutique() {
        if (StringUtils.compareVersion(AppPrefs.getAppKey(), MIN_VERSION) >= 0) {
            if (TextUtils.isEmpty(boutique.decorationGiftPkg) && !presentSwitchCb.isChecked()) {
                getLoadingManager().show();
                getApiService().checkDiscountRate(boutique.materialGroup, ViewUtils.getDouble(discountRateEt),
                        new DecoratorResponseListener<RE.Common>(BoutiqueEditActivity.this) {
                            @Override
                            protected void onSucceed(RE.Common entity, boolean cache, boolean noCache, Object tag) {
                                super.onSucceed(entity, cache, noCache, tag);

                                submitBoutique();
                            }

                            @Override
                            protected void showError(int errorCode, String errorMsg) {
                                if (errorCode == 112) {
                                    getLoadingManager().dismiss();
                                    DialogShareHelper.showMessage(BoutiqueEditActivity.this, errorMsg);
                                } else {
                                    super.showError(errorCode, errorMsg);
                                }
                            }
                        });
            } else {
                submitBoutique();
            }
        } else {
            submitBoutique();
        }
    }

    /**
     * The on-car discount may equal the tax-inclusive amount but not exceed it; e.g. favor 520
     * against actual 500 gives a toast and false.
     */
    private boolean checkFavorNotExceedAmount() {
        if (boutique.getFavorAmount() > boutique.getActualAmount()) {
            ToastUtils.show(this, "随车优惠金额不能大于含税金额！");
            return false;
        }
        return true;
    }

    /**
     * Shown only until the first unlock. The "no" label sits on the positive button with no
     * action, and the "yes" label on the negative button unlocks.
     */
    private void confirmModifyControl(final EditText target) {
        if (!priceCtlUnlocked) {
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setTitle("修改控制")
                    .setMessage("是否进行价格/折扣调整？")
                    .setPositiveButton(getString(R.string.no), null);
            builder.setNegativeButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    unlockFields(1, target);
                }
            });
            builder.create().show();
        }
    }

    /**
     * Type 1 records the confirmation, any other type the password. Either one opens all three
     * locks together and removes their touch listeners, so one unlock applies to price, rate and
     * amount. The keyboard is posted to target 100 ms after it takes focus.
     */
    private void unlockFields(int type, final EditText target) {
        if (type == 1) {
            priceCtlUnlocked = true;
        } else {
            editCtlPassed = true;
        }
        containTaxPriceLock.setImageResource(R.drawable.lock_on_blue);
        perDiscountTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(this, R.drawable.lock_on_blue), null);
        discountAmountLock.setImageResource(R.drawable.lock_on_blue);
        containTaxPriceEt.setOnTouchListener(null);
        discountRateEt.setOnTouchListener(null);
        discountAmountEt.setOnTouchListener(null);
        target.requestFocus();
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.show(target);
            }
        }, 100);
    }

    /**
     * Records gains by id. A loss re-prices only when the recorded id is still the quantity field
     * and a quantity was typed.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {// 记录当前获得焦点的View
            focusedViewId = v.getId();
        } else {
            if (focusedViewId == R.id.quantity_value_et) {
                if (qtyEdited) {
                    qtyEdited = false;
                    queryPrice(2, false);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each case writes the parsed value into the bean, then recomputes what depends on it. Tax
     * rate changes the tax-exclusive figures but not the tax-inclusive amount. The remark case
     * only updates its counter.
     */
    @Override
    public void afterTextChanged(Editable s) {
        switch (focusedViewId) {
            case R.id.quantity_value_et:
                qtyEdited = true;
                // The bean takes the typed quantity at once, while the price query waits;
                // showError puts lastQty back if that query fails.
                boutique.qty = ViewUtils.getDouble(quantityValueEt);
                recalcActualAmount();
                break;
            case R.id.tax_rate_et:
                boutique.taxRate = ViewUtils.getDouble(taxRateEt);
                recalcNoTaxPrice();
                recalcNoTaxAmount();
                recalcNoTaxReceivable();
                break;
            case R.id.contain_tax_price_et:
                boutique.taxPrice = ViewUtils.getDouble(containTaxPriceEt);
                recalcNoTaxPrice();
                recalcActualAmount();
                break;
            case R.id.discount_rate_et:
                // Rate edits derive the amount; amount edits below derive the rate. Each updates
                // the receivable after.
                boutique.discountRate = ViewUtils.getDouble(discountRateEt);
                recalcDiscountAmount();
                recalcReceivable();
                break;
            case R.id.discount_amount_et:
                boutique.discountAmount = ViewUtils.getDouble(discountAmountEt);
                recalcDiscountRate();
                recalcReceivable();
                break;
            case R.id.car_discount_amount_et:
                boutique.favorAmount = ViewUtils.getDouble(carDiscountAmountEt);
                recalcDiscountAmount();
                recalcReceivable();
                updateDiscountMaxValue();
                // Exact equality auto-ticks the gift switch; e.g. actual 200 and a typed 200 lock
                // the field as a gift. The isPressed test in onCheckedChange keeps that setChecked
                // from re-running the gift logic.
                if (boutique.getFavorAmount() == boutique.getActualAmount()) {
                    presentSwitchCb.setChecked(true);
                    boutique.isapyGifts = "1";
                    carDiscountAmountEt.setEnabled(false);
                }
                break;
            case R.id.remark_et:
                int remainCount = s.length();
                remarkWordsTv.setText(getString(R.string.eas_remark_num_400_d, remainCount));
                break;
        }
    }

    /**
     * Tax-exclusive price = tax-inclusive price / (1 + rate/100); e.g. 113 at 13% gives 100. A
     * rate of -100 skips the update and leaves the old value.
     */
    private void recalcNoTaxPrice() {
        if (1d + boutique.getTaxRate() / 100d != 0) {
            boutique.notaxPrice = boutique.getTaxPrice() / (1d + boutique.getTaxRate() / 100d);
            taxExclusivePriceValueTv.setText(
                    getString(R.string.symbol_amount, StringUtils.formatDecimal(boutique.notaxPrice, precision)));
        }
    }

    /**
     * Tax-exclusive amount = actual / (1 + rate/100), then the tax is the difference; e.g. 226 at
     * 13% gives 200 and tax 26.
     */
    private void recalcNoTaxAmount() {
        if (1d + boutique.getTaxRate() / 100d != 0) {
            boutique.amount = boutique.getActualAmount() / (1d + boutique.getTaxRate() / 100d);
            taxExclusiveAmountValueTv.setText(
                    getString(R.string.symbol_amount, StringUtils.formatDecimal(boutique.amount, precision)));
            recalcTaxAmount();
        }
    }

    private void recalcTaxAmount() {
        boutique.taxAmount = boutique.getActualAmount() - boutique.getAmount();
        taxAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDecimal(boutique.taxAmount, precision)));
    }

    /**
     * Tax-inclusive amount = price × (quantity − returned); e.g. 50 × (5 − 1) = 200. A gift copies
     * it into the on-car discount. The rate is held while the discount amount rescales, followed
     * by the receivable and the cap.
     */
    private void recalcActualAmount() {
        boutique.actualAmount = boutique.getTaxPrice() * (boutique.getQty() - boutique.getReturnQty());
        containTaxAmountValueTv.setText(
                getString(R.string.symbol_amount, StringUtils.formatDecimal(boutique.actualAmount, precision)));

        if (presentSwitchCb.isChecked()) {
            boutique.favorAmount = boutique.actualAmount;
            carDiscountAmountEt.setTextNotWatcher(StringUtils.formatNumber(boutique.favorAmount, precision));
        }

        recalcNoTaxAmount();
        recalcDiscountAmount();
        recalcReceivable();
        updateDiscountMaxValue();
    }

    /**
     * Same chain as recalcActualAmount, used after a price query. type picks which discount value
     * is derived: 1 keeps the rate and derives the amount, 2 keeps the amount and derives the
     * rate, 0 derives neither because both were just zeroed.
     */
    private void recalcAmounts(int type) {
        boutique.actualAmount = boutique.getTaxPrice() * (boutique.getQty() - boutique.getReturnQty());
        containTaxAmountValueTv.setText(
                getString(R.string.symbol_amount, StringUtils.formatDecimal(boutique.actualAmount, precision)));

        if (presentSwitchCb.isChecked()) {
            boutique.favorAmount = boutique.actualAmount;
            carDiscountAmountEt.setTextNotWatcher(StringUtils.formatNumber(boutique.favorAmount, precision));
        }

        recalcNoTaxAmount();

        if (type == 1) {
            recalcDiscountAmount();
        } else if (type == 2) {
            recalcDiscountRate();
        }

        recalcReceivable();
        updateDiscountMaxValue();
    }

    /**
     * Rate = 100 × discount / (actual − favor), floored at 0; e.g. 30 on a base of 300 gives 10. A
     * zero base skips the update.
     */
    private void recalcDiscountRate() {
        if (boutique.getActualAmount() - boutique.getFavorAmount() != 0) {
            boutique.discountRate = 0 + 100 * boutique.getDiscountAmount() / (boutique.getActualAmount() - boutique.getFavorAmount());
            if (boutique.discountRate < 0) {
                boutique.discountRate = 0d;
            }
            discountRateEt.setTextNotWatcherAndFilter(StringUtils.formatNumber(boutique.discountRate, precision));
        }
    }

    /**
     * Amount = rate × (actual − favor) / 100; e.g. rate 10, actual 500 and favor 100 give 40. A
     * negative base gives a negative amount, which is floored to 0.
     */
    private void recalcDiscountAmount() {
        boutique.discountAmount = 0 + (boutique.getDiscoutRate() * (boutique.getActualAmount() - boutique.getFavorAmount())) / 100;
        if (boutique.discountAmount < 0) {
            boutique.discountAmount = 0d;
        }
        discountAmountEt.setTextNotWatcherAndFilter(StringUtils.formatNumber(boutique.discountAmount, precision));
    }

    /**
     * Receivable = actual − on-car discount − discount; e.g. 500 − 100 − 40 = 360. The
     * tax-exclusive receivable and the actual unit price follow from it.
     */
    private void recalcReceivable() {
        boutique.recievePayamount = boutique.getActualAmount() - boutique.getFavorAmount() - boutique.getDiscountAmount();
        receivableAmountValueTv.setText(
                getString(R.string.symbol_amount, StringUtils.formatDecimal(boutique.recievePayamount, precision)));

        recalcNoTaxReceivable();
        recalcActualContainTaxPrice();
    }

    /**
     * Tax-exclusive receivable = receivable / (1 + rate/100); e.g. 339 at 13% gives 300.
     */
    private void recalcNoTaxReceivable() {
        boutique.aramount = boutique.getRecievePayamount() / (1d + boutique.getTaxRate() / 100d);
        taxExclusiveReceivableAmountValueTv.setText(
                getString(R.string.symbol_amount, StringUtils.formatDecimal(boutique.aramount, precision)));

        recalcReceivableTax();
    }

    /**
     * Receivable tax = receivable × r / (1 + r), with r = rate/100; e.g. 339 at 13% gives 39, so
     * the tax-exclusive receivable plus this tax equals the receivable.
     */
    private void recalcReceivableTax() {
        boutique.artaxAmount =
                (boutique.getRecievePayamount() * (boutique.getTaxRate() / 100d))
                        / (1d + boutique.getTaxRate() / 100d);

        receivableTaxAmountValueTv.setText(
                getString(R.string.symbol_amount, StringUtils.formatDecimal(boutique.artaxAmount, precision)));
    }

    /**
     * Actual unit price = receivable / net quantity; e.g. 360 / (5 − 1) = 90. A net quantity of
     * zero shows 0 rather than dividing.
     */
    private void recalcActualContainTaxPrice() {
        if (boutique.getQty() - boutique.getReturnQty() != 0) {
            boutique.actualContainTaxPrice = boutique.getRecievePayamount() / (boutique.getQty() - boutique.getReturnQty());
            actualContainTaxPriceValueTv.setText(
                    getString(R.string.symbol_amount, StringUtils.formatDecimal(Double.valueOf(boutique.actualContainTaxPrice), precision)));
        } else {
            boutique.actualContainTaxPrice = 0d;
            actualContainTaxPriceValueTv.setText(
                    getString(R.string.symbol_amount, StringUtils.formatDecimal(Double.valueOf(boutique.actualContainTaxPrice), precision)));
        }
    }
}
