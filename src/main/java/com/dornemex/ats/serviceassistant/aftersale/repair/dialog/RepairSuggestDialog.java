/*
 * Bottom sheet for a `Project`'s suggested repair date and remark. `setProject` must come before
 * `onCreate`, which binds the views with ButterKnife and fills them from the project. The date
 * label opens a date-only picker whose choice is held in `suggestDate`. Confirm copies the date
 * and remark into the project and closes. Close discards the edits.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.dialog.DateTimePickerDialog;
import com.dornemex.ats.serviceassistant.common.utils.DateTimeUtils;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.entity.business.Project;

import java.util.Calendar;
import java.util.Date;

public class RepairSuggestDialog extends BottomSheetDialog {

    private Project project;
    @BindView(R.id.name)
    protected TextView nameTv;
    @BindView(R.id.date_tv)
    protected TextView dateTv;
    @BindView(R.id.remark_et)
    protected WatcherEditText remarkTv;
    /**
     * Pending date, copied into the project only when the user confirms.
     */
    private String suggestDate;

    public RepairSuggestDialog(@NonNull Context context) {
        super(context);
    }

    public void setProject(Project value) {
        project = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pop_item_repair_suggest);
        ButterKnife.bind(this);
        // With no project set, the name, date and remark stay blank.
        if (project != null) {
            suggestDate = project.suggestRepirDate;
            nameTv.setText(project.name);
            dateTv.setText(suggestDate);
            remarkTv.setText(project.remark);
        }
    }

    @OnClick(R.id.date_tv)
    protected void showDataDialog() {
        DateTimePickerDialog picker = new DateTimePickerDialog(getContext());
        // The picker starts from the date shown in the label, parsed as `yyyy-MM-dd`.
        picker.setDate(DateTimeUtils.parseDate(dateTv.getText().toString(), "yyyy-MM-dd"));
        picker.hideTime();
        picker.setOnDateSelectListener(new DateTimePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar c) {
                Date d = c.getTime();
                String result = DateTimeUtils.formatDate(d, "yyyy-MM-dd");
                dateTv.setText( result);
                // The label and the pending value are updated together, so the next picker opens
                // on this date.
                suggestDate = result;
            }
        });
        picker.show();

    }

    @OnClick(R.id.confirm_tv)
    protected void onClickConfirm() {
        project.suggestRepirDate = suggestDate;
        // Whatever is in the remark field replaces the project's remark, as returned by
        // `ViewUtils.getTextOrNull`.
        project.remark = ViewUtils.getTextOrNull(remarkTv);
        onClickDismiss();
    }

    /**
     * Also called by confirm. Used alone, it closes without saving anything to the project.
     */
    @OnClick(R.id.close_iv)
    protected void onClickDismiss() {
        KeyboardUtils.hideSoftInput(remarkTv);
        dismiss();
    }
}
