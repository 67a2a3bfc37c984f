/*
 * Bottom sheet for editing one GiveProject's number of uses and valid-until date. It works on a
 * clone set by setProject, so the caller's object changes only through onConfirm. giveCount drives
 * both the uses text and the date hint: a positive count shows the number and marks the date
 * optional, otherwise a no-limit label shows and the date is marked required. A wheel of 21
 * entries, no-limit and then 1 to 20, sets type and giveCount together. Confirm is refused only
 * when the date is empty and the uses text equals the no-limit label.
 */
package com.dornemex.ats.serviceassistant.aftersale.member.dialog;

import android.content.Context;
import android.content.DialogInterface;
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
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.member.GiveProject;

import java.util.Calendar;

public class GiveProjectEditDialog extends BottomSheetDialog {

    @BindView(R.id.name_tv)
    protected TextView nameTv;
    @BindView(R.id.give_times_tv)
    protected TextView giveTimesTv;
    @BindView(R.id.valid_date_tv)
    protected TextView validDateTv;
    @BindView(R.id.operate_iv)
    protected ImageView operateIv;

    /**
     * The working copy. It is null if setProject was never called or the clone failed, and the
     * handlers use it without a check.
     */
    private GiveProject giveProject;

    public GiveProjectEditDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_pay_project_modify);
        ButterKnife.bind(this);
        updateViews();
    }

    public GiveProjectEditDialog setProject(GiveProject giveProject) {
        try {
            this.giveProject = giveProject.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
    }

    private void updateViews() {
        if (giveProject != null) {
            nameTv.setText(giveProject.name);
            refreshGiveTimes();
            if (TextUtils.isEmpty(giveProject.effectiveDate)) {
                operateIv.setVisibility(View.GONE);
            } else {
                operateIv.setVisibility(View.VISIBLE);
            }
            validDateTv.setText(giveProject.effectiveDate);
        } else {
            nameTv.setText(null);
            giveTimesTv.setText(null);
            validDateTv.setText(null);
        }
    }

    /**
     * E.g. giveCount 3 shows "3" with the optional hint; 0 or -1 shows the no-limit label with the
     * required hint.
     */
    private void refreshGiveTimes() {
        if (giveProject.giveCount > 0) {
            giveTimesTv.setText(String.valueOf(giveProject.giveCount));
            validDateTv.setHint(R.string.optional);
        } else {
            giveTimesTv.setText(R.string.my_member_detail_minor_car_no_deadline);
            validDateTv.setHint(R.string.required);
        }
    }

    @OnClick(R.id.give_times_tv)
    void showDialogCountWheel() {
        // Index 0 is the no-limit label and index i holds "i" for 1..20, so an index equals its
        // count.
        String[] item = new String[21];
        item[0] = getContext().getString(R.string.my_member_detail_minor_car_no_deadline);
        int index = 0;
        for (int i = 1; i < item.length; i++) {
            item[i] = String.valueOf(i);
            // index stays 0 when giveCount is outside 1..20, so the wheel opens on no-limit.
            if (giveProject.giveCount == i) {
                index = i;
            }
        }

        final CommonDialogBuilder builder = new CommonDialogBuilder(getContext());
        builder.setItems(item);
        builder.setSelectedIndex(index);
        builder.setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Assumes which is the chosen item's index. Picking 0 sets type 2 and giveCount
                // -1; picking "5" sets type 1 and giveCount 5.
                if (which == 0) {
                    giveProject.type = 2;
                    giveProject.giveCount = -1;
                } else {
                    giveProject.type = 1;
                    giveProject.giveCount = which;
                }
                // Refreshes the uses text and the date hint so they match the new count.
                refreshGiveTimes();
            }
        });
        builder.createDialog(2).show();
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
                giveProject.effectiveDate = null;
                operateIv.setVisibility(View.GONE);
            } else {
                showDatePicker();
            }
        }
    }

    private void showDatePicker() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(getContext());
        dialog.setMinDate(Calendar.getInstance().getTime());
        dialog.setDate(DateTimeUtils.parseDate(validDateTv.getText().toString(), "yyyy-MM-dd"));
        dialog.hideTime();

        dialog.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                // Formatted in the yyyy-MM-dd pattern that showDatePicker parses, so reopening
                // preselects the chosen date.
                giveProject.effectiveDate = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
                validDateTv.setText(giveProject.effectiveDate);
                operateIv.setVisibility(View.VISIBLE);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        // This tests the shown label, not giveCount, which matches because refreshGiveTimes shows
        // the label for every count of 0 or less. A limited count with no date passes.
        if (validDateTv.length() == 0 && // 未填写时间
                getContext().getString(R.string.my_member_detail_minor_car_no_deadline).equals(giveTimesTv.getText().toString())) {  // 次数未设限
            ToastUtils.show(getContext(), "请选择有效日期");
        } else {
            onConfirm(giveProject);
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

    protected void onConfirm(GiveProject giveProject) {
    }

}
