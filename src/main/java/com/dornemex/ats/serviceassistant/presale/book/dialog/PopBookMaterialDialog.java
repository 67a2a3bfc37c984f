/*
 * Bottom sheet that shows one booked repair material and, when editable, lets the user change its
 * pay type, support attribute, quantity, unit and tax rate, then confirm or delete it. setMaterial
 * must run before the dialog is first shown, because onCreate, onStart and refreshViews all read
 * the material; setEditable must also come first, since onCreate uses it to pick the layout.
 * Quantity and unit edits, and pay type or support attribute edits on non-activity-package
 * materials, are not applied here: a clone carrying the new value goes to
 * changeListener.onMaterialChanged, and the dialog's own copy stays as it was. Tax rate edits, and
 * pay type or support attribute edits on activity packages, write straight into the dialog's copy.
 * Confirm checks the required fields and passes that copy, with parentIndex and childIndex, to
 * onConfirm.
 */
package com.dornemex.ats.serviceassistant.presale.book.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.presale.entity.book.BookMaterial;
import com.dornemex.ats.serviceassistant.presale.entity.book.PayType;
import com.dornemex.ats.serviceassistant.presale.entity.sale.SupportBean;
import com.dornemex.ats.serviceassistant.presale.entity.sale.UnitBean;

import java.util.List;

public class PopBookMaterialDialog extends BottomSheetDialog implements TextWatcher {

    /**
     * Filled by the binding class when onCreate calls ButterKnife.bind, so refreshViews and the
     * click handlers can only run after onCreate.
     */
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.number_value_tv)
    TextView numberValueTv;
    @BindView(R.id.payway_value_tv)
    TextView paywayValueTv;
    @BindView(R.id.support_attribute_tv)
    TextView supportAttributeTv;
    @BindView(R.id.support_attribute_value_tv)
    TextView supportAttributeValueTv;
    @BindView(R.id.qty_value_tv)
    TextView qtyValueTv;
    @BindView(R.id.unit_value_tv)
    TextView unitValueTv;
    /**
     * Opens the tax-rate input dialog when clicked; it is not typed into directly.
     */
    @BindView(R.id.tax_rate_et)
    TextView taxRateEt;
    @BindView(R.id.tax_price_tv)
    TextView taxPriceTv;
    @BindView(R.id.no_tax_price_tv)
    TextView noTaxPriceTv;
    @BindView(R.id.tax_amount_tv)
    TextView taxAmountTv;
    @BindView(R.id.no_tax_amount_tv)
    TextView noTaxAmountTv;
    @BindView(R.id.tax_tv)
    TextView taxTv;
    @BindView(R.id.discount_rate_tv)
    TextView discountRateTv;
    @BindView(R.id.discount_amount_tv)
    TextView discountAmountTv;
    @BindView(R.id.receivable_amount_tv)
    TextView receivableAmountTv;

    /**
     * Dialog's working copy, set from material.clone() in setMaterial rather than holding the
     * caller's reference.
     */
    private BookMaterial material;
    /**
     * Decimal places used for the two unit prices only; the amount labels go through formatNumber
     * instead.
     */
    private int pricePrecision = 2;
    /**
     * Read once in onCreate to choose the layout, so changing it after the first show does not
     * swap the layout.
     */
    private boolean editable = true; // 是否可编辑
    private TextView deleteTv;

    /**
     * Lists stored by the last call to the matching public show*Picker method, so clicks in
     * onViewClicked can reopen a picker. Until that method has been called, each list is null.
     */
    private List<UnitBean> unitBeans;
    private List<SupportBean> supportBeans;
    private List<PayType> payTypes;

    /**
     * Both stay -1 unless set. A parentIndex of -1 hides the delete button in onStart. Both values
     * go back unchanged to onConfirm and onDelete.
     */
    private int parentIndex = -1;
    private int childIndex = -1;

    private OnMaterialChangeListener changeListener;
    private OnMaterialDeleteListener deleteListener;

    public PopBookMaterialDialog(Context context) {
        super(context);
    }

    public PopBookMaterialDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMaterial(BookMaterial material) { // 复制一份数据
        // If clone throws, the stack trace is printed and the field keeps its previous value,
        // which is null on a fresh dialog.
        try {
            this.material = (BookMaterial) material.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView;
        // The two layouts must define the same bound ids, because the binding looks every one of
        // them up and requires it to be there.
        if (editable) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_book_repair_material, null);
        } else {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_book_repair_material_disable, null);
        }
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // The five labels marked here match the fields checked by validateInput, plus quantity,
        // which is checked by the quantity dialog instead.
        setCancelable(true);
        ViewUtils.setRequiredMark(contentView.findViewById(R.id.payway_tv), true);
        ViewUtils.setRequiredMark(contentView.findViewById(R.id.support_attribute_tv), true);
        ViewUtils.setRequiredMark(contentView.findViewById(R.id.qty_tv), true);
        ViewUtils.setRequiredMark(contentView.findViewById(R.id.unit_tv), true);
        ViewUtils.setRequiredMark(contentView.findViewById(R.id.tax_rate_tv), true);

        if (editable) {
            // delete_tv is looked up only in the editable layout, and onStart touches deleteTv
            // only when editable, so the read-only layout needs no such view.
            deleteTv = (TextView) contentView.findViewById(R.id.delete_tv);
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String message = getContext().getString(R.string.delete_item_notice, material.materialName,
                            "维修配件");
                    DialogShareHelper.showTitledButtonDialog(getContext(), getContext().getString(R.string.delete),
                            message, getContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The sheet closes before onDelete runs, so the listener sees
                                    // the dialog already dismissed.
                                    dismiss();
                                    if (deleteListener != null) {
                                        deleteListener.onDelete(material, parentIndex, childIndex);
                                    }
                                }
                            });
                }
            });
        } else {
            // This runs after ButterKnife.bind, whose setOnClickListener makes each view clickable
            // again. Turning clickability off afterwards keeps touches from reaching onViewClicked
            // in the read-only layout.
            paywayValueTv.setClickable(false);
            supportAttributeValueTv.setClickable(false);
            qtyValueTv.setClickable(false);
            unitValueTv.setClickable(false);
            taxRateEt.setClickable(false);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so reopening the dialog redraws it from the current copy.
        refreshViews();
        ViewUtils.clearCurrentFocus(getOwnerActivity());
        if (editable) {
            // Activity-package materials, and materials opened without a parent index, cannot be
            // deleted from here.
            if (material.isActivityPackage() || parentIndex == -1) {
                deleteTv.setVisibility(View.GONE);
            } else {
                deleteTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies every displayed value from the working copy into the views. It is public so a caller
     * that replaces the material with setMaterial can redraw without reopening the dialog.
     */
    public void refreshViews() {
        nameTv.setText(material.materialName);
        numberValueTv.setText(material.materialNumber);
        paywayValueTv.setText(material.payTypeName);
        // When the support row is hidden, validateInput skips it because it checks visibility
        // first.
        if (material.isShowSupportAttr()) {
            supportAttributeValueTv.setText(material.assistPropertyName);
            supportAttributeTv.setVisibility(View.VISIBLE);
            supportAttributeValueTv.setVisibility(View.VISIBLE);
        } else {
            supportAttributeTv.setVisibility(View.GONE);
            supportAttributeValueTv.setVisibility(View.GONE);
        }
        // For activity packages, support attribute, quantity and unit are disabled, so those views
        // ignore clicks. Pay type and tax rate stay editable.
        if (editable) {
            supportAttributeValueTv.setEnabled(!material.isActivityPackage());
            qtyValueTv.setEnabled(!material.isActivityPackage());
            unitValueTv.setEnabled(!material.isActivityPackage());
        }
        qtyValueTv.setText(StringUtils.formatNumber(material.qty));
        unitValueTv.setText(material.unitName);
        taxRateEt.setText(StringUtils.formatNumber(material.getTaxRate()));

        // Unit prices are rounded to pricePrecision digits. The amount, tax and discount lines
        // below use formatNumber instead.
        String taxPriceText = "含税单价：￥" + StringUtils.formatWithPrecision(material.getTaxPrice(), pricePrecision);
        taxPriceTv.setText(taxPriceText);
        String noTaxPriceText = "不含税单价：￥" + StringUtils.formatWithPrecision(material.getNoTaxPrice(), pricePrecision);
        noTaxPriceTv.setText(noTaxPriceText);

        String taxAmountText = "含税金额：￥" + StringUtils.formatNumber(material.taxAmount);
        taxAmountTv.setText(taxAmountText);
        String noTaxAmountText = "不含税金额：￥" + StringUtils.formatNumber(material.noTaxAmount);
        noTaxAmountTv.setText(noTaxAmountText);
        String taxText = "税额：￥" + StringUtils.formatNumber(material.tax);
        taxTv.setText(taxText);
        // The rate gets a percent sign and no currency sign, unlike the other lines.
        String discountRateText = "折扣率：" + StringUtils.formatNumber(material.getDiscountRate()) + "%";
        discountRateTv.setText(discountRateText);
        String discountAmountText = "优惠金额：￥" + StringUtils.formatNumber(material.getDiscountAmount());
        discountAmountTv.setText(discountAmountText);
        String receivableAmountText = "应收金额：￥" + StringUtils.formatNumber(material.arAmount);
        receivableAmountTv.setText(receivableAmountText);
    }

    public void setChangeListener(OnMaterialChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * The TextWatcher callbacks are empty, and this class never registers the dialog as a watcher
     * on any view.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @OnClick({R.id.close_iv, R.id.payway_value_tv, R.id.confirm_tv,
            R.id.qty_value_tv, R.id.support_attribute_value_tv, R.id.unit_value_tv, R.id.tax_rate_et,
            R.id.pop_view_fl})
    public void onViewClicked(View view) {
        // Each case corresponds to an id wired up by the binding class. Tapping the close icon or
        // the pop_view_fl view both just dismiss the sheet.
        switch (view.getId()) {
            case R.id.close_iv:
            case R.id.pop_view_fl:
                dismiss();
                break;
            case R.id.tax_rate_et:
                showTaxRateInputDialog();
                break;
            case R.id.payway_value_tv: {
                // The pickers reopen with the lists cached by the caller's earlier call to the
                // public show method.
                showPayTypePicker(payTypes);
                break;
            }
            case R.id.support_attribute_value_tv:
                showSupportAttributePicker(supportBeans);
                break;
            case R.id.qty_value_tv:
                showQtyInputDialog();
                break;
            case R.id.unit_value_tv:
                showUnitPicker(unitBeans);
                break;
            case R.id.confirm_tv: {
                // Only after validation passes does the sheet close and hand the working copy
                // back. On failure a toast shows and the sheet stays open.
                if (validateInput()) {
                    dismiss();
                    if (changeListener != null) {
                        changeListener.onConfirm(material, parentIndex, childIndex);
                    }
                }
                break;
            }
        }
    }

    /**
     * Prompts for a new quantity, prefilled with the current one and the cursor placed at the end.
     * A changed value is sent as a clone through onMaterialChanged, not stored here.
     */
    private void showQtyInputDialog() {
        CommonDialogBuilder dialog = new CommonDialogBuilder(getContext());
        dialog.setTitle("数量");
        View customView = dialog.inflateCustomView(R.layout.view_qty_input_dialog);
        final WatcherEditText inputEt = (WatcherEditText) customView.findViewById(R.id.input_et);
        final TextView instructionTv = (TextView) customView.findViewById(R.id.instruction_tv);
        inputEt.setInputDoubleType(2);
        inputEt.requestFocus();
        inputEt.setTextNotWatcher(material.qty + "");
        inputEt.setSelection(inputEt.getText().length());
        // The keyboard is posted with a 100 ms delay, because the dialog is only shown at the end
        // of this method.
        inputEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(inputEt);
            }
        }, 100);

        dialog.setCancelButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideKeyboard(inputEt);
            }
        }, true);
        dialog.setConfirmButton(getContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Only values above zero are accepted. For example, entering 0 leaves the dialog
                // open and shows the instruction text, while entering 3 closes it.
                double input = ViewUtils.getDoubleOrZero(inputEt);
                if (input > 0) {
                    // Re-entering the same quantity, such as 3 when qty is already 3, closes the
                    // dialog without any callback.
                    if (material.qty != input) {
                        try {
                            // The clone keeps this dialog's copy at the old quantity, so the
                            // change shows only if the caller supplies a new material.
                            BookMaterial newMaterial = (BookMaterial) material.clone();
                            newMaterial.qty = input;
                            changeListener.onMaterialChanged(newMaterial);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                    dialog.setCloseOnConfirm(true);
                } else {
                    dialog.setCloseOnConfirm(false);
                    instructionTv.setVisibility(View.VISIBLE);
                }
            }
        });
        dialog.createDialog().show();
    }

    /**
     * Unlike quantity, the new rate is written into the working copy, prices are recomputed with
     * countAllPrice, and the labels are redrawn at once. Any number is accepted, including 0.
     */
    private void showTaxRateInputDialog() {
        CommonDialogBuilder dialog = new CommonDialogBuilder(getContext());
        dialog.setTitle("税率");
        View customView = dialog.inflateCustomView(R.layout.view_qty_input_dialog);
        final WatcherEditText inputEt = ((WatcherEditText) customView.findViewById(R.id.input_et));
        inputEt.setInputDoubleType(2);
        inputEt.setTextNotWatcher(material.taxRate + "");
        inputEt.requestFocus();
        inputEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(inputEt);
            }
        }, 100);
        dialog.setCancelButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideKeyboard(inputEt);
            }
        }, true);
        dialog.setConfirmButton(getContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                material.taxRate = ViewUtils.getDoubleOrZero(inputEt);
                material.countAllPrice();
                refreshViews();
            }
        });
        dialog.createDialog().show();
    }

    /**
     * Stores the list for later clicks, then shows the names in list order, so the picked index
     * `which` maps back to the same SupportBean.
     */
    public void showSupportAttributePicker(final List<SupportBean> supportBeans) {
        this.supportBeans = supportBeans;
        // A null or empty list opens no picker. Instead the listener is told through
        // onSupportAttributeListEmpty.
        if (supportBeans != null && supportBeans.size() > 0) {
            String[] supports = new String[supportBeans.size()];
            for (int i = 0; i < supportBeans.size(); i++) {
                supports[i] = supportBeans.get(i).name;
            }
            CommonDialogBuilder dialog = new CommonDialogBuilder(getContext());
            dialog.setItems(supports);
            dialog.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Entries with a null id, and the entry already selected, cause no change.
                    if (supportBeans.get(which).id != null && !supportBeans.get(which).id.equals(material.assistpropertyId)) {
                        try {
                            // Activity packages are updated in place, and only the label is
                            // refreshed. Other materials are cloned and sent to the listener, as
                            // with quantity.
                            if (material.isActivityPackage()) {
                                material.assistpropertyId = supportBeans.get(which).id;
                                material.assistPropertyName = supportBeans.get(which).name;
                                supportAttributeValueTv.setText(material.assistPropertyName);
                            } else {
                                BookMaterial newMaterial = (BookMaterial) material.clone();
                                newMaterial.assistpropertyId = supportBeans.get(which).id;
                                newMaterial.assistPropertyName = supportBeans.get(which).name;
                                changeListener.onMaterialChanged(newMaterial);
                            }
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            dialog.createDialog(2).show();
        } else {
            if (changeListener != null) {
                changeListener.onSupportAttributeListEmpty();
            }
        }
    }

    /**
     * Same flow as the support-attribute picker, keyed by paymentClassifyId. This one has a title,
     * and an empty list goes to onPayTypeListEmpty.
     */
    public void showPayTypePicker(final List<PayType> payTypes) {
        this.payTypes = payTypes;
        if (StringUtils.isListEmpty(payTypes)) {
            if (changeListener != null) {
                changeListener.onPayTypeListEmpty();
            }
        } else {
            String[] payTypeNames = new String[payTypes.size()];
            for (int i = 0; i < payTypes.size(); i++) {
                payTypeNames[i] = payTypes.get(i).name;
            }
            CommonDialogBuilder dialog = new CommonDialogBuilder(getContext());
            dialog.setTitle("付费类别");
            dialog.setItems(payTypeNames);
            dialog.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (payTypes.get(which).paymentClassifyId != null && !payTypes.get(which).paymentClassifyId.equals(material.payTypeId)) {
                        try {
                            if (material.isActivityPackage()) {
                                material.payTypeId = payTypes.get(which).paymentClassifyId;
                                material.payTypeName = payTypes.get(which).name;
                                paywayValueTv.setText(material.payTypeName);
                            } else {
                                BookMaterial newMaterial = (BookMaterial) material.clone();
                                newMaterial.payTypeId = payTypes.get(which).paymentClassifyId;
                                newMaterial.payTypeName = payTypes.get(which).name;
                                changeListener.onMaterialChanged(newMaterial);
                            }
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            dialog.createDialog(2).show();
        }
    }

    /**
     * Same flow as the other pickers, keyed by unitId. There is no activity-package branch,
     * because the unit view is disabled for those materials in the editable layout.
     */
    public void showUnitPicker(final List<UnitBean> unitBeans) {
        this.unitBeans = unitBeans;
        if (StringUtils.isListEmpty(unitBeans)) {
            if (changeListener != null) {
                changeListener.onUnitListEmpty();
            }
        } else {
            String[] units = new String[unitBeans.size()];
            for (int i = 0; i < unitBeans.size(); i++) {
                units[i] = unitBeans.get(i).unitName;
            }
            CommonDialogBuilder dialog = new CommonDialogBuilder(getContext());
            dialog.setItems(units);
            dialog.setConfirmButton(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (unitBeans.get(which).unitId != null && !unitBeans.get(which).unitId.equals(material.unitId)) {
                        try {
                            BookMaterial newMaterial = (BookMaterial) material.clone();
                            newMaterial.unitId = unitBeans.get(which).unitId;
                            newMaterial.unitName = unitBeans.get(which).unitName;
                            changeListener.onMaterialChanged(newMaterial);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            dialog.createDialog(2).show();
        }
    }

    /**
     * Checks the text shown in the views, not the material fields, in this order: pay type,
     * support attribute (only while its row is visible), unit, then tax rate. The first empty one
     * shows a toast and returns false.
     */
    private boolean validateInput() {
        if (paywayValueTv.getText().length() == 0) {
            ToastUtils.showToast(getContext(), "付费类别不能为空");
            return false;
        }
        if ((supportAttributeValueTv.getVisibility() == View.VISIBLE)
                && (supportAttributeValueTv.getText().length() == 0)) {
            ToastUtils.showToast(getContext(), "辅助属性不能为空");
            return false;
        }
        if (unitValueTv.getText().length() == 0) {
            ToastUtils.showToast(getContext(), "单位不能为空");
            return false;
        }
        if (taxRateEt.getText().length() == 0) {
            ToastUtils.showToast(getContext(), "税率不能为空");
            return false;
        }
        return true;
    }

    /**
     * onMaterialChanged receives clones carrying a single edit. onConfirm receives the dialog's
     * working copy. The three *ListEmpty callbacks fire when a picker is asked to open with no
     * items.
     */
    public interface OnMaterialChangeListener {

        void onMaterialChanged(BookMaterial material);

        void onConfirm(BookMaterial material, int parentIndex, int childIndex);

        void onSupportAttributeListEmpty();

        void onUnitListEmpty();

        void onPayTypeListEmpty();
    }

    /**
     * Called only after the user accepts the delete confirmation, and after the sheet is
     * dismissed.
     */
    public interface OnMaterialDeleteListener {

        void onDelete(BookMaterial material, int parentIndex, int childIndex);

    }

    public void setDeleteListener(OnMaterialDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
