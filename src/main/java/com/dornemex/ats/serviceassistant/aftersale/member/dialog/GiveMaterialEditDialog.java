/*
 * Bottom sheet for editing one GiveMaterial: its name, a give quantity and an optional valid-until
 * date. setMaterial stores a clone, so edits change only that copy until onConfirm hands it out.
 * onCreate binds the views and fills them once, so the material must be set before the first show.
 * The date text and the clear icon stay in step: picking a date sets effectiveDate and shows the
 * icon, and clearing empties both. Confirm reads the quantity, rejects zero with a toast and
 * otherwise calls the empty onConfirm hook.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.entity.member.GiveMaterial;

import java.util.Calendar;

public class GiveMaterialEditDialog extends BottomSheetDialog {

    @BindView(R.id.name_tv)
    protected TextView nameTv;
    @BindView(R.id.give_count_tv)
    protected ClearEditText giveCountTv;
    @BindView(R.id.valid_date_tv)
    protected TextView validDateTv;
    @BindView(R.id.operate_iv)
    protected ImageView operateIv;

    /**
     * The working copy. It stays null if setMaterial was never called or the clone failed; the
     * click handlers use it without a null check.
     */
    private GiveMaterial giveMaterial;

    public GiveMaterialEditDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_pay_material_modify);
        ButterKnife.bind(this);
        updateViews();
    }

    public GiveMaterialEditDialog setMaterial(GiveMaterial giveMaterial) {
        try {
            // Cloning keeps the caller's object unchanged when the dialog is closed without
            // confirming.
            this.giveMaterial = giveMaterial.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
    }

    private void updateViews() {
        // With no material all three texts are cleared, but the icon keeps its layout visibility.
        if (giveMaterial != null) {
            nameTv.setText(giveMaterial.name);
            // The count is formatted to the material's own precision.
            giveCountTv.setText(StringUtils.formatNumber(giveMaterial.count, giveMaterial.precision));
            if (TextUtils.isEmpty(giveMaterial.effectiveDate)) {
                operateIv.setVisibility(View.GONE);
            } else {
                operateIv.setVisibility(View.VISIBLE);
            }
            validDateTv.setText(giveMaterial.effectiveDate);
        } else {
            nameTv.setText(null);
            giveCountTv.setText(null);
            validDateTv.setText(null);
        }
    }


    @OnClick({R.id.valid_date_tv, R.id.operate_iv})
    void onClickDate(View view) {
        // An empty date opens the picker from either view. Once a date is set, the icon clears it
        // and the text reopens the picker.
        if (validDateTv.length() == 0) {
            showDatePicker();
        } else {
            if (view.getId() == R.id.operate_iv) {
                validDateTv.setText(null);
                giveMaterial.effectiveDate = null;
                operateIv.setVisibility(View.GONE);
            } else {
                showDatePicker();
            }
        }
    }

    private void showDatePicker() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(getContext());
        // The current time is passed as the picker's lower bound.
        dialog.setMinDate(Calendar.getInstance().getTime());
        dialog.setDate(DateTimeUtils.parseDate(validDateTv.getText().toString(), "yyyy-MM-dd"));
        dialog.hideTime();

        dialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                // Stored in the same yyyy-MM-dd pattern that showDatePicker parses, so reopening
                // preselects the chosen date.
                giveMaterial.effectiveDate = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
                validDateTv.setText(giveMaterial.effectiveDate);
                operateIv.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        // The typed value is written into the copy before the check. Only exactly 0 is refused,
        // and neither branch dismisses the dialog.
        giveMaterial.count = ViewUtils.getDoubleOrZero(giveCountTv);
        if (giveMaterial.count == 0) {
            ToastUtils.show(getContext(), "请输入大于0的赠送数量");
        } else {
            onConfirm(giveMaterial);
        }
    }

    @OnClick(R.id.close_iv)
    public void onClickClose() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window goes away, for every dismiss path including
        // onClickClose.
        KeyboardUtils.hide(getCurrentFocus());
        super.dismiss();
    }

    protected void onConfirm(GiveMaterial giveMaterial) {
    }

}
