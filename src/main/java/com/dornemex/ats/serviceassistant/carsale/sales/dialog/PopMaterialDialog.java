/*
 * Edits one material line in a slide-up dialog: sale price, discount, buy quantity and an
 * advance-install switch, then hands the edited copy to a listener. setModifyMaterial stores a
 * clone; setHide and setPopClickListener configure the dialog. These belong before the first show:
 * onCreate reads isHide once while building the view, and onStart refills the fields from the
 * clone on every show. The quantity counter writes straight to the copy as it changes, while
 * price, discount and switch state are copied back only when confirm is pressed.
 */
package com.dornemex.ats.serviceassistant.carsale.sales.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.FillDialog;
import com.dornemex.ats.serviceassistant.common.click.DoubleListener;
import com.dornemex.ats.serviceassistant.common.serve.listener.PopClickListener;
import com.dornemex.ats.serviceassistant.common.utils.DisplayUtil;
import com.dornemex.ats.serviceassistant.common.utils.Util;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.CounterView;
import com.dornemex.ats.serviceassistant.common.view.widgets.SwitchButton;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.Material;

public class PopMaterialDialog extends FillDialog implements View.OnClickListener, DoubleListener, TextView.OnEditorActionListener {
    private TextView nameTv;
    private ImageView closeIv;
    private WatcherEditText containTaxEt;
    private WatcherEditText carSaleFollowDiscountEt;
    private CounterView counterView;
    private TextView confirmTv;
    /**
     * Clone of the caller's material; assignments here never touch the caller's object.
     */
    private Material modifyMaterial;
    private PopClickListener popClickListener;
    private TextView unitTv;//配件单位
    /**
     * Read only in onCreate, so changing it after the first show does not alter this dialog's
     * views.
     */
    private boolean isHide;


    public PopMaterialDialog(Context context) {
        super(context);
    }

    public PopMaterialDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * If clone throws, the exception is only printed and the previous copy, or null, is kept.
     */
    public void setModifyMaterial(Material material) {
        try {
            modifyMaterial = (Material) material.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void setPopClickListener(PopClickListener popClickListener) {
        this.popClickListener = popClickListener;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    private SwitchButton switchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.dialogUpDownAnim);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.pop_item_sale_car_accessories, null);
        setContentView(v);
        setCancelable(true);

        switchButton = (SwitchButton) v.findViewById(R.id.switch_view);
        switchButton.getContentView(); // 务必要加载才能生效
        // Labels the two switch states with the yes and no strings.
        switchButton.setButtonText(getContext().getString(R.string.yes), getContext().getString(R.string.no));

        nameTv = (TextView) v.findViewById(R.id.name);
        closeIv = (ImageView) v.findViewById(R.id.close_iv);
        containTaxEt = (WatcherEditText) v.findViewById(R.id.contain_tax_et);
        carSaleFollowDiscountEt = (WatcherEditText) v.findViewById(R.id.car_sale_follow_discount_et);
        counterView = (CounterView) v.findViewById(R.id.counter_view);
        confirmTv = (TextView) v.findViewById(R.id.confirm_tv);

        unitTv = (TextView) v.findViewById(R.id.unit_tv);
        carSaleFollowDiscountEt.setInputDoubleType(2);

        closeIv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        v.setOnClickListener(this);
        // The counter reports quantity changes through onValueChanged below.
        counterView.setCallback(this);

        // With isHide set, the switch and its two accompanying texts are set to GONE, so they take
        // no space in the layout.
        if (isHide) {
            switchButton.setVisibility(View.GONE);

            View addInAdvanceTv = v.findViewById(R.id.add_in_advance_tv);
            addInAdvanceTv.setVisibility(View.GONE);

            View noticeTv = v.findViewById(R.id.notice_tv);
            noticeTv.setVisibility(View.GONE);
        }

        containTaxEt.setOnEditorActionListener(this);
        carSaleFollowDiscountEt.setOnEditorActionListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (modifyMaterial != null) {
            // The price field's input setting follows the material's pricePrecision, the same
            // scale used to format the price text below.
            containTaxEt.setInputDoubleType(modifyMaterial.pricePrecision); // 单位小数设置

            nameTv.setText(modifyMaterial.name);

            switchButton.setStatus(modifyMaterial.isMortgage); // 设置是否提前安装

            containTaxEt.setText(Util.doubleScaleString(modifyMaterial.salePrice, modifyMaterial.pricePrecision));
            carSaleFollowDiscountEt.setText(Util.doubleScaleString(modifyMaterial.carDiscountAmount));
            // Quantity uses its own precision field, separate from the price's pricePrecision.
            counterView.setCountValue(modifyMaterial.buyNumber, modifyMaterial.precision); // 设置小数位数

            // A null or empty unit name shows as an empty label.
            unitTv.setText(TextUtils.isEmpty(modifyMaterial.saleUnitName) ? "" : modifyMaterial.saleUnitName);

            ViewUtil.clearCurrentFocus(getOwnerActivity());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
            // These paths dismiss without calling the listener, so price, discount and switch
            // changes are dropped.
            case R.id.pop_view_fl:
                DisplayUtil.hideInputMethod(containTaxEt);
                dismiss();
                break;

            case R.id.confirm_tv:
                DisplayUtil.hideInputMethod(containTaxEt);
                // The field views stay held here after dismiss, so they are still read below.
                dismiss();

                modifyMaterial.isMortgage = switchButton.getStatus(); // 设置是否提前安装
                // The price is rounded on save to pricePrecision, the same scale it is shown with.
                modifyMaterial.salePrice = Double.parseDouble(Util.doubleScaleString(ViewUtil.getEditTextToDouble(containTaxEt), modifyMaterial.pricePrecision));
                // The discount is scaled by Util.doubleScale with no precision argument, unlike
                // the price above.
                modifyMaterial.carDiscountAmount = Util.doubleScale(ViewUtil.getEditTextToDouble(carSaleFollowDiscountEt));

                popClickListener.confirm(modifyMaterial);
                break;

            default:
                break;
        }
    }

    @Override
    public void onValueChanged(double count) {
        // The new quantity is stored on the copy at once, not on confirm; it reaches the caller
        // only if confirm later passes the copy on.
        modifyMaterial.buyNumber = count;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On Next both editable fields move their cursor to the end of their text. Returning false
        // leaves the event unconsumed, so focus still moves as usual.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            containTaxEt.setSelection(containTaxEt.getText().length());
            carSaleFollowDiscountEt.setSelection(carSaleFollowDiscountEt.getText().length());
        }
        return false;
    }
}
