/*
 * Form for entering or editing one quotation material (name, price, dosage and unit) and returning
 * it to the caller. readLaunchParams picks the mode from the "material" extra, and showInitialData
 * fills the fields in edit mode. The title's right button validates the form, copies the fields
 * into the same Material and finishes with it. The unit picker reuses a unit list kept in a static
 * soft reference shared across instances, and fetches it from the API when that list is missing or
 * cleared.
 */
package com.dornemex.ats.serviceassistant.aftersale.quote;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.Unit;
import com.dornemex.ats.serviceassistant.entity.business.Material;

import java.lang.ref.SoftReference;
import java.util.List;

public class RepairQuoteAddActivity extends AssistantActivity {

    private EditText materialNameEt;
    private WatcherEditText priceEt;
    private WatcherEditText dosageEt;
    private TextView unitTv;
    /**
     * The instance that is edited in place and returned; a new empty one in add mode.
     */
    private Material material;
    private boolean isEditMode;
    /**
     * Shared by every instance of this screen; the garbage collector may clear it, in which case
     * the units are fetched again.
     */
    private static SoftReference<List<Unit>> cachedUnits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_add);
    }

    @Override
    public boolean readLaunchParams() {
        // A non-null extra turns on edit mode; fields the form does not write keep their incoming
        // values.
        material = (Material) getIntent().getSerializableExtra("material");
        if (material == null) {
            material = new Material();
        } else {
            isEditMode = true;
        }
        return super.readLaunchParams();
    }

    @Override
    public boolean initView() {
        ViewUtils.markRequiredField(findViewById(R.id.repair_quote_add_material_name));
        materialNameEt = (EditText) findViewById(R.id.repair_quote_add_material_name_et);

        ViewUtils.markRequiredField(findViewById(R.id.repair_quote_add_material_price));
        priceEt = (WatcherEditText) findViewById(R.id.repair_quote_add_material_price_et);
        priceEt.setInputDoubleType(2);

        ViewUtils.markRequiredField(findViewById(R.id.repair_quote_add_material_dosage));
        dosageEt = (WatcherEditText) findViewById(R.id.repair_quote_add_material_dosage_et);

        ViewUtils.markRequiredField(findViewById(R.id.repair_quote_add_material_unit));
        unitTv = (TextView) findViewById(R.id.repair_quote_add_material_unit_tv);
        findViewById(R.id.repair_quote_add_material_unit).setOnClickListener(this);

        return super.initView();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.repair_quote_add_material_title);
        getTitleBar().setRightVisibility(View.VISIBLE);
        getTitleBar().setRightText(R.string.confirm);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        if (isEditMode) {
            materialNameEt.setText(material.name);
            priceEt.setText(StringUtils.formatNumber(material.price));
            // The unit ID is kept in unitTv's tag, which fillMaterialFromForm reads back.
            unitTv.setTag(material.saleUnitID);
            unitTv.setText(material.saleUnitName);
            // A stored dosage of zero or less is shown as 1.
            if (material.buyNumber <= 0) {
                material.buyNumber = 1;
            }
            // In edit mode the dosage input follows the material's own precision; in add mode it
            // starts at 0 until a unit is picked.
            dosageEt.setInputDoubleType(material.precision);
            dosageEt.setText(StringUtils.formatNumber(material.buyNumber));
        } else {
            priceEt.setInputDoubleType(2);
            dosageEt.setInputDoubleType(0);
        }
        return super.showInitialData();
    }

    /**
     * Fetches units behind a loading indicator. A non-empty result is shown at once and cached; an
     * empty one only shows a toast, so the next tap fetches again.
     */
    private void loadUnitList() {
        getLoadingManager().showLoading();
        getApiService().queryMeasureUnits(new BaseResponseListener<RE.UnitList>(this) {
            @Override
            protected void onSucceed(RE.UnitList result, boolean cache,
                                     boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                if (!StringUtils.isEmpty(result.unitList)) {
                    showUnitPicker(result.unitList);
                    cachedUnits = new SoftReference<List<Unit>>(result.unitList);
                } else {
                    ToastUtils.showToast(RepairQuoteAddActivity.this, R.string.not_unit_list);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.repair_quote_add_material_unit:
                // The soft reference may have been cleared, so get() can return null; null or
                // empty falls through to a fetch.
                List<Unit> units = (cachedUnits == null ? null : cachedUnits.get());
                if (!StringUtils.isEmpty(units)) {
                    showUnitPicker(units);
                } else {
                    loadUnitList();
                }
                break;
            case R.id.title_right:
                // Only when validation passes is the material filled from the form, flagged with
                // isCanDis 1 and handed back.
                if (validateInput()) {
                    fillMaterialFromForm();
                    material.isCanDis = 1;
                    finishWithData(material);
                }
                break;
        }
    }

    private void showUnitPicker(final List<Unit> units) {
        String[] unitNames = toUnitNames(units);
        CommonDialogBuilder cdb = new CommonDialogBuilder(this);
        cdb.setItems(unitNames);
        cdb.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped item's index; it matches units because toUnitNames builds
                // the names in the same order.
                Unit u = units.get(which);
                unitTv.setTag(u.saleUnitID);
                unitTv.setText(u.saleUnitName);
                // Switching units applies the new unit's precision and clears the dosage, so a
                // value typed under the old precision must be entered again.
                dosageEt.setInputDoubleType(u.precisions);
                dosageEt.setTextNotWatcher(null);
            }
        });
        cdb.createDialog(2).show();
    }

    /**
     * Returns null for a null or empty list; the callers here only pass non-empty lists.
     */
    private String[] toUnitNames(List<Unit> units) {
        if(!StringUtils.isEmpty(units)) {
            String[] unitNames = new String[units.size()];
            int size = units.size();
            for (int i = 0; i < size; i++) {
                unitNames[i] = units.get(i).saleUnitName;
            }
            return unitNames;
        }
        return null;
    }

    private void fillMaterialFromForm() {
        material.name = materialNameEt.getText().toString();
        material.price = ViewUtils.getDoubleOrZero(priceEt);
        material.buyNumber = ViewUtils.getDoubleOrZero(dosageEt);
        // The tag holds either the edit-mode ID or the picked unit's ID; with no tag the ID is
        // null.
        material.saleUnitID = unitTv.getTag() == null ? null : (String) unitTv.getTag();
        material.saleUnitName = unitTv.getText().toString();
    }

    /**
     * Checks name, price, dosage and unit in that order; the first failure shows its message and
     * stops. Price and dosage must be above zero as read by getDoubleOrZero, so 0 fails.
     */
    private boolean validateInput() {
        if (materialNameEt.length() == 0) {
            ToastUtils.showMessage(this, R.string.repair_quote_add_material_name_empty);
            return false;
        }

        if (ViewUtils.getDoubleOrZero(priceEt) <= 0) {
            ToastUtils.showMessage(this, R.string.repair_quote_add_material_price_hint);
            return false;
        }

        if (ViewUtils.getDoubleOrZero(dosageEt) <= 0) {
            ToastUtils.showMessage(this, R.string.repair_quote_add_material_dosage_hint);
            return false;
        }

        if (unitTv.length() == 0) {
            ToastUtils.showMessage(this, R.string.repair_quote_add_material_unit_empty);
            return false;
        }
        return true;
    }
}
