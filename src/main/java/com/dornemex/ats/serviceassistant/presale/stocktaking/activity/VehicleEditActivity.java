/*
 * Edits one stocktaking PhysicalVehicle that arrives in the intent extra "vehicle" and returns the
 * same edited object through finishWithData when the user completes. onCreate binds the views, and
 * showInitialData fills them and decides which fields stay editable. The user can pick a car model
 * through SelectVehicleActivity and a colour or interior through list dialogs. The colour and
 * interior options are fetched for the vehicle's series and cached in fields. A new model clears
 * the colour and interior choices along with their caches, and a remark counter follows the edit
 * text as the user types.
 */
package com.dornemex.ats.serviceassistant.presale.stocktaking.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.carsale.entity.ColorBean;
import com.dornemex.ats.serviceassistant.carsale.entity.InnerBean;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.presale.carsale.activity.SelectVehicleActivity;
import com.dornemex.ats.serviceassistant.presale.entity.stocktaking.PhysicalVehicle;

import java.util.List;

public class VehicleEditActivity extends AssistantActivity implements TextWatcher {
    /**
     * Matches the picker launched in onViewClicked with its result in onActivityResult.
     */
    private static final int selectVehicleRequestCode = 12;

    @BindView(R.id.inventory_taking_value_tv)
    TextView inventoryTakingValueTv;
    @BindView(R.id.vin_value_tv)
    TextView vinValueTv;
    @BindView(R.id.car_value_tv)
    TextView carValueTv;
    @BindView(R.id.color_value_tv)
    TextView colorValueTv;
    @BindView(R.id.inner_value_tv)
    TextView innerValueTv;
    @BindView(R.id.remark_number_tv)
    TextView remarkNumberTv;
    @BindView(R.id.remark_et)
    WatcherEditText remarkEt;

    /**
     * Changed in place by the dialogs and the picker; this same instance is handed back on
     * complete.
     */
    private PhysicalVehicle vehicle;
    /**
     * Null means the options are not loaded yet or were dropped after a model change, and either
     * way the next dialog request triggers a fetch.
     */
    private List<ColorBean> colorBeans;
    private List<InnerBean> innerBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_edit);
        ButterKnife.bind(this);
        // Added after binding, so the setText of the remark in showInitialData also fires
        // afterTextChanged and the counter starts at the existing remark's length.
        remarkEt.addTextChangedListener(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle("盘盈盘亏");
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // The launching intent must carry this extra, since every later step reads fields from it.
        vehicle = (PhysicalVehicle) getIntent().getSerializableExtra("vehicle");
        // profitLoss 1 shows the surplus label, and any other value shows the shortage label.
        if (vehicle.profitLoss == 1) {
            inventoryTakingValueTv.setText("盘盈");
        } else {
            inventoryTakingValueTv.setText("盘亏");
        }
        vinValueTv.setText(vehicle.vin);
        carValueTv.setText(StringUtils.joinNonEmpty(" ", new String[]{vehicle.brandName, vehicle.seriesName, vehicle.modelName}));
        colorValueTv.setText(vehicle.colorName);
        innerValueTv.setText(vehicle.innerName);
        remarkEt.setText(vehicle.remark);

        // An empty vehicle.vehicle highlights the details and puts an arrow on the car field to
        // invite a pick. A set one makes all detail fields read-only.
        if (TextUtils.isEmpty(vehicle.vehicle)) {
            vinValueTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            carValueTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            colorValueTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));
            innerValueTv.setTextColor(ContextCompat.getColor(this, R.color.important_color));

            carValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.right, 0);

            // With no model yet, colour and interior stay inert, because their options depend on
            // the series a model pick supplies. onActivityResult turns them back on.
            if (TextUtils.isEmpty(vehicle.model)) {
                colorValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                innerValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                colorValueTv.setClickable(false);
                innerValueTv.setClickable(false);
            }
        } else {
            vinValueTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            carValueTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            colorValueTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            innerValueTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));

            carValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            colorValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            innerValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

            // This must run after binding, because setOnClickListener makes a view clickable again
            // and would undo the change.
            carValueTv.setClickable(false);
            colorValueTv.setClickable(false);
            innerValueTv.setClickable(false);
        }

        return super.showInitialData();
    }

    @OnClick({R.id.complete_btn, R.id.car_value_tv, R.id.color_value_tv, R.id.inner_value_tv})
    public void onViewClicked(View view) {
        // The @OnClick annotation routes all four ids here.
        switch (view.getId()) {
            case R.id.car_value_tv:
                startActivityForResult(new Intent(this, SelectVehicleActivity.class), selectVehicleRequestCode);
                break;
            case R.id.color_value_tv:
                showColorDialog();
                break;
            case R.id.inner_value_tv:
                showInnerDialog();
                break;
            case R.id.complete_btn:
                // The remark is copied from the edit text only at this point, so what the user
                // typed reaches the vehicle just before it is returned.
                vehicle.remark = remarkEt.getText().toString();
                finishWithData(vehicle);
                break;
        }
    }

    private void showColorDialog() {
        // A null or empty cache leads to a fetch that calls back here only with a non-empty list,
        // so the two methods cannot loop.
        if (colorBeans != null && colorBeans.size() > 0) {
            String[] items = new String[colorBeans.size()];
            for (int i = 0; i < colorBeans.size(); i++) {
                // Item i mirrors list index i, so the dialog's which value picks the matching
                // bean.
                items[i] = colorBeans.get(i).getName();
            }
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setItems(items);
            builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Picking the leading placeholder gives an empty id, which also clears the
                    // name. The field then shows nothing.
                    vehicle.color = colorBeans.get(which).getId();
                    if (TextUtils.isEmpty(vehicle.color)) {
                        vehicle.colorName = null;
                    } else {
                        vehicle.colorName = colorBeans.get(which).getName();
                    }
                    colorValueTv.setText(vehicle.colorName);
                }
            });
            builder.createDialog(2).show();
        } else {
            loadColorsAndShow();
        }
    }

    private void loadColorsAndShow() {
        getLoadingManager().showLoading();
        // Options are keyed by series, which is why a model change must clear colorBeans.
        getApiService().queryColors(vehicle.series, new DecoratorResponseListener<List<ColorBean>>(this) {
            @Override
            protected void onSucceed(List<ColorBean> beans, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(beans, cache, noCache, tag);
                if (beans != null && beans.size() > 0) {
                    colorBeans = beans;
                    // Leading entry without an id lets the user clear the selection
                    ColorBean emptyItem = new ColorBean();
                    emptyItem.setName("（空）");
                    // Inserting at index 0 shifts the server entries down by one. For example,
                    // three colours become four dialog rows, with which=0 clearing the choice and
                    // which=3 picking the third colour.
                    colorBeans.add(0, emptyItem);
                    showColorDialog();
                } else {
                    // An empty or null result leaves colorBeans unset, so the next tap tries the
                    // fetch again.
                    ToastUtils.show(VehicleEditActivity.this, getString(R.string.pop_empty_data));
                }
            }
        });
    }

    private void showInnerDialog() {
        if (innerBeans != null && innerBeans.size() > 0) {
            String[] items = new String[innerBeans.size()];
            for (int i = 0; i < innerBeans.size(); i++) {
                items[i] = innerBeans.get(i).getName();
            }
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setItems(items);
            builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The interior placeholder works like the colour one: an empty id nulls
                    // innerName and blanks the field.
                    vehicle.inner = innerBeans.get(which).getId();
                    if (TextUtils.isEmpty(vehicle.inner)) {
                        vehicle.innerName = null;
                    } else {
                        vehicle.innerName = innerBeans.get(which).getName();
                    }
                    innerValueTv.setText(vehicle.innerName);
                }
            });
            builder.createDialog(2).show();
        } else {
            loadInnersAndShow();
        }
    }

    private void loadInnersAndShow() {
        getLoadingManager().showLoading();
        // The interiors are fetched for the same series value as the colours.
        getApiService().queryInteriors(vehicle.series, new DecoratorResponseListener<List<InnerBean>>(this) {
            @Override
            protected void onSucceed(List<InnerBean> beans, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(beans, cache, noCache, tag);
                if (beans != null && beans.size() > 0) {
                    innerBeans = beans;
                    InnerBean emptyItem = new InnerBean();
                    emptyItem.setName("（空）");
                    // As with colours, the placeholder becomes row 0 of the dialog.
                    innerBeans.add(0, emptyItem);
                    showInnerDialog();
                } else {
                    ToastUtils.show(VehicleEditActivity.this, getString(R.string.pop_empty_data));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for any other request code leave the vehicle untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode != selectVehicleRequestCode) {
            return;
        }
        if (data != null) {
            String brandId = data.getStringExtra("brandId");
            String brandName = data.getStringExtra("brandName");
            String seriesId = data.getStringExtra("seriesId");
            String seriesName = data.getStringExtra("seriesName");
            String modelId = data.getStringExtra("modelId");
            String modelName = data.getStringExtra("modelName");
            // A missing model, or the same model picked again, returns early, so the colour and
            // interior already chosen survive.
            if (modelId == null || modelId.equals(vehicle.model)) {
                return;
            }
            vehicle.brand = brandId;
            vehicle.brandName = brandName;
            vehicle.series = seriesId;
            vehicle.seriesName = seriesName;
            vehicle.model = modelId;
            vehicle.modelName = modelName;
            // Colour and interior belong to the old series, so they are reset together with their
            // cached option lists.
            vehicle.inner = null;
            vehicle.innerName = null;
            vehicle.color = null;
            vehicle.colorName = null;
            // Options were loaded for the previous series
            colorBeans = null;
            innerBeans = null;

            carValueTv.setText(StringUtils.joinNonEmpty(" ", new String[]{vehicle.brandName, vehicle.seriesName, vehicle.modelName}));

            // A new model makes colour and interior selectable again, even if showInitialData
            // disabled them.
            colorValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_click, 0);
            innerValueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_down_click, 0);
            // The views are blanked to match the nulled vehicle fields.
            innerValueTv.setText(null);
            colorValueTv.setText(null);
            innerValueTv.setClickable(true);
            colorValueTv.setClickable(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recomputed from the full text on every edit, so pasting or deleting keeps it exact. For
     * example, a 12-character remark passes 12 into the format string.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int len = s.length();
        remarkNumberTv.setText(getString(R.string.eas_remark_num_400_d, len));
    }
}
