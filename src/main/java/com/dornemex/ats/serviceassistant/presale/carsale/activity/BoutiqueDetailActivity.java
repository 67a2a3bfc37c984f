/*
 * Shows a read-only detail screen for one boutique sale item that the launching Intent passes in.
 * onCreate inflates the layout and binds the TextView fields. The AssistantActivity hooks then set
 * the title bar and, in showInitialData, read the "precision" and "boutiqueBean" extras and pass
 * the bean to bindBoutique. bindBoutique fills each row from the bean. It hides some rows when
 * their data is absent and shows zero or a placeholder text for other missing values.
 * calcActualContainTaxPrice derives one price from the bean's receivable amount and net quantity,
 * writes it back onto the bean and displays it.
 */
package com.dornemex.ats.serviceassistant.presale.carsale.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.presale.entity.sale.BoutiqueBean;

public class BoutiqueDetailActivity extends AssistantActivity {
    /**
     * Every annotated field stays null until ButterKnife.bind in onCreate assigns it, so nothing
     * may touch these views before that call.
     */
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.type_value_tv)
    TextView typeValueTv;
    @BindView(R.id.package_name_value_tv)
    TextView packageNameValueTv;
    @BindView(R.id.specification_value_tv)
    TextView specificationValueTv;
    @BindView(R.id.support_attribute_tv)
    TextView supportAttributeTv;
    @BindView(R.id.support_attribute_value_tv)
    TextView supportAttributeValueTv;
    @BindView(R.id.quantity_value_tv)
    TextView quantityValueTv;
    @BindView(R.id.return_goods_quantity_value_tv)
    TextView returnGoodsQuantityValueTv;
    @BindView(R.id.unit_value_tv)
    TextView unitValueTv;
    @BindView(R.id.need_install_value_tv)
    TextView needInstallValueTv;
    @BindView(R.id.tax_rate_value_tv)
    TextView taxRateValueTv;
    @BindView(R.id.contain_tax_price_value_tv)
    TextView containTaxPriceValueTv;
    @BindView(R.id.tax_exclusive_price_value_tv)
    TextView taxExclusivePriceValueTv;
    @BindView(R.id.tax_exclusive_amount_value_tv)
    TextView taxExclusiveAmountValueTv;
    @BindView(R.id.tax_amount_value_tv)
    TextView taxAmountValueTv;
    @BindView(R.id.contain_tax_amount_value_tv)
    TextView containTaxAmountValueTv;
    @BindView(R.id.discount_rate_value_tv)
    TextView discountRateValueTv;
    @BindView(R.id.discount_amount_value_tv)
    TextView discountAmountValueTv;
    @BindView(R.id.present_with_car_value_tv)
    TextView presentWithCarValueTv;
    @BindView(R.id.car_discount_amount_value_tv)
    TextView carDiscountAmountValueTv;
    @BindView(R.id.actual_contain_tax_price_value_tv)
    TextView actualContainTaxPriceValueTv;
    @BindView(R.id.tax_exclusive_receivable_amount_value_tv)
    TextView taxExclusiveReceivableAmountValueTv;
    @BindView(R.id.receivable_tax_amount_value_tv)
    TextView receivableTaxAmountValueTv;
    @BindView(R.id.receivable_amount_value_tv)
    TextView receivableAmountValueTv;
    @BindView(R.id.remark_value_tv)
    TextView remarkValueTv;

    /**
     * Decimal places for every money and rate figure on the screen. Quantities use the bean's own
     * qtyPrecision instead. It is set in showInitialData and defaults to 2 when the extra is
     * absent.
     */
    private int precision;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding searches the window's
        // view tree for each annotated id and fails if one is missing.
        setContentView(R.layout.activity_boutique_detail);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setMode(0);
        getTitleBar().setTitle(getString(R.string.boutique_detail));
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        // Read before bindBoutique runs, because every amount row formats with this value.
        precision = getIntent().getIntExtra("precision", 2);
        // The bean must arrive as a Serializable under the key "boutiqueBean". If it is missing,
        // the cast yields null and bindBoutique leaves every view with its layout text.
        bindBoutique((BoutiqueBean) getIntent().getSerializableExtra("boutiqueBean"));
        return super.showInitialData();
    }

    /**
     * Writes the bean's fields into the bound views in one pass. Nothing happens for a null bean.
     * Nullable numbers fall back to a formatted zero, empty texts to the no_info2 string, and the
     * package name and return quantity rows are hidden instead.
     */
    private void bindBoutique(BoutiqueBean bean) {

        if (bean != null) {
            nameTv.setText(bean.materialName);
            codeTv.setText(bean.materialNumber);
            // An empty or null package name hides both the value and its label. The label is not a
            // bound field, so it is looked up by id.
            if (TextUtils.isEmpty(bean.decorationGiftPkgName)) {
                packageNameValueTv.setVisibility(View.GONE);
                findViewById(R.id.package_name_tv).setVisibility(View.GONE);
            } else {
                packageNameValueTv.setVisibility(View.VISIBLE);
                packageNameValueTv.setText(bean.decorationGiftPkgName);
            }
            typeValueTv.setText(bean.materialGroupName);
            // An empty specification shows the no_info2 placeholder rather than a blank cell.
            specificationValueTv.setText(TextUtils.isEmpty(bean.materialModel) ? getString(R.string.no_info2) : bean.materialModel);
            // For an item with no gift package, the auxiliary attribute row shows
            // assistPropertyName only when assistAttr is non-empty and useAsstAttrRelation is
            // exactly "1". Otherwise both its label and value are hidden.
            if (TextUtils.isEmpty(bean.decorationGiftPkg)) {//非礼包
                if (TextUtils.isEmpty(bean.assistAttr) || !"1".equals(bean.useAsstAttrRelation)) {//配件无辅助属性
                    supportAttributeTv.setVisibility(View.GONE);
                    supportAttributeValueTv.setVisibility(View.GONE);
                } else {
                    supportAttributeValueTv.setText(bean.assistPropertyName);
                }
            } else {
                // For an item inside a gift package the row always stays visible, with the
                // placeholder when no attribute name is set.
                if (TextUtils.isEmpty(bean.assistPropertyName)) {
                    supportAttributeValueTv.setText(getString(R.string.no_info2));
                } else {
                    supportAttributeValueTv.setText(bean.assistPropertyName);
                }
            }
            // A null quantity still shows zero at the item's qtyPrecision, so this row is never
            // blank.
            if (bean.qty != null) {
                quantityValueTv.setText(StringUtils.formatNumber(bean.qty, bean.qtyPrecision));
            } else {
                quantityValueTv.setText(StringUtils.formatDouble(0.0, bean.qtyPrecision));
            }

            // Unlike qty, a null return quantity removes the row and its label entirely instead of
            // showing zero.
            if (bean.returnQty == null) {
                returnGoodsQuantityValueTv.setVisibility(View.GONE);
                findViewById(R.id.return_goods_quantity_tv).setVisibility(View.GONE);
            } else {
                returnGoodsQuantityValueTv.setText(StringUtils.formatNumber(bean.returnQty, bean.qtyPrecision));
            }

            // Only the exact string "1" shows yes. A null value, "0" or any other text shows no.
            if ("1".equals(bean.install)) {//是否安装install 1是 0否
                needInstallValueTv.setText(getString(R.string.yes));
            } else {
                needInstallValueTv.setText(getString(R.string.no));
            }

            // This and each amount below share one rule. A null value shows 0.0 at the screen
            // precision, otherwise the value is formatted at that precision. The amounts are also
            // passed through the symbol_amount format string.
            if (bean.taxRate == null) {
                taxRateValueTv.setText(StringUtils.formatDouble(0.0, precision));
            } else {
                taxRateValueTv.setText(StringUtils.formatNumber(bean.taxRate, precision));
            }

            if (bean.taxPrice == null) {
                containTaxPriceValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDouble(0.0, precision)));
            } else {
                containTaxPriceValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber(bean.taxPrice, precision)));
            }

            if (bean.notaxPrice == null) {
                taxExclusivePriceValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDouble(0.0, precision)));
            } else {
                taxExclusivePriceValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber(bean.notaxPrice, precision)));
            }

            if (bean.amount == null) {
                taxExclusiveAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDouble(0.0, precision)));
            } else {
                taxExclusiveAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber(bean.amount, precision)));
            }

            if (bean.taxAmount == null) {
                taxAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDouble(0.0, precision)));
            } else {
                taxAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber(bean.taxAmount, precision)));
            }

            if (bean.actualAmount == null) {
                containTaxAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDouble(0.0, precision)));
            } else {
                containTaxAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber(bean.actualAmount, precision)));
            }

            if (bean.discountRate == null) {
                discountRateValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDouble(0.0, precision)));
            } else {
                discountRateValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber(bean.discountRate, precision)));
            }

            if (bean.discountAmount == null) {
                discountAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDouble(0.0, precision)));
            } else {
                discountAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber(bean.discountAmount, precision)));
            }

            // Same "1"-only rule as the install flag.
            if ("1".equals(bean.isapyGifts)) {//是否随车赠送
                presentWithCarValueTv.setText(getString(R.string.yes));
            } else {
                presentWithCarValueTv.setText(getString(R.string.no));
            }

            if (bean.favorAmount == null) {
                carDiscountAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDouble(0.0, precision)));
            } else {
                carDiscountAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber(bean.favorAmount, precision)));
            }

            // This is the only place the actual tax-inclusive price row gets text, and it also
            // stores the computed price on the bean.
            calcActualContainTaxPrice(bean);

            if (bean.aramount == null) {
                taxExclusiveReceivableAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDouble(0.0, precision)));
            } else {
                taxExclusiveReceivableAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber(bean.aramount, precision)));
            }

            if (bean.artaxAmount == null) {
                receivableTaxAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDouble(0.0, precision)));
            } else {
                receivableTaxAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber(bean.artaxAmount, precision)));
            }

            if (bean.recievePayamount == null) {
                receivableAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDouble(0.0, precision)));
            } else {
                receivableAmountValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatNumber(bean.recievePayamount, precision)));
            }

            // An empty remark shows the no_info2 placeholder.
            remarkValueTv.setText(TextUtils.isEmpty(bean.remark) ? getString(R.string.no_info2) : bean.remark);
        }

    }

    /**
     * Divides the receivable amount by the net quantity, which is quantity minus returned
     * quantity, then stores and displays the quotient at the screen precision. For example,
     * getters returning qty 4, returnQty 1 and receivable 300 give 300 / (4 - 1) = 100.
     */
    private void calcActualContainTaxPrice(BoutiqueBean bean) {
        // When every sold unit is returned, or both quantities are zero, no division happens. The
        // view then keeps its layout text and the bean's field is left unchanged.
        if ((bean.getQty() - bean.getReturnQty()) != 0) {
            bean.actualContainTaxPrice = bean.getRecievePayamount() / (bean.getQty() - bean.getReturnQty());
            actualContainTaxPriceValueTv.setText(getString(R.string.symbol_amount, StringUtils.formatDouble(bean.actualContainTaxPrice, precision)));
        }
    }
}
