/*
 * Binds one material row in an expandable service list and keeps the bound Material in step with
 * what the user types. bindData passes the material to nested discount and price-difference
 * holders and uses replacement to pick which of their layouts is shown. It then fills in a default
 * pay way and sets up the dosage field and the pay-way, dispatch-way and replacement labels. Each
 * dosage edit writes buyNumber back onto the material, makes both nested holders recompute, and
 * reports the change through onDataChange. setEnabledDosage and setMaterialWayEnabled take effect
 * only on the next bindData.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.adapter.HolderExpandListAdapter;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterClickListener;
import com.dornemex.ats.serviceassistant.common.serve.listener.OnAdapterLongClickListener;
import com.dornemex.ats.serviceassistant.common.utils.SingleUtil;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.Material;
import com.dornemex.ats.serviceassistant.entity.business.PayWay;
import com.dornemex.ats.serviceassistant.general.adapter.DiscountHolder;

public class MaterialServeHolder extends HolderExpandListAdapter.ViewHolder implements View.OnLongClickListener {
    public TextView code;
    public TextView codeTV;
    public TextView nameTV;
    private TextView unitTV;
    public WatcherEditText dosageET;
    public TextView payWayTV;
    private Material material;
    /**
     * Read by bindData. A replacement value other than 1 re-enables the dosage field afterwards,
     * whatever this flag says.
     */
    private boolean isEnabledDosage = true;
    /**
     * When false, bindData hides both dispatch-way views.
     */
    private boolean isMaterialWayEnabled = false;

    private OnAdapterLongClickListener longClickListener;
    public TextView standard;
    public TextView standardTV;
    private TextView differenceTV;
    private View discountLayout;
    private DiscountHolder discountHolder;
    private View priceDifferenceLayout;
    private DifferenceHolder differenceHolder;
    private TextView materialWay;
    private TextView materialWayTV;

    public void setEnabledDosage(boolean enabledDosage) {
        isEnabledDosage = enabledDosage;
    }

    public void setMaterialWayEnabled(boolean mIsMaterialwayEnabled) {
        this.isMaterialWayEnabled = mIsMaterialwayEnabled;
    }

    /**
     * The watcher, focus listener and click listeners are wired once here. The nested holders
     * share the same click listener, and MaterialDiscountHolder decides which discount inputs are
     * editable.
     */
    public MaterialServeHolder(View view, OnAdapterClickListener clickListener, OnAdapterLongClickListener longClickListener) {
        super(view, clickListener);
        view.setOnLongClickListener(this);
        this.longClickListener = longClickListener;
        code = (TextView) view.findViewById(R.id.code);
        codeTV = (TextView) view.findViewById(R.id.code_tv);
        nameTV = (TextView) view.findViewById(R.id.name_tv);
        unitTV = (TextView) view.findViewById(R.id.beauty_serve_material_dosage_unit_tv);
        dosageET = (WatcherEditText) view.findViewById(R.id.beauty_serve_material_dosage_et);
        dosageET.addTextChangedListener(dosageWatcher);
        dosageET.addOnFocusChangeListener(focusChangeListener);
        payWayTV = (TextView) view.findViewById(R.id.beauty_serve_pay_way_tv);
        payWayTV.setOnClickListener(this);
        standard = (TextView) view.findViewById(R.id.standard);
        standardTV = (TextView) view.findViewById(R.id.standard_tv);
        materialWay = (TextView) view.findViewById(R.id.material_way);
        materialWay.setOnClickListener(this);
        materialWayTV = (TextView) view.findViewById(R.id.material_way_tv);

        differenceTV = (TextView) view.findViewById(R.id.difference_tv);

        discountLayout = view.findViewById(R.id.discount_layout);
        discountHolder = new DiscountHolder(discountLayout, new MaterialDiscountHolder(), clickListener);
        priceDifferenceLayout = view.findViewById(R.id.price_difference_layout);
        differenceHolder = new DifferenceHolder(priceDifferenceLayout, clickListener);
    }


    public void bindData(Material material) {
        this.material = material;
        discountHolder.bindData(material);
        differenceHolder.bindData(material);
        this.material = material;
        // replacement 2 swaps the discount block for the price-difference block.
        if (material.replacement == 2) {
            discountLayout.setVisibility(View.GONE);
            priceDifferenceLayout.setVisibility(View.VISIBLE);
        } else {
            discountLayout.setVisibility(View.VISIBLE);
            priceDifferenceLayout.setVisibility(View.GONE);
        }
        codeTV.setText(material.number);
        nameTV.setText(material.name);
        setDosagePrecision(material);
        unitTV.setText(material.saleUnitName);
        // A missing pay way is filled in and stored on the material: type 1 when there is no
        // buyMaterialID, type 2 when there is one.
        material.payWay = material.payWay != null ? material.payWay : new PayWay(TextUtils.isEmpty(material.buyMaterialID)
                ? 1 : 2);
        payWayTV.setText(material.payWay.getCompanyNameForService(context.getResources()));

        setViewPayWayStatus(material);
        // The flag is applied first and setReplacementViewStatus runs last. This lets it override
        // dosage enablement and hide the dispatch-way button that setViewDispatchWay may have just
        // shown.
        ViewUtil.setEditViewEnabled(dosageET, isEnabledDosage);
        dosageET.setInputDoubleType(material.precision);
        dosageET.setTextNotWatcher(Util.doubleScaleString(material.buyNumber, material.precision));

        standardTV.setText(material.standard);
        setViewDispatchWay(material);

        setReplacementViewStatus();
    }

    /**
     * replacement 1 shows the origin tag and hides the dispatch-way button, but leaves the dosage
     * state as set. replacement 2 shows the difference tag, and any other value hides the tag;
     * both of these turn dosage editing on.
     */
    private void setReplacementViewStatus() {
        if (material.replacement == 1) {
            differenceTV.setText(R.string.plant_detail_origin);
            differenceTV.setVisibility(View.VISIBLE);
            differenceTV.setTextColor(ContextCompat.getColor(context, R.color.label_color));
            differenceTV.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_price_origin));
            materialWay.setVisibility(View.GONE);
        } else if (material.replacement == 2) {
            differenceTV.setText(R.string.plant_detail_difference);
            differenceTV.setTextColor(ContextCompat.getColor(context, R.color.business_report_value));
            differenceTV.setVisibility(View.VISIBLE);
            differenceTV.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_price_difference));
            ViewUtil.setEditViewEnabled(dosageET, true);
        } else {
            differenceTV.setVisibility(View.GONE);
            ViewUtil.setEditViewEnabled(dosageET, true);
        }
    }

    private void setViewPayWayStatus(Material material) {
        // The pay-way label is drawn in important_color and disabled for rows with a buyMaterialID
        // or with replacement 1 or 2. Only other rows can tap it.
        if (!TextUtils.isEmpty(material.buyMaterialID) || material.replacement == 1 || material.replacement == 2) {
            payWayTV.setTextColor(ContextCompat.getColor(context, R.color.important_color));
            payWayTV.setEnabled(false);
        } else {
            payWayTV.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            payWayTV.setEnabled(true);
        }
    }

    private void setViewDispatchWay(Material material) {
        if (!isMaterialWayEnabled) {
            materialWay.setVisibility(View.GONE);
            materialWayTV.setVisibility(View.GONE);
            return;
        }
        materialWay.setVisibility(View.VISIBLE);
        // materialWay 2 adds the bracketed repair_material_way_not text, and any other value hides
        // it.
        if (material.materialWay == 2) {
            materialWayTV.setText("(" + context.getString(R.string.repair_material_way_not) + ")");
            materialWayTV.setVisibility(View.VISIBLE);
            return;
        }
        materialWayTV.setVisibility(View.GONE);

    }

    /**
     * For rows with a buyMaterialID the cap is buyTimes + presentTimes - usedTimes, for example 4
     * + 1 - 2 = 3. The field also accepts material.precision decimal places.
     */
    private void setDosagePrecision(Material material) {
        if (!Util.isEmpty(material.buyMaterialID)) {
            double canUseCount = (material.buyTimes + material.presentTimes - material.usedTimes);
            dosageET.setInputMaxValue(canUseCount, true);
        } else {
            //现金购买的数据，用量直接设置为0
            dosageET.setInputMaxValue(0, true);
        }
        dosageET.setInputDoubleType(material.precision);
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            // groupPosition and position come from the base holder. Returning true consumes the
            // long press even when no listener is set.
            longClickListener.onLongClick(v, groupPosition, position);
        }
        return true;
    }

    private TextWatcher dosageWatcher = new SingleUtil.SingleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Text changes that arrive before the first bindData have no material to update.
            if (material == null) {
                return;
            }
            // The parsed value becomes buyNumber. The discount figures and price difference are
            // recomputed from it before the change is reported.
            double dosage = ViewUtil.getEditTextToDouble(dosageET);
            material.buyNumber = dosage;
            discountHolder.setViewDiscountData(material);
            differenceHolder.recomputeDifferencePrice();
            onDataChange(dosageET);
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        private Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // This runs after a 250 ms debounce keyed on the view's hash. When focus has been
                // lost, the typed text is replaced by the stored buyNumber at the material's
                // precision.
                if (!(Boolean) msg.obj) {
                    dosageET.setTextNotWatcher(Util.doubleScaleString(material.buyNumber, material.precision));
                }
                return true;
            }
        });

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            handler.removeMessages(v.hashCode());
            Message message = new Message();
            message.what = v.hashCode();
            message.obj = hasFocus;
            handler.sendMessageDelayed(message, 250);
        }
    };

    /**
     * Narrows the base discount rules for this row. Rate editing needs no buyMaterialID and a pay
     * way other than type 5, and price editing needs no buyMaterialID. The max-rate control is off
     * when the pay way is type 5. isRateEnabled reads the holder's bound material, while the other
     * two read the discount object given to the assist.
     */
    private class MaterialDiscountHolder extends DiscountHolder.DiscountAssist {
        @Override
        protected boolean isRateEnabled() {
            return TextUtils.isEmpty(material.buyMaterialID)
                    && (material.payWay == null || material.payWay.type != 5)
                    && super.isRateEnabled();
        }

        @Override
        protected boolean isPriceEnabled() {
            Material material = (Material) discount;
            return (TextUtils.isEmpty(material.buyMaterialID)) && super.isPriceEnabled();
        }

        @Override
        protected boolean isMaxRateEnabled() {
            Material material = (Material) discount;
            return material.payWay != null && material.payWay.type == 5 ? false : super.isMaxRateEnabled();
        }
    }
}
