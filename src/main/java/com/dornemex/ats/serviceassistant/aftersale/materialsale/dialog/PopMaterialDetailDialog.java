/*
 * Bottom sheet that shows one sale material line: name, class, number, brand, quantity with unit,
 * tax-inclusive price, tax, discount, amount, install text and total. setMaterial stores the line,
 * and every onStart writes its values into the bound text views, so a new material set before
 * showing again replaces what was shown. The close icon and cancel both dismiss it.
 */
package com.dornemex.ats.serviceassistant.aftersale.materialsale.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.materialsale.SaleMaterial;

public class PopMaterialDetailDialog extends BottomSheetDialog {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.brand_tv)
    TextView brandTv;
    @BindView(R.id.qty_tv)
    TextView qtyTv;
    @BindView(R.id.contain_tax_amount_value_tv)
    TextView containTaxAmountValueTv;
    @BindView(R.id.tax_rate_value_tv)
    TextView taxRateValueTv;
    @BindView(R.id.tax_amount_value_tv)
    TextView taxAmountValueTv;
    @BindView(R.id.discount_rate_value_tv)
    TextView discountRateValueTv;
    @BindView(R.id.discount_amount_value_tv)
    TextView discountAmountValueTv;
    @BindView(R.id.amount_value_tv)
    TextView amountValueTv;
    @BindView(R.id.install_tv)
    TextView installTv;
    @BindView(R.id.total_amount_value_tv)
    TextView totalAmountValueTv;

    /**
     * The line to show; while it is null, bindMaterial leaves every view unchanged.
     */
    private SaleMaterial material;

    public PopMaterialDetailDialog(Context context) {
        super(context);
    }

    public void setMaterial(SaleMaterial material) {
        this.material = material;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_material_sale_detail);
        // Binds the fields after the content view is set, so onStart can fill them.
        ButterKnife.bind(this);
        setCancelable(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindMaterial();
    }

    private void bindMaterial() {
        // With no material the views keep their layout or earlier text rather than being cleared.
        if (material != null) {
            name.setText(material.materialName);
            typeTv.setText(material.materialClassName);
            codeTv.setText(material.materialNumber);
            // An empty brand falls back to the no_info2 text.
            brandTv.setText(TextUtils.isEmpty(material.materialBrandName) ? getContext().getString(R.string.no_info2) : material.materialBrandName);
            // Quantity is formatted to the material's own precision and the unit name is added
            // directly, with no space.
            qtyTv.setText(StringUtils.formatPlainToScale(material.qty, material.precision) + material.measureUnitName);
            // The tax-inclusive unit price uses pricePrecision, while the other money values are
            // formatted to two decimals.
            containTaxAmountValueTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatPlainToScale(material.actualPrice, material.pricePrecision)));
            // Rates are shown to two decimals with a "%" sign added; amounts go into the
            // symbol_amount template.
            taxRateValueTv.setText(StringUtils.formatTwoDecimals(material.taxRate) + "%");
            taxAmountValueTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatTwoDecimals(material.taxAmount)));
            discountRateValueTv.setText(StringUtils.formatTwoDecimals(material.discountRate) + "%");
            discountAmountValueTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatTwoDecimals(material.discountAmount)));
            amountValueTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatTwoDecimals(material.amount)));
            installTv.setText(material.getInstallString());
            totalAmountValueTv.setText(getContext().getString(R.string.symbol_amount, StringUtils.formatTwoDecimals(material.actualAmount)));
        }
    }

    @OnClick({R.id.close_iv})
    protected void onClickClose() {
        dismiss();
    }

}
