/*
 * Lets the user pick a dealer and enter an amount, then returns the edited SecondHandCar to the
 * caller under the secondHandCarBean extra. An incoming bean with isSechand 1 pre-fills the dealer
 * name and amount; a missing bean is replaced by a new one. The dealer list comes from
 * listSecondHandDealers and is cached in dealerList; picking a row writes the dealer name into
 * licenseCityTv and its secHandDealerId into that view's tag, which validateInput and onConfirm
 * read back. The amount field carries a DecimalInputWatcher added in onCreate and removed in
 * onDestroy.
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
import com.dornemex.ats.serviceassistant.carsale.entity.SecondHandCar;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.TwoLevelWheelDialog;
import com.dornemex.ats.serviceassistant.common.plate.DecimalInputWatcher;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;

import java.util.List;

public class SecondHandCarActivity extends AssistantActivity {
    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null before that call.
     */
    @BindView(R.id.car_sale_license_cost_et) protected ClearEditText licenseAmountEt;
    @BindView(R.id.car_sale_license_city) protected TextView licenseCityTv;
    @BindView(R.id.car_sale_license_cost_rmb) protected TextView totalCostUnitTv;
    
    /**
     * Null until the first successful fetch; onChoiceCity fetches again while it is null or empty.
     */
    private List<SecondHandCar> dealerList;
    /**
     * showInitialData replaces a missing extra with a new bean so onConfirm can write into it.
     */
    private SecondHandCar selectedCar;
    private DecimalInputWatcher amountWatcher = new DecimalInputWatcher();
    TwoLevelWheelDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsale_second_hand_car);
        // Must follow setContentView, since the bindings look up views in the window's decor view.
        ButterKnife.bind(this);
        licenseAmountEt.addTextChangedListener(amountWatcher);
        ViewUtils.markRequiredField(findViewById(R.id.car_sale_license_cost_tv));
        ViewUtils.markRequiredField(findViewById(R.id.car_sale_license_city_tv));
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.car_sale_second_hand_car_title);
        getTitleBar().setDisplayMode(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        Intent intent = getIntent();
        selectedCar = (SecondHandCar) intent.getSerializableExtra("secondHandCarBean");
        if (selectedCar == null) {
            selectedCar = new SecondHandCar();
        } else {
            // Only a bean already marked with isSechand 1 pre-fills the form; otherwise the fields
            // stay empty.
            if (selectedCar.isSechand == 1) {
                if (!TextUtils.isEmpty(selectedCar.secHandDealerName)) {
                    licenseCityTv.setText(selectedCar.secHandDealerName);
                    // The tag holds the dealer id, which is what validateInput checks; the text
                    // alone does not count as a choice.
                    licenseCityTv.setTag(selectedCar.secHandDealerId);
                }
                licenseAmountEt.setText(StringUtils.formatPlainDown(selectedCar.secHandAmount));
            }
        }
        return true;
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().listSecondHandDealers(new DecoratorResponseListener<List<SecondHandCar>>(this) {
            @Override
            protected void onSucceed(List<SecondHandCar> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                dealerList = data;
                // Every successful fetch opens the picker at once, so tapping the dealer field
                // with no cached list both loads and shows the choices.
                showDealerPicker(licenseCityTv, dealerList);
            }
        });
        return super.reloadData();
    }

    @OnClick(R.id.car_sale_license_city_tv)
    protected void onChoiceCity() {
        // An empty list triggers a new fetch; if that also returns nothing, showDealerPicker shows
        // the no-data toast.
        if (dealerList == null || dealerList.isEmpty()) {
            reloadData();
        } else {
            showDealerPicker(licenseCityTv, dealerList);
        }
    }

    @OnClick(R.id.confirm_btn)
    protected void onConfirm() {
        String amountStr = licenseAmountEt.getText().toString();
        // Validation runs first, so parsing only sees non-empty text with a dealer chosen.
        if (!validateInput(amountStr)) {
            return;
        }
        try {
            // If the text still fails to parse, the amount becomes null instead of aborting, so
            // the result carries the dealer without an amount.
            selectedCar.secHandAmount = Double.parseDouble(amountStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            selectedCar.secHandAmount = null;
        }
        selectedCar.isSechand = 1;
        selectedCar.secHandDealerName = ViewUtils.getTextOrNull(licenseCityTv);
        selectedCar.secHandDealerId  = (String) licenseCityTv.getTag();

        Intent intent = new Intent();
        intent.putExtra("secondHandCarBean", selectedCar);
        setResult(RESULT_OK, intent);
        finish();
    }

    private boolean validateInput(String amountStr) {
        // The dealer is checked before the amount, so with both missing only the dealer message
        // appears.
        String selectedDealerId = (String) licenseCityTv.getTag();
        if (TextUtils.isEmpty(selectedDealerId)) {
            ToastUtils.showToast(this, R.string.car_sale_second_hand_car_dealer_error);
            return false;
        }
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtils.showToast(this, R.string.car_sale_second_hand_car_cost_error);
            return false;
        }
        return true;
    }

    private void showDealerPicker(final TextView dealerTv, final List<SecondHandCar> dealers) {
        // The names array is parallel to dealers, so a picked index selects both the shown name
        // and its id.
        final String[] items = toDealerNames(dealers);
        if (items == null || items.length == 0) {
            ToastUtils.showToast(this, R.string.car_sale_second_hand_car_dealer_no_data);
            return;
        }
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(items);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An index outside the items leaves the current choice unchanged; for dealers [A
                // with id "7", B with id "9"], which 1 sets text B and tag "9".
                if (which >= 0 && which < items.length) {
                    dealerTv.setText(items[which]);
                    dealerTv.setTag(dealers.get(which).secHandDealerId);
                }
            }
        });
        builder.createDialog(2).show();
    }


    private String[] toDealerNames(List<SecondHandCar> items) {
        // Returns null for a null or empty list, which showDealerPicker treats as no data.
        if (items == null || items.size() == 0) {
            return null;
        }
        int length = items.size();
        String[] dealerNames = new String[length];
        for (int i = 0; i < length; i++) {
            SecondHandCar dealers = items.get(i);
            // A dealer without a name yields a null entry in the array.
            dealerNames[i] = dealers.secHandDealerName;
        }
        return dealerNames;
    }
    
    @Override
    protected void onDestroy() {
        // Detaches the watcher added in onCreate before the base class tears the screen down.
        licenseAmountEt.removeTextChangedListener(amountWatcher);
        super.onDestroy();
    }
}
