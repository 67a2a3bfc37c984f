/*
 * Collects a new material's fields, checks the required ones and posts them, returning the new
 * material's id to the caller. The category comes back from BoutiqueTypeListActivity through
 * onActivityResult. Units and brands are fetched on first tap, cached, and picked in a list dialog
 * that stores the chosen id in the view's tag. submitMaterial copies the form and the tags into
 * the shared materialParam, validateForm stops at the first missing value, and saveMaterial posts
 * the result. When the post fails with result code 313, the user is asked to confirm, and yes
 * resends the same parameters with isCheck set to "0".
 */
package com.dornemex.ats.serviceassistant.carsale.sales.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.plate.DecimalInputWatcher;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.MaterialParam;
import com.dornemex.ats.serviceassistant.entity.business.Type;

import java.util.List;

public class AddBoutiqueActivity extends AssistantActivity {
    /**
     * Measure units from the server, shared by the base and sell unit pickers; null until the
     * first successful fetch.
     */
    private List<Type> baseUnitTypes;
    /**
     * Brands from the server, cached the same way as the units.
     */
    private List<Type> brandTypes;

    private TextView categoryView;
    private TextView baseUnitView;
    private TextView sellUnitView;
    private TextView arithmeticOneView;
    private TextView arithmeticTwoView;
    private TextView brandView;
    private TextView attributeView;

    private ClearEditText materialCodeEdit;
    private ClearEditText materialNameEdit;
    private ClearEditText specificationEdit;
    private ClearEditText barCodeEdit;
    private ClearEditText mnemonicEdit;
    private ClearEditText conversionRateEdit;
    private ClearEditText sellPriceEdit;
    private ClearEditText claimPriceEdit;
    private ClearEditText pricePrecisionEdit;
    private ClearEditText effectiveDateEdit;
    /**
     * Attached to conversionRateEdit in initViews.
     */
    private DecimalInputWatcher conversionWatcher = new DecimalInputWatcher();
    /**
     * Holds 1 or 2 and picks which of the two arithmetic options is highlighted and sent as
     * calculateMethod. initViews replaces the default 2 with the stored preference.
     */
    private int priceArithmetic = 2;
    /**
     * Built up over the screen's life: onActivityResult and the attribute dialog write into it
     * directly, submitMaterial fills the rest, and a resend after confirmDuplicate reuses it as it
     * is.
     */
    private MaterialParam materialParam = new MaterialParam();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsale_boutique_add);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle(R.string.boutique_add_title);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        materialCodeEdit = (ClearEditText) findViewById(R.id.material_add_code_et);
        materialNameEdit = (ClearEditText) findViewById(R.id.material_add_name_et);
        specificationEdit = (ClearEditText) findViewById(R.id.material_add_specification_et);
        barCodeEdit = (ClearEditText) findViewById(R.id.material_add_bar_code_et);
        mnemonicEdit = (ClearEditText) findViewById(R.id.material_add_mnemonic_et);
        conversionRateEdit = (ClearEditText) findViewById(R.id.material_add_conversionrate_et);
        sellPriceEdit = (ClearEditText) findViewById(R.id.material_add_price_sell_et);
        pricePrecisionEdit = (ClearEditText) findViewById(R.id.material_add_price_precision_et);
        categoryView = (TextView) findViewById(R.id.material_add_category);
        baseUnitView = (TextView) findViewById(R.id.material_add_unit_base);
        sellUnitView = (TextView) findViewById(R.id.material_add_unit_sell);
        claimPriceEdit = (ClearEditText) findViewById(R.id.material_add_price_claim_et);
        arithmeticOneView = (TextView) findViewById(R.id.material_price_arithmetic_1);
        arithmeticTwoView = (TextView) findViewById(R.id.material_price_arithmetic_2);
        effectiveDateEdit = (ClearEditText) findViewById(R.id.material_add_indate_et);
        brandView = (TextView) findViewById(R.id.material_add_brand);
        attributeView = (TextView) findViewById(R.id.material_add_attribute);

        // When materialNumberFlag equals 3, or is unset since 3 is the default, the user types the
        // code and it is required. Any other value disables the field, and validateForm then skips
        // the code check because it tests isEnabled.
        if (AppFileUtils.getConfigPreferences(this).getInt("materialNumberFlag", 3) == 3) {
            ViewUtils.markRequiredField(findViewById(R.id.material_add_code_tv));
        } else {
            materialCodeEdit.setHint(R.string.material_add_code_hint);
            materialCodeEdit.setEnabled(false);
        }
        // Read once here; tapping either option later changes only this field, not the stored
        // preference.
        priceArithmetic = AppFileUtils.getConfigPreferences(this).getInt("materialPriceArithmetic", 2);
        updateArithmeticSelection(arithmeticOneView, arithmeticTwoView);
        ViewUtils.markRequiredField(findViewById(R.id.material_add_name_tv));
        ViewUtils.markRequiredField(findViewById(R.id.material_add_category_tv));
        ViewUtils.markRequiredField(findViewById(R.id.material_add_unit_base_tv));
        ViewUtils.markRequiredField(findViewById(R.id.material_add_unit_sell_tv));
        ViewUtils.markRequiredField(findViewById(R.id.material_add_conversionrate_tv));
        ViewUtils.markRequiredField(findViewById(R.id.material_add_price_sell_tv));

        conversionRateEdit.addTextChangedListener(conversionWatcher);

        categoryView.setOnClickListener(this);
        baseUnitView.setOnClickListener(this);
        sellUnitView.setOnClickListener(this);
        arithmeticOneView.setOnClickListener(this);
        arithmeticTwoView.setOnClickListener(this);
        brandView.setOnClickListener(this);
        attributeView.setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        // Keeps both price fields at the precision typed here. An empty box means 2, a whole
        // number such as "4" sets 4, and text that isn't an integer leaves the previous precision
        // in place.
        pricePrecisionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    sellPriceEdit.setPrecision(2);
                    claimPriceEdit.setPrecision(2);
                } else {
                    int mPrecision;
                    try {
                        mPrecision = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    sellPriceEdit.setPrecision(mPrecision);
                    claimPriceEdit.setPrecision(mPrecision);
                }
            }
        });
        return super.initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK is treated as a category pick, which holds because the category picker is
        // the only activity started for a result here. The extras read are the ones
        // BoutiqueTypeListActivity.onItemClick sets before its RESULT_OK.
        if (resultCode == RESULT_OK) {
            categoryView.setText(data.getStringExtra("type_name"));
            materialParam.materialClassId = data.getStringExtra("type_id");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.material_add_category:
                startActivityForResult(new Intent(this, BoutiqueTypeListActivity.class), 0);
                break;
            case R.id.material_add_unit_base:
                // A missing or empty cache triggers a fetch. A reply with no units leaves the
                // cache empty, so no dialog appears and the next tap fetches again.
                if (baseUnitTypes == null || baseUnitTypes.isEmpty()) {
                    getLoadingManager().showLoading();
                    getApiService().listMeasureUnits(new DecoratorResponseListener<List<Type>>(this) {
                        @Override
                        protected void onSucceed(List<Type> result, boolean cache, boolean noCache, Object tag) {
                            super.onSucceed(result, cache, noCache, tag);
                            baseUnitTypes = result;
                            showTypeDialog(baseUnitView, baseUnitTypes);
                        }
                    });
                } else {
                    showTypeDialog(baseUnitView, baseUnitTypes);
                }
                break;
            case R.id.material_add_unit_sell:
                // Same fetch and same cache as the base unit, so whichever picker is tapped first
                // loads units for both.
                if (baseUnitTypes == null || baseUnitTypes.isEmpty()) {
                    getLoadingManager().showLoading();
                    getApiService().listMeasureUnits(new DecoratorResponseListener<List<Type>>(this) {
                        @Override
                        protected void onSucceed(List<Type> result, boolean cache, boolean noCache, Object tag) {
                            super.onSucceed(result, cache, noCache, tag);
                            baseUnitTypes = result;
                            showTypeDialog(sellUnitView, baseUnitTypes);
                        }
                    });
                } else {
                    showTypeDialog(sellUnitView, baseUnitTypes);
                }
                break;
            case R.id.material_price_arithmetic_1:
                priceArithmetic = 1;
                updateArithmeticSelection(arithmeticOneView, arithmeticTwoView);
                break;
            case R.id.material_price_arithmetic_2:
                priceArithmetic = 2;
                updateArithmeticSelection(arithmeticOneView, arithmeticTwoView);
                break;
            case R.id.material_add_brand:
                // Brands follow the same fetch-once pattern with their own cache.
                if (brandTypes == null || brandTypes.isEmpty()) {
                    getLoadingManager().showLoading();
                    getApiService().queryMaterialBrands(null, new DecoratorResponseListener<List<Type>>(this) {
                        @Override
                        protected void onSucceed(List<Type> result, boolean cache, boolean noCache, Object tag) {
                            super.onSucceed(result, cache, noCache, tag);
                            brandTypes = result;
                            showTypeDialog(brandView, brandTypes);
                        }
                    });
                } else {
                    showTypeDialog(brandView, brandTypes);
                }
                break;
            case R.id.material_add_attribute:
                // Attribute choices come from a local string array, so no request is needed.
                showAttributeDialog(attributeView,
                        getResources().getStringArray(R.array.material_attribute_array));
                break;
            case R.id.confirm_btn:
                submitMaterial();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights origin when priceArithmetic is 1 and destination for any other value, and gives
     * the other view the unselected look. Every caller passes the first option, then the second.
     */
    private void updateArithmeticSelection(TextView origin, TextView destination) {
        if (1 == priceArithmetic) {
            origin.setBackgroundResource(R.drawable.shape_select_bg);
            origin.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            destination.setBackgroundResource(R.drawable.shape_unselect_bg);
            destination.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        } else {
            destination.setBackgroundResource(R.drawable.shape_select_bg);
            destination.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            origin.setBackgroundResource(R.drawable.shape_unselect_bg);
            origin.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        }
    }

    /**
     * Returns names in list order so that dialog index i maps back to items.get(i); returns null
     * for a null or empty list.
     */
    private String[] toNameArray(List<Type> items) {
        if (items == null || items.size() == 0) {
            return null;
        }
        String[] names = new String[items.size()];
        int i = 0;
        for (Type item : items) {
            names[i++] = item.name;
        }
        return names;
    }

    private void showTypeDialog(final TextView tv, final List<Type> types) {
        final String[] names = toNameArray(types);
        // A missing or empty list shows nothing, so the view keeps its old text and tag.
        if (names == null || names.length == 0) {
            return;
        }

        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(names);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which >= 0 && which < names.length) {
                    tv.setText(names[which]);
                    // The tag holds the picked type's id. submitMaterial copies it into
                    // baseUnitId, saleUnitId or materialBrandId.
                    tv.setTag(types.get(which).id);
                }
            }
        });

        builder.createDialog(2).show();
    }

    private void showAttributeDialog(final TextView tv, final String[] names) {
        if (names == null || names.length == 0) {
            return;
        }

        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(names);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which >= 0 && which < names.length) {
                    tv.setText(names[which]);
                    // attribute is the 1-based position in the array; for example, the third entry
                    // stores "3".
                    materialParam.attribute = String.valueOf(which+1);
                }
            }
        });

        builder.createDialog(2).show();
    }

    private void submitMaterial() {
        // Only the code is trimmed. Other text fields are sent as typed, so a name made only of
        // spaces passes the emptiness check.
        materialParam.materialNumber = materialCodeEdit.getText().toString().trim();
        materialParam.materialName = materialNameEdit.getText().toString();
        materialParam.mateStandard = specificationEdit.getText().toString();
        materialParam.barCode = barCodeEdit.getText().toString();
        materialParam.helpCode = mnemonicEdit.getText().toString();
        // Tags are copied only when set, so a unit that was never picked leaves its id empty and
        // validateForm rejects it.
        if (baseUnitView.getTag() != null) {
            materialParam.baseUnitId = baseUnitView.getTag().toString();
        }
        if (sellUnitView.getTag() != null) {
            materialParam.saleUnitId = sellUnitView.getTag().toString();
        }
        materialParam.saleScale = conversionRateEdit.getText().toString();
        materialParam.salePrice = sellPriceEdit.getText().toString();
        // validateForm checks the precision box's text for emptiness, not this converted value.
        materialParam.pricePrecision = ViewUtils.getIntOrZero(pricePrecisionEdit);
        materialParam.claimPrice = claimPriceEdit.getText().toString();
        materialParam.calculateMethod = String.valueOf(priceArithmetic);
        materialParam.effectiveDate = effectiveDateEdit.getText().toString();
        // Reset to "1" on every submit, so a "0" from an earlier duplicate confirmation never
        // carries over to a new submit.
        materialParam.isCheck = "1";
        if (brandView.getTag() != null) {
            materialParam.materialBrandId = brandView.getTag().toString();
        }
        // The form is copied before validating, so a failed check still leaves the typed values in
        // materialParam.
        if (!validateForm()) {
            return;
        }
        saveMaterial();
    }

    private void saveMaterial() {
        getLoadingManager().showLoading();
        // On success the new material's id goes back as the "material_id" extra with RESULT_OK,
        // and the screen closes.
        getApiService().postMaterial(materialParam, new DecoratorResponseListener<Material>(this) {
            @Override
            protected void onSucceed(Material result, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(result, cache, noCache, tag);
                ToastUtils.showToast(AddBoutiqueActivity.this, R.string.boutique_add_succeed);
                Intent intent = new Intent();
                intent.putExtra("material_id", result.getMaterialID());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            protected void showError(int resultCode, String errMsg) {
                // For result code 313 the default error handling is skipped: the loading overlay
                // is dismissed here and the user decides in confirmDuplicate. Every other code
                // goes to the default handler.
                if (resultCode == 313) {
                    getLoadingManager().dismissLoading();
                    confirmDuplicate();
                } else {
                    super.showError(resultCode, errMsg);
                }
            }
        });
    }

    /**
     * Yes sets isCheck to "0" and posts the same materialParam again. No closes the dialog and
     * leaves the form open for editing.
     */
    private void confirmDuplicate() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.boutique_add_checked));
        builder.setCancelButton(getString(R.string.no), null);
        builder.setConfirmButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                materialParam.isCheck = "0";
                saveMaterial();
            }
        });
        builder.build().show();
    }

    @Override
    protected void onDestroy() {
        // conversionWatcher was added to conversionRateEdit in initViews and is removed here
        // before the base teardown.
        sellPriceEdit.removeTextChangedListener(conversionWatcher);
        conversionRateEdit.removeTextChangedListener(conversionWatcher);
        claimPriceEdit.removeTextChangedListener(conversionWatcher);
        super.onDestroy();
    }
    /**
     * Checks in screen order and stops at the first gap with a single toast; for example, a
     * missing name and a missing unit report only the name. The code is checked only while its
     * field is enabled. Claim price, specification, bar code, mnemonic, brand, attribute and
     * effective date are not checked.
     */
    private boolean validateForm() {
        if (materialCodeEdit.isEnabled() && TextUtils.isEmpty(materialParam.materialNumber)) {
            ToastUtils.showToast(this, R.string.toast_error_code);
            return false;
        }
        if (TextUtils.isEmpty(materialParam.materialName)) {
            ToastUtils.showToast(this, R.string.toast_error_name);
            return false;
        }
        if (TextUtils.isEmpty(materialParam.materialClassId)) {
            ToastUtils.showToast(this, R.string.toast_error_type);
            return false;
        }
        if (TextUtils.isEmpty(materialParam.baseUnitId)) {
            ToastUtils.showToast(this, R.string.toast_error_unit_base);
            return false;
        }
        if (TextUtils.isEmpty(materialParam.saleUnitId)) {
            ToastUtils.showToast(this, R.string.toast_error_unit_sell);
            return false;
        }
        if (TextUtils.isEmpty(materialParam.saleScale)) {
            ToastUtils.showToast(this, R.string.toast_error_scale);
            return false;
        }
        if (TextUtils.isEmpty(materialParam.salePrice)) {
            ToastUtils.showToast(this, R.string.toast_error_sale_price);
            return false;
        }
        // Precision is checked on the box text because materialParam holds it as a number.
        if (TextUtils.isEmpty(pricePrecisionEdit.getText())) {
            ToastUtils.showToast(this, R.string.toast_error_price_precision);
            return false;
        }
        return true;
    }

}
