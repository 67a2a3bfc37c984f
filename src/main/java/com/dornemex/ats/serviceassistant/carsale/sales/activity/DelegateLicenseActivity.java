/*
 * Edits the licence-plate registration options of a car sale (city, plate type, plate colour, fee
 * and a toggle), then hands the result back to the caller. An AgentLicense arrives under the
 * "agentLicenseBean" extra or is created fresh, and showInitialData fills the views from it,
 * falling back to the user's default city. The picker dialogs write straight into that same
 * object. onConfirm validates the object and returns it under the same key. The province list is
 * fetched by reloadData and cached for the city picker.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.AgentLicense;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.ChoiceDialog;
import com.dornemex.ats.serviceassistant.common.dialog.DialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.AmountTextWatcher;
import com.dornemex.ats.serviceassistant.common.utils.StringUtil;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtil;
import com.dornemex.ats.serviceassistant.common.utils.UserUtil;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.common.view.widgets.ToggleView;
import com.dornemex.ats.serviceassistant.entity.Province;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.general.dialog.CityPickerDialog;

import java.io.Serializable;
import java.util.List;

/**
 * 委托上牌
 */
public class DelegateLicenseActivity extends AssistantActivity {

    @BindView(R.id.car_sale_license_city)
    protected TextView licenseCityTv;
    @BindView(R.id.car_sale_license_type)
    protected TextView licenseTypeTv;
    @BindView(R.id.car_sale_license_color)
    protected TextView licenseColorTv;
    @BindView(R.id.car_sale_license_cost_et)
    protected ClearEditText licenseAmountEt;
    @BindView(R.id.car_sale_license_cost_tb)
    protected ToggleView totalCostTView;
    @BindView(R.id.car_sale_license_cost_rmb)
    protected TextView totalCostUnitTv;

    /**
     * Attached to the fee field in onCreate and removed in onDestroy.
     */
    private AmountTextWatcher amountWatcher = new AmountTextWatcher();
    /**
     * Created on the first showCityPicker call and reused after that. reloadData also checks
     * whether it is null to decide whether to reopen the picker.
     */
    CityPickerDialog cityDialog;
    /**
     * The object every picker edits and onConfirm returns; it is never null once showInitialData
     * has run.
     */
    private AgentLicense agentLicense;
    /**
     * Null until the first successful load; the city picker needs it.
     */
    private List<Province> provinces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsale_delegate_license);
        ButterKnife.bind(this);
        licenseAmountEt.addTextChangedListener(amountWatcher);
        // Marks four labels as required. Only the city and the fee are enforced in validateInput,
        // while the type and colour always receive defaults in showInitialData.
        ViewUtil.markRequiredField(findViewById(R.id.car_sale_license_cost_tv));
        ViewUtil.markRequiredField(findViewById(R.id.car_sale_license_city_tv));
        ViewUtil.markRequiredField(findViewById(R.id.car_sale_license_color_tv));
        ViewUtil.markRequiredField(findViewById(R.id.car_sale_license_type_tv));
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.car_sale_license_title);
        getTitleBar().setRightVisibility(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Uses the same key under which onConfirm returns the result, so the caller can pass back
        // a previous result to edit it again.
        Serializable serializable = getIntent().getSerializableExtra("agentLicenseBean");
        if (serializable == null) {
            agentLicense = new AgentLicense();
            // The first type's text is shown here, but the text is replaced later in this method
            // by agentLicense.getType().
            licenseTypeTv.setText(getResources().getStringArray(R.array.car_sale_license_types)[0]);
        } else {
            agentLicense = (AgentLicense) serializable;
            // isLicense is 1 only after onConfirm has saved the object, and only then are the city
            // text, fee and toggle restored.
            if (agentLicense.isLicense == 1) {
                if (!TextUtils.isEmpty(agentLicense.provinceName) && !TextUtils.isEmpty(agentLicense.cityName)) {
                    licenseCityTv.setText(String.format("%s%s%s", agentLicense.provinceName, getString(R.string.hyphen), agentLicense.cityName));
                }
                licenseAmountEt.setText(StringUtil.formatAmount(agentLicense.licenseAmount));
                totalCostTView.setChecked(agentLicense.hasLicense == 1);
            }
        }
        // An unsaved object, or one missing either id, takes the user's default city instead.
        if (agentLicense.isLicense == 0
                || TextUtils.isEmpty(agentLicense.provinceId)
                || TextUtils.isEmpty(agentLicense.cityId)) {
            User user = UserUtil.loadUser(this);
            // If any default field is empty, the city stays unset and validateInput blocks
            // confirmation until the user picks a city.
            if (TextUtils.isEmpty(user.defaultCityId) || TextUtils.isEmpty(user.defaultProvinceId)
                    || TextUtils.isEmpty(user.defaultCityName) || TextUtils.isEmpty(user.defaultCityId)) {
                // 没有默认的城市，需要选择城市
            } else {
                agentLicense.cityId = user.defaultCityId;
                agentLicense.cityName = user.defaultCityName;
                agentLicense.provinceId = user.defaultProvinceId;
                agentLicense.provinceName = user.defaultProvinceName;
                licenseCityTv.setText(String.format("%s%s%s", agentLicense.provinceName, getString(R.string.hyphen), agentLicense.cityName));
            }
        }
        // The type is reset to 1 every time the screen is shown, so the displayed type text always
        // follows that value.
        agentLicense.licenseType = 1;
        licenseTypeTv.setText(agentLicense.getType());
        // "1" matches the picker's one-based numbering, so it corresponds to the first colour
        // entry.
        if (TextUtils.isEmpty(agentLicense.licenseColor)) agentLicense.licenseColor = "1";
        licenseColorTv.setText(agentLicense.getLicenseColorText(this));

        return super.showInitialData();
    }

    /**
     * 加载城市列表
     */
    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        // On success the list is cached. The picker reopens only if its dialog already exists, so
        // the tap that triggers the first load does not show it and a second tap is needed.
        getApiService().listProvincesAndCities(new DecoratorResponseListener<List<Province>>(this) {
            @Override
            protected void onSucceed(List<Province> list, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(list, cache, noCache, tag);
                provinces = list;
                if (cityDialog != null) showCityPicker(licenseCityTv, list);
            }
        });
        return super.reloadData();
    }

    /**
     * 选择城市
     */
    @OnClick(R.id.car_sale_license_city_tv)
    protected void onChoiceCity() {
        // An empty list is treated as not yet loaded and triggers a fresh fetch.
        if (provinces == null || provinces.isEmpty()) {
            reloadData();
        } else {
            showCityPicker(licenseCityTv, provinces);
        }
    }

    /**
     * 选择牌照种类
     */
    @OnClick(R.id.car_sale_license_type_tv)
    protected void onChoiceType() {
        showTypePicker(licenseTypeTv, getResources().getStringArray(R.array.car_sale_license_types));
    }

    /**
     * 选择号牌颜色
     */
    @OnClick(R.id.car_sale_license_color_tv)
    protected void onChoiceColor() {
        showColorPicker(licenseColorTv, getResources().getStringArray(R.array.plate_number_color));
    }

    /**
     * 保存上牌信息
     */
    @OnClick(R.id.confirm_btn)
    protected void onConfirm() {
        String amount = licenseAmountEt.getText().toString();
        if (!validateInput(amount)) {
            return;
        }
        // validateInput rejects only empty text, so this parses whatever the fee field contains.
        agentLicense.licenseAmount = Double.valueOf(amount);
        // Marks the object as saved, so showInitialData restores its fields the next time the
        // screen opens.
        agentLicense.isLicense = 1;
        agentLicense.hasLicense = totalCostTView.isChecked() ? 1 : 0;
        Intent intent = new Intent();
        intent.putExtra("agentLicenseBean", agentLicense);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 验证信息的合理性
     */
    private boolean validateInput(String amount) {
        // This also fails after a province was picked without a city, because the picker clears
        // cityId in that case.
        if (TextUtils.isEmpty(agentLicense.provinceId) || TextUtils.isEmpty(agentLicense.cityId)) {
            ToastUtil.show(this, R.string.car_sale_city_error);
            return false;
        }
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.show(this, R.string.car_sale_cost_error);
            return false;
        }
        return true;
    }

    /**
     * 显示城市选择器
     */
    private void showCityPicker(final TextView cityView, final List<Province> provinceList) {
        if (provinceList == null || provinceList.isEmpty()) {
            return;
        }
        // The dialog and its listener are built once, and the selected ids and province list are
        // passed only at this point.
        if (cityDialog == null) {
            cityDialog = new CityPickerDialog(this);
            cityDialog.setSelectedIds(agentLicense.provinceId, agentLicense.cityId);
            cityDialog.setProvinces(provinceList);
            cityDialog.setListener(new CityPickerDialog.OnCitySelectedListener() {

                @Override
                public void onCitySelected(Province province, Province.City city) {
                    agentLicense.provinceId = province.provinceId;
                    agentLicense.provinceName = province.provinceName;
                    // Picking a province without a city clears the old city, so a city from
                    // another province cannot remain.
                    if (city != null) {
                        agentLicense.cityId = city.cityId;
                        agentLicense.cityName = city.cityName;
                    } else {
                        agentLicense.cityId = null;
                        agentLicense.cityName = null;
                    }

                    cityView.setText(StringUtil.join(getString(R.string.hyphen),
                            new String[]{agentLicense.provinceName, agentLicense.cityName}));
                }
            });
        }
        cityDialog.showPicker();
    }

    /**
     * 显示牌照种类选择器
     */
    private void showTypePicker(final TextView typeView, final String[] types) {
        if (types == null || types.length == 0) {
            return;
        }
        ChoiceDialog builder = new ChoiceDialog(this);
        builder.setItems(types);
        builder.setItemClickListener(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ignores indices outside the array, such as a negative value from a cancelled
                // choice.
                if (which < 0 || which >= types.length) {
                    return;
                }
                typeView.setText(types[which]);
                // The stored type is one-based: the first item (which 0) is stored as 1.
                agentLicense.licenseType = which + 1;
            }
        });
        builder.create(DialogBuilder.TYPE_ITEM_WHEEL).show();
    }

    /**
     * 显示车牌颜色选择器
     */
    private void showColorPicker(final TextView view, final String[] colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        ChoiceDialog builder = new ChoiceDialog(this);
        builder.setItems(colors);
        builder.setItemClickListener(null, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which < 0 || which >= colors.length) {
                    return;
                }
                view.setText(colors[which]);
                // The colour is stored as one-based text: the third item (which 2) is stored as
                // "3".
                agentLicense.licenseColor = String.valueOf(which + 1);
            }
        });
        builder.create(DialogBuilder.TYPE_ITEM_WHEEL).show();
    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher before the activity is torn down.
        licenseAmountEt.removeTextChangedListener(amountWatcher);
        super.onDestroy();
    }

}
