/*
 * Collects the fields of a new material, validates them, posts them through the API service and
 * finishes with the created Material. Category comes back from TypeListActivity as an activity
 * result, brand and units come from pick-list dialogs, and the attribute comes from a string
 * array. Brand and unit lists are fetched on first use and kept in fields. The chosen brand and
 * unit ids are held in each view's tag, while the category id and attribute code go straight into
 * materialParam. On confirm, fillMaterialParam copies the text fields in as well, and a server
 * error code 313 leads to a yes/no dialog that resubmits with isCheck set to "0".
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.activity;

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

/**
 * Click handling goes through the inherited onClick, so each clickable view registers the activity
 * itself as its listener.
 */
public class AddMaterialActivity extends AssistantActivity {
    
    private TextView brandView;
    private TextView attributeView;
    private TextView baseUnitView ;
    private TextView saleUnitView;
    private ClearEditText codeEt;
    private ClearEditText nameEt;
    private ClearEditText specificationEt;
    private ClearEditText barCodeEt;
    private ClearEditText mnemonicEt;
    private ClearEditText conversionRateEt;
    private ClearEditText pricePrecisionEt;
    private ClearEditText sellPriceEt;
    private TextView categoryView;
    private ClearEditText claimPriceEt;
    private TextView arithmeticOneView;
    private TextView arithmeticTwoView;
    private ClearEditText effectiveDateEt;

    /**
     * Brand list from queryMaterialBrands, kept after the first successful load so later clicks on
     * the brand field open the dialog without another request.
     */
    private List<Type> brandTypes;
    /**
     * One cached unit list serves both the base-unit and the sale-unit pickers, so whichever is
     * clicked first loads it for both.
     */
    private List<Type> unitTypes;

    /**
     * Attached only to the conversion-rate field in initViews.
     */
    private DecimalInputWatcher decimalWatcher = new DecimalInputWatcher();
    /**
     * Starts at 2, is overwritten in initViews from the "materialPriceArithmetic" preference, and
     * is changed by the two method buttons. fillMaterialParam sends it as a string.
     */
    private int calculateMethod = 2;// 售价计算方式（1 或 2）
    /**
     * Request body that the pickers, the dialogs and fillMaterialParam fill in step by step. It is
     * reused for the 313 resubmission, so every value set earlier stays in place.
     */
    private MaterialParam materialParam = new MaterialParam();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_material_add);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle(R.string.material_add_title);
        return super.initTitleBar();
    }

    @Override
    public boolean initViews() {
        codeEt = (ClearEditText) findViewById(R.id.material_add_code_et);
        nameEt = (ClearEditText) findViewById(R.id.material_add_name_et);
        specificationEt = (ClearEditText) findViewById(R.id.material_add_specification_et);
        barCodeEt = (ClearEditText) findViewById(R.id.material_add_bar_code_et);
        mnemonicEt = (ClearEditText) findViewById(R.id.material_add_mnemonic_et);
        conversionRateEt = (ClearEditText) findViewById(R.id.material_add_conversionrate_et);
        pricePrecisionEt = (ClearEditText) findViewById(R.id.material_add_price_precision_et);
        sellPriceEt = (ClearEditText) findViewById(R.id.material_add_price_sell_et);
        categoryView = (TextView) findViewById(R.id.material_add_category);
        baseUnitView= (TextView) findViewById(R.id.material_add_unit_base);
        saleUnitView = (TextView) findViewById(R.id.material_add_unit_sell);
        claimPriceEt = (ClearEditText) findViewById(R.id.material_add_price_claim_et);
        arithmeticOneView = (TextView) findViewById(R.id.material_price_arithmetic_1);
        arithmeticTwoView = (TextView) findViewById(R.id.material_price_arithmetic_2);
        effectiveDateEt = (ClearEditText) findViewById(R.id.material_add_indate_et);
        brandView = (TextView) findViewById(R.id.material_add_brand);
        attributeView = (TextView) findViewById(R.id.material_add_attribute);
        
        // 物料编号生成规则
        int materialNumberFlag =AppFileUtils.getConfigPreferences(this).getInt("materialNumberFlag", 3);
        // Flag 3 (also the default when the preference is missing) means the user types the
        // material number, so the field is marked required. Any other value disables the field,
        // and validateInput then skips the empty check because it tests isEnabled() first.
        if (materialNumberFlag == 3) {
            ViewUtils.markRequiredField(findViewById(R.id.material_add_code_tv));
        } else {
            codeEt.setHint(R.string.material_add_code_hint);
            codeEt.setEnabled(false);
        }

        // 物料售价计算方式
        calculateMethod = AppFileUtils.getConfigPreferences(this).getInt("materialPriceArithmetic", 2);
        // Draws the highlight for the method read from preferences before the user touches either
        // button.
        updateArithmeticSelection(arithmeticOneView, arithmeticTwoView);

        // Marks the labels of the fields that validateInput insists on; code is handled above
        // because it depends on the flag.
        ViewUtils.markRequiredField(findViewById(R.id.material_add_name_tv));
        ViewUtils.markRequiredField(findViewById(R.id.material_add_category_tv));
        ViewUtils.markRequiredField(findViewById(R.id.material_add_unit_base_tv));
        ViewUtils.markRequiredField(findViewById(R.id.material_add_price_precision_tv));
        ViewUtils.markRequiredField(findViewById(R.id.material_add_unit_sell_tv));
        ViewUtils.markRequiredField(findViewById(R.id.material_add_conversionrate_tv));
        ViewUtils.markRequiredField(findViewById(R.id.material_add_price_sell_tv));

        conversionRateEt.addTextChangedListener(decimalWatcher);

        categoryView.setOnClickListener(this);
        baseUnitView.setOnClickListener(this);
        saleUnitView.setOnClickListener(this);
        arithmeticOneView.setOnClickListener(this);
        arithmeticTwoView.setOnClickListener(this);
        brandView.setOnClickListener(this);
        attributeView.setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);

        // 监控售价小数位变化
        pricePrecisionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the decimals field falls back to two decimals for both price fields.
                // Typing 3, for example, lets the sell and claim prices accept three decimals.
                if (TextUtils.isEmpty(s)) {
                    sellPriceEt.setPrecision(2);
                    claimPriceEt.setPrecision(2);
                } else {
                    int precision = Integer.parseInt(s.toString());
                    sellPriceEt.setPrecision(precision);
                    claimPriceEt.setPrecision(precision);
                }
            }
        });
        
        return super.initViews();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);  
        // Only one request is started here, the category picker with code 0, so any OK result is
        // read as a category choice without checking requestCode.
        if (resultCode == RESULT_OK) {
            // The picked category id goes straight into materialParam, and validateInput checks
            // materialClassId to decide whether a category was chosen.
            categoryView.setText(data.getStringExtra("type_name"));
            materialParam.materialClassId = data.getStringExtra("type_id");
        }
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.material_add_category:
            Intent intent = new Intent(this, TypeListActivity.class);
            // This extra is passed to TypeListActivity along with the request.
            intent.putExtra("activityBigParam", "tag_activity_material");
            startActivityForResult(intent, 0);
            break;
        case R.id.material_add_brand:
            // A null or empty cache triggers a load under the loading indicator. The dialog opens
            // from the success callback, so a failed load shows no list and the next click tries
            // again.
            if (brandTypes == null || brandTypes.isEmpty()) {
                getLoadingManager().show();
                getApiService().queryMaterialBrands(null, new DecoratorResponseListener<List<Type>>(this){
                    @Override
                    protected void onSucceed(List<Type> data, boolean cache, boolean noCache,
                            Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        brandTypes = data;
                        showTypeDialog(brandView, brandTypes);
                    }
                });
            } else {
                showTypeDialog(brandView, brandTypes);
            }
            break;
        case R.id.material_add_attribute:
            showAttributeDialog(attributeView, getResources().getStringArray(R.array.material_attribute_array));
            break;
        case R.id.material_add_unit_base:
            // Same lazy load as the brand case, but it fills the shared unitTypes, so a later
            // click on the sale unit reuses it.
            if (unitTypes == null || unitTypes.isEmpty()) {
                getLoadingManager().show();
                getApiService().listMeasureUnits(new DecoratorResponseListener<List<Type>>(this) {
                    @Override
                    protected void onSucceed(List<Type> data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        unitTypes = data;
                        showTypeDialog(baseUnitView, unitTypes);
                    }
                });
            } else {
                showTypeDialog(baseUnitView, unitTypes);
            }
            break;
        case R.id.material_add_unit_sell:
            if (unitTypes == null || unitTypes.isEmpty()) {
                getLoadingManager().show();
                getApiService().listMeasureUnits(new DecoratorResponseListener<List<Type>>(this) {
                    @Override
                    protected void onSucceed(List<Type> data, boolean cache, boolean noCache, Object tag) {
                        super.onSucceed(data, cache, noCache, tag);
                        unitTypes = data;
                        showTypeDialog(saleUnitView, unitTypes);
                    }
                });
            } else {
                showTypeDialog(saleUnitView, unitTypes);
            }
            break;
        // The two method buttons work as a pair: setting calculateMethod and redrawing both keeps
        // exactly one of them highlighted.
        case R.id.material_price_arithmetic_1:
            calculateMethod = 1;
            updateArithmeticSelection(arithmeticOneView, arithmeticTwoView);
            break;
        case R.id.material_price_arithmetic_2:
            calculateMethod = 2;
            updateArithmeticSelection(arithmeticOneView, arithmeticTwoView);
            break;
        case R.id.confirm_btn:
            // Nothing is sent unless every required value is present. fillMaterialParam then calls
            // saveMaterial itself.
            if (validateInput()) {
                fillMaterialParam();
            }
            break;
        default:
            break;
        }
    }
    
    private void updateArithmeticSelection(TextView one, TextView two) {
        // Any value other than 1, including the default 2, highlights the second button.
        if (1 == calculateMethod) {
            one.setBackgroundResource(R.drawable.shape_select_bg);
            one.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            two.setBackgroundResource(R.drawable.shape_unselect_bg);
            two.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        } else {
            two.setBackgroundResource(R.drawable.shape_select_bg);
            two.setTextColor(ContextCompat.getColor(this, R.color.main_color));
            one.setBackgroundResource(R.drawable.shape_unselect_bg);
            one.setTextColor(ContextCompat.getColor(this, R.color.important_color));
        }
    }
    
    private String[] toNameArray(List<Type> types) {
        // Returns null rather than an empty array for a null or empty list, so callers test for
        // null.
        if ( types == null || types.size() == 0 ) {
            return null;
        }
        String[] names;
        names = new String[types.size()];
        for ( int i = 0 ; i < names.length ; i++ ) {
            names[i] = types.get(i).name;
        }
        return names;
    }
    
    private void showTypeDialog(final TextView view, final List<Type> types) {
        final String[] names = toNameArray(types);
        // An empty server list opens no dialog at all, and the cache check in onClick will then
        // reload on the next click.
        if (names == null || names.length == 0 ) {
          return;
        }
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(names);
        builder.setConfirmButton(null,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is range-checked before use. The displayed name and the stored id come
                // from the same position, so name and id always match.
                if ( which >= 0 && which < names.length ) {
                    view.setText(names[which]);
                    // The selected type's id is stored in the view's tag, which is how
                    // fillMaterialParam and validateInput later read the brand and unit choices.
                    view.setTag(types.get(which).id);
                }
            }
        });
        builder.createDialog(2).show();
    }
    
    private void showAttributeDialog(final TextView view, final String[] names) {
        if (names == null || names.length == 0) {
            return;
        }
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setItems(names);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ( which >= 0 && which < names.length ) {
                    view.setText(names[which]);
                    // Sends the attribute as a 1-based position in the string array: picking the
                    // second entry (which = 1) gives "2".
                    materialParam.attribute = String.valueOf(which + 1);
                }
            }
        });
        builder.createDialog(2).show();
    }
    
    private void fillMaterialParam() {
        // Only the material number is trimmed; the other text fields are sent exactly as typed.
        materialParam.materialNumber = codeEt.getText().toString().trim();
        materialParam.materialName = nameEt.getText().toString();
        materialParam.mateStandard = specificationEt.getText().toString();
        materialParam.barCode = barCodeEt.getText().toString();
        materialParam.helpCode = mnemonicEt.getText().toString();
        // Brand is optional, so its tag may be null and the id is left unset. Units are always set
        // here because validateInput already rejected missing unit tags.
        if (baseUnitView.getTag() != null) {
            materialParam.baseUnitId = baseUnitView.getTag().toString();
        }
        if (saleUnitView.getTag() != null) {
            materialParam.saleUnitId = saleUnitView.getTag().toString();
        }
        materialParam.saleScale = conversionRateEt.getText().toString();
        materialParam.salePrice = sellPriceEt.getText().toString();
        // An empty decimals field cannot reach this point, because validateInput rejects it.
        materialParam.pricePrecision = ViewUtils.getIntOrZero(pricePrecisionEt);
        materialParam.claimPrice = claimPriceEt.getText().toString();
        materialParam.calculateMethod = String.valueOf(calculateMethod);
        materialParam.effectiveDate = effectiveDateEt.getText().toString();
        // First submission always uses "1". Only the confirmation after error 313 switches it to
        // "0".
        materialParam.isCheck = "1";
        if (brandView.getTag() != null) {
            materialParam.materialBrandId = brandView.getTag().toString();
        }
        saveMaterial();
    }
    
    private boolean validateInput() {
        // Checks run in form order and stop at the first failure, so the user sees one toast
        // naming the first missing field.
        if (codeEt.isEnabled() && TextUtils.isEmpty(codeEt.getText())) {
            ToastUtils.showToast(this, R.string.toast_error_code);
            return false;
        }
        if (TextUtils.isEmpty(nameEt.getText())) {
            ToastUtils.showToast(this, R.string.toast_error_name);
            return false;
        }
        // Category is checked through materialParam rather than the view, because onActivityResult
        // stores only the id there.
        if (TextUtils.isEmpty(materialParam.materialClassId)) {
            ToastUtils.showToast(this, R.string.toast_error_type);
            return false;
        }
        if (baseUnitView.getTag() == null) {
            ToastUtils.showToast(this, R.string.toast_error_unit_base);
            return false;
        }
        if (saleUnitView.getTag() == null) {
            ToastUtils.showToast(this, R.string.toast_error_unit_sell);
            return false;
        }
        if (TextUtils.isEmpty(conversionRateEt.getText())) {
            ToastUtils.showToast(this, R.string.toast_error_scale);
            return false;
        }
        if (TextUtils.isEmpty(sellPriceEt.getText())) {
            ToastUtils.showToast(this, R.string.toast_error_sale_price);
            return false;
        }
        if (TextUtils.isEmpty(pricePrecisionEt.getText())) {
            ToastUtils.showToast(this, R.string.toast_error_price_precision);
            return false;
        }
        return true;
    }

    private void saveMaterial() {
        getLoadingManager().show();
        // The loading indicator shown here is closed explicitly in the 313 branch before the
        // dialog appears.
        getApiService().postMaterial(materialParam, new DecoratorResponseListener<Material>(this){
            @Override
            protected void onSucceed(Material data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.showToast(AddMaterialActivity.this, R.string.material_add_succeed);
                // The returned Material gets the class id, name and number from the request before
                // it is handed back through finishWithData.
                data.materialClassId = materialParam.materialClassId;
                data.setMaterialName(materialParam.materialName);
                data.setMaterialNumber(materialParam.materialNumber);
                AddMaterialActivity.this.finishWithData(data);
            }
            
            @Override
            protected void showError(int errorCode, String msg) {
                // Error 313 does not show the usual error. It closes the loading indicator and
                // asks whether to submit again, and every other code keeps the default handling.
                if ( errorCode == 313 ) {
                    // 错误码 313：询问是否重新提交
                    AddMaterialActivity.this.getLoadingManager().dismiss();
                    showCheckDialog();
                }else {
                    super.showError(errorCode, msg);
                }
            }
        });
    }
    
    /**
     * 确认后以 isCheck = "0" 重新提交
     */
    private void showCheckDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setMessage(getString(R.string.material_add_checked));
        builder.setCancelButton(getString(R.string.no), null);
        builder.setConfirmButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reuses the same filled materialParam, so only isCheck changes between the first
                // and the second submission.
                materialParam.isCheck="0";
                saveMaterial();
            }
        });
        builder.createDialog().show();
    }
    
    @Override
    protected void onDestroy() {
        // Detaches the shared watcher from the fields before the activity is destroyed.
        sellPriceEt.removeTextChangedListener(decimalWatcher);
        conversionRateEt.removeTextChangedListener(decimalWatcher);
        claimPriceEt.removeTextChangedListener(decimalWatcher);
        super.onDestroy();
    }

}
