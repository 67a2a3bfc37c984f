/*
 * Custom vertical LinearLayout that inflates the retail vehicle header into itself and binds its
 * fields. A page loads a VehiclesBean with setVehiclesBean and registers a HeaderCallback and a
 * click listener. Edits to the sale price, tax rate, either tax amount or either tax tag go
 * through refreshAmounts to the callback. The page reads numbers through getCarSalePrice,
 * getTaxRate and the two tax-sum getters and writes computed results back through the setters.
 * Before saving, it calls validateInput and then updateBeanFromViews, which copies the entries
 * into the same bean.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.CarSaleMemberInfo;
import com.dornemex.ats.serviceassistant.carsale.entity.TaxRate;
import com.dornemex.ats.serviceassistant.carsale.entity.VehiclesBean;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.SimpleTextWatcher;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;

/**
 * 零售车辆信息的头部：车主、车型车辆、价格、税率与税费、备注。价格或税费一改就通过 {@link HeaderCallback}
 * 让页面重算优惠、裸车价、销售税和合计；录入完整的手机号后让页面按手机号查询客户。
 */
public class VehicleHeaderView extends LinearLayout {

    /**
     * 头部通知页面重新计算或查询
     */
    public interface HeaderCallback {

        /**
         * Called once the phone field holds exactly 11 characters, with vehiclesBean.memberPhone
         * already set to that text.
         */
        void queryMemberByPhone();

        /**
         * refreshAmounts calls refreshTaxAmounts, then refreshNakedCarPrice, then this method,
         * each time a price, a tax field or a tax tag changes.
         */
        void refreshTotalPrice();

        void refreshTaxAmounts();

        void refreshNakedCarPrice();
    }

    @BindView(R.id.car_type_tv)
    TextView brandNameTv;
    @BindView(R.id.owner_name_et)
    ClearEditText ownerEt;
    @BindView(R.id.owner_phone_et)
    ClearEditText ownerPhoneEt;
    @BindView(R.id.car_tv)
    TextView carTv;
    @BindView(R.id.interior_tv)
    TextView interiorTv;
    /**
     * interior, carColor and carOptional are the clickable selectors that setFieldsSelectable
     * enables and disables; interiorTv, carColorTv and carOptionalTv show the chosen names.
     */
    @BindView(R.id.interior)
    TextView interior;
    @BindView(R.id.car_color_tv)
    TextView carColorTv;
    @BindView(R.id.car_color)
    TextView carColor;
    @BindView(R.id.car_optional_tv)
    TextView carOptionalTv;
    @BindView(R.id.car_optional)
    TextView carOptional;
    @BindView(R.id.guide_price_tv)
    TextView guidePriceTv;
    @BindView(R.id.optional_price_tv)
    TextView optionalPriceTv;
    @BindView(R.id.car_sale_price_uint_et)
    WatcherEditText carSalePriceEt;
    @BindView(R.id.car_sale_naked_car_price_tv)
    TextView nakedCarPriceTv;
    @BindView(R.id.car_discount_amount_tv)
    TextView carDiscountAmountTv;
    @BindView(R.id.tax_rate_et)
    WatcherEditText taxRateEt;
    @BindView(R.id.car_sale_tax_tv)
    TextView carSaleTaxTv;
    @BindView(R.id.car_sale_purchase_tax_et)
    ClearEditText carSalePurchaseTaxEt;
    @BindView(R.id.car_sale_vehicle_and_vessel_tax_et)
    ClearEditText carSaleVehicleAndVesselTaxEt;
    @BindView(R.id.purchase_tax_tag)
    CheckBox purchaseTaxTag;
    @BindView(R.id.vehicle_and_vessel_tax_tag)
    CheckBox vehicleAndVesselTaxTag;
    @BindView(R.id.remark)
    WatcherEditText remarkEt;

    /**
     * The bean given to setVehiclesBean; the phone watcher, setOwnerEt, updateBeanFromViews,
     * clearVehicleInfo and setTaxRateEt write into it, and each of them skips the write while it
     * is null.
     */
    private VehiclesBean vehiclesBean;
    /**
     * May stay null, in which case refreshAmounts and the phone watcher make no callback calls.
     */
    private HeaderCallback callback;

    public VehicleHeaderView(Context context) {
        this(context, null);
    }

    public VehicleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated with this view as the attached parent, so ButterKnife.bind has to come after it
        // to find the ids.
        LayoutInflater.from(context).inflate(R.layout.view_vehicle_header, this, true);
        ButterKnife.bind(this);

        carSalePriceEt.setInputDoubleType(2);
        taxRateEt.setInputDoubleType(2);
        carSalePurchaseTaxEt.setInputDoubleType(2);
        carSaleVehicleAndVesselTaxEt.setInputDoubleType(2);

        // 售价、税率和税费一变，页面就重算优惠、裸车价、销售税和合计
        SimpleTextWatcher priceWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshAmounts();
            }
        };
        // One watcher instance serves all four amount fields, so a change in any of them
        // recomputes everything.
        carSalePriceEt.addTextChangedListener(priceWatcher);
        taxRateEt.addTextChangedListener(priceWatcher);
        carSalePurchaseTaxEt.addTextChangedListener(priceWatcher);
        carSaleVehicleAndVesselTaxEt.addTextChangedListener(priceWatcher);
        CompoundButton.OnCheckedChangeListener tagListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshAmounts();
            }
        };
        // CompoundButton calls this only when the checked state actually changes.
        purchaseTaxTag.setOnCheckedChangeListener(tagListener);
        vehicleAndVesselTaxTag.setOnCheckedChangeListener(tagListener);

        // 手机号录满11位后查询该手机号对应的客户
        ownerPhoneEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the length is exactly 11: typing a 12th character or deleting
                // back to 10 does not query again, and nothing happens before a bean has been set.
                if (vehiclesBean != null && s.length() == 11) {
                    vehiclesBean.memberPhone = s.toString();
                    if (callback != null) {
                        callback.queryMemberByPhone();
                    }
                }
            }
        });
    }

    /**
     * 车型、车辆、内饰、车身颜色和选装的点击交给页面处理
     */
    public void setListener(View.OnClickListener listener) {
        // The type selector and the vehicle row are looked up by id here rather than bound; each
        // call replaces the listener on all five views.
        findViewById(R.id.select_car_type_tv).setOnClickListener(listener);
        findViewById(R.id.car).setOnClickListener(listener);
        interior.setOnClickListener(listener);
        carColor.setOnClickListener(listener);
        carOptional.setOnClickListener(listener);
    }

    public void setCallback(HeaderCallback callback) {
        this.callback = callback;
    }

    /**
     * 用预订单/销售单的车辆数据填充头部；之后的录入由 {@link #updateBeanFromViews()} 写回同一个对象
     */
    public void setVehiclesBean(VehiclesBean vehiclesBean) {
        this.vehiclesBean = vehiclesBean;
        // The brand, series and model names are joined with "-" into the one type line.
        brandNameTv.setText(StringUtils.joinNonEmpty("-", vehiclesBean.brandName, vehiclesBean.seriesName, vehiclesBean.modelName));
        ownerEt.setTextNotWatcher(vehiclesBean.memberName);
        ownerPhoneEt.setTextNotWatcher(vehiclesBean.memberPhone);
        // The vehicle line shows the VIN when there is one, a fixed placeholder text when a stock
        // vehicle id exists without a VIN, and nothing otherwise.
        if (!TextUtils.isEmpty(vehiclesBean.vin)) {
            carTv.setText(vehiclesBean.vin);
        } else if (!TextUtils.isEmpty(vehiclesBean.vehicleId)) {
            carTv.setText(R.string.car_sale_no_chassis_number);
        } else {
            carTv.setText(null);
        }
        interiorTv.setText(vehiclesBean.innerName);
        carColorTv.setText(vehiclesBean.colorName);
        carOptionalTv.setText(vehiclesBean.optionItemNames);
        guidePriceTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatAmount(vehiclesBean.companyGuidePrice)));
        optionalPriceTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatAmount(vehiclesBean.optionItemPrice)));
        // A sale price of 0 or less leaves the field empty instead of showing 0.
        carSalePriceEt.setTextNotWatcher(vehiclesBean.salePrice > 0 ? StringUtils.formatAmount(vehiclesBean.salePrice) : null);
        taxRateEt.setTextNotWatcher(StringUtils.formatNumberOrEmpty(vehiclesBean.taxRate));
        carSalePurchaseTaxEt.setTextNotWatcher(StringUtils.formatNumberOrEmpty(vehiclesBean.purchaseTaxAmount));
        carSaleVehicleAndVesselTaxEt.setTextNotWatcher(StringUtils.formatNumberOrEmpty(vehiclesBean.vehicleVesselTaxAmount));
        // Only the value 1 checks a tag; setChecked fires the tag listener when the state changes,
        // so loading a bean can call refreshAmounts if a callback is already set.
        purchaseTaxTag.setChecked(vehiclesBean.hasPurchaseTax == 1);
        vehicleAndVesselTaxTag.setChecked(vehiclesBean.hasVehicleVesselTax == 1);
        remarkEt.setTextNotWatcher(vehiclesBean.remark);
        // 已选库存车时内饰、颜色和选装由车辆带出，不能再选
        setFieldsSelectable(TextUtils.isEmpty(vehiclesBean.vehicleId));
    }

    /**
     * 按手机号查到的客户：带出客户名称
     */
    public void setOwnerEt(CarSaleMemberInfo info) {
        // A null lookup result leaves both the name field and the bean unchanged.
        if (info == null) {
            return;
        }
        ownerEt.setTextNotWatcher(info.getMemberName());
        if (vehiclesBean != null) {
            vehiclesBean.memberName = info.getMemberName();
        }
    }

    /**
     * 车辆销售价，未录入为0
     */
    public double getCarSalePrice() {
        // parseAmount turns empty or unparseable input into 0.
        return parseAmount(carSalePriceEt);
    }

    /**
     * 税率（小数，如 13% 为 0.13）
     */
    public double getTaxRate() {
        // Divides the entered percent by 100; updateBeanFromViews stores the undivided field value
        // in the bean instead.
        return parseAmount(taxRateEt) / 100;
    }

    /**
     * 计入车辆销售价的税费（勾选“含”）之和
     */
    public double getTaxAmountIncluded() {
        // Together with getTaxAmountNotIncluded this splits the two taxes by their tags: with a
        // purchase tax of 1000 checked and a vehicle tax of 300 unchecked, this returns 1000, the
        // other returns 300, and the two always add up to the 1300 entered.
        double result = 0;
        if (purchaseTaxTag.isChecked()) {
            result += parseAmount(carSalePurchaseTaxEt);
        }
        if (vehicleAndVesselTaxTag.isChecked()) {
            result += parseAmount(carSaleVehicleAndVesselTaxEt);
        }
        return result;
    }

    /**
     * 不计入车辆销售价的税费之和
     */
    public double getTaxAmountNotIncluded() {
        double result = 0;
        if (!purchaseTaxTag.isChecked()) {
            result += parseAmount(carSalePurchaseTaxEt);
        }
        if (!vehicleAndVesselTaxTag.isChecked()) {
            result += parseAmount(carSaleVehicleAndVesselTaxEt);
        }
        return result;
    }

    /**
     * 校验车主和售价，不通过时提示
     *
     * @return true 表示通过
     */
    public boolean validateInput() {
        // The checks run in order and stop at the first empty field with a single toast; only
        // emptiness is tested, so a phone number shorter than 11 characters passes.
        if (TextUtils.isEmpty(ownerEt.getText())) {
            ToastUtils.show(getContext(), "请输入车主姓名");
            return false;
        }
        if (TextUtils.isEmpty(ownerPhoneEt.getText())) {
            ToastUtils.show(getContext(), "请输入车主电话");
            return false;
        }
        if (TextUtils.isEmpty(carSalePriceEt.getText())) {
            ToastUtils.show(getContext(), "请输入车辆销售价");
            return false;
        }
        return true;
    }

    /**
     * 把头部的录入写回车辆数据
     */
    public void updateBeanFromViews() {
        if (vehiclesBean == null) {
            return;
        }
        vehiclesBean.memberName = ownerEt.getText().toString();
        vehiclesBean.memberPhone = ownerPhoneEt.getText().toString();
        // Unparseable amounts are stored as 0, and the tax rate is stored as the entered percent,
        // not divided by 100.
        vehiclesBean.salePrice = getCarSalePrice();
        vehiclesBean.taxRate = parseAmount(taxRateEt);
        vehiclesBean.purchaseTaxAmount = parseAmount(carSalePurchaseTaxEt);
        vehiclesBean.vehicleVesselTaxAmount = parseAmount(carSaleVehicleAndVesselTaxEt);
        // The tags are written back as 1 or 0, matching the value 1 that setVehiclesBean treats as
        // checked.
        vehiclesBean.hasPurchaseTax = purchaseTaxTag.isChecked() ? 1 : 0;
        vehiclesBean.hasVehicleVesselTax = vehicleAndVesselTaxTag.isChecked() ? 1 : 0;
        vehiclesBean.remark = remarkEt.getText().toString();
    }

    /**
     * 换了车型：清掉车辆、内饰、车身颜色和选装
     */
    public void clearVehicleInfo() {
        if (vehiclesBean != null) {
            // modelId and every price except the option price are left as they are.
            vehiclesBean.vehicleId = null;
            vehiclesBean.vin = null;
            vehiclesBean.innerId = null;
            vehiclesBean.innerName = null;
            vehiclesBean.colorId = null;
            vehiclesBean.colorName = null;
            vehiclesBean.optionItemIds = null;
            vehiclesBean.optionItemNames = null;
            vehiclesBean.optionItemPrice = 0;
        }
        carTv.setText(null);
        interiorTv.setText(null);
        carColorTv.setText(null);
        carOptionalTv.setText(null);
        // The option price line is reset to a formatted 0 to match optionItemPrice.
        optionalPriceTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatAmount(0d)));
        // Without a vehicle id these fields are picked by hand again, the same rule that
        // setVehiclesBean applies.
        setFieldsSelectable(true);
    }

    /**
     * 销售日期的税率；税率一变页面重算销售税
     */
    public void setTaxRateEt(TaxRate rate) {
        if (vehiclesBean != null) {
            // rate must not be null; its taxRate is written to the field as it stands, so it uses
            // the same percent units the field shows.
            vehiclesBean.taxRate = rate.taxRate;
        }
        taxRateEt.setTextNotWatcher(StringUtils.formatNumberOrEmpty(rate.taxRate));
        // refreshAmounts is called directly here, so the page recomputes with the new rate right
        // after it is shown.
        refreshAmounts();
    }

    /**
     * 内饰、车身颜色和选装能否选择
     */
    public void setFieldsSelectable(boolean selectable) {
        interior.setEnabled(selectable);
        carColor.setEnabled(selectable);
        carOptional.setEnabled(selectable);
    }

    public void setBrandNameTv(String text) {
        brandNameTv.setText(text);
    }

    public void setCarTv(String text) {
        carTv.setText(text);
    }

    public void setInteriorTv(String text) {
        interiorTv.setText(text);
    }

    public void setCarColorTv(String text) {
        carColorTv.setText(text);
    }

    public void setCarOptionalTv(String text) {
        carOptionalTv.setText(text);
    }

    public void setGuidePriceTv(String text) {
        guidePriceTv.setText(text);
    }

    public void setOptionalPriceTv(String text) {
        optionalPriceTv.setText(text);
    }

    public void setCarDiscountAmountTv(String text) {
        carDiscountAmountTv.setText(text);
    }

    public void setNakedCarPriceTv(String text) {
        nakedCarPriceTv.setText(text);
    }

    public void setCarSaleTaxTv(String text) {
        carSaleTaxTv.setText(text);
    }

    /**
     * 价格查询：显示所选车型的厂商指导价、公司指导价和各级限价
     */
    @OnClick(R.id.car_sale_price_query)
    void onClickPrice() {
        // A model must have been chosen; without a bean or a modelId only a toast is shown.
        if (vehiclesBean == null || TextUtils.isEmpty(vehiclesBean.modelId)) {
            ToastUtils.showResource(getContext(), R.string.car_sale_brand_null_error);
            return;
        }
        // All five figures come from the bean as loaded, and the dialog offers only a confirm
        // button with no action.
        String message = "厂商指导价：" + StringUtils.formatAmount(vehiclesBean.guidancePrice)
                + "\n公司指导价：" + StringUtils.formatAmount(vehiclesBean.companyGuidePrice)
                + "\n销售顾问限价：" + StringUtils.formatAmount(vehiclesBean.persoLlimit)
                + "\n销售经理限价：" + StringUtils.formatAmount(vehiclesBean.managerLimit)
                + "\n最低限价：" + StringUtils.formatAmount(vehiclesBean.maxMiumLimit);
        CommonDialogBuilder builder = new CommonDialogBuilder(getContext());
        builder.setTitle(getContext().getString(R.string.app_name));
        builder.setMessage(message);
        builder.setConfirmButton(getContext().getString(R.string.confirm), null);
        builder.createDialog().show();
    }

    private void refreshAmounts() {
        // Does nothing until setCallback has been called.
        if (callback != null) {
            callback.refreshTaxAmounts();
            callback.refreshNakedCarPrice();
            callback.refreshTotalPrice();
        }
    }

    private double parseAmount(TextView textView) {
        // Trims first, so " 12.5 " parses to 12.5; empty text and anything Double.parseDouble
        // rejects, such as "." or "abc", give 0.
        String text = textView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
