/*
 * Lets the user view or edit one reduction entry: a project picked from a selection screen, an
 * amount and a reason. showInitialData reads the entry and an edit flag from the intent. In
 * view-only mode it greys the fields, removes the code label's drawables and hides the bottom
 * container. In edit mode it marks the three inputs as required instead. Picking a project
 * replaces the held entry, and complete validates the inputs, writes the amount and reason into
 * the entry and returns it to the caller.
 */
package com.dornemex.ats.serviceassistant.presale.settlement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.WatcherEditText;
import com.dornemex.ats.serviceassistant.presale.entity.settlement.ReductionProject;

public class ReductionProjectActivity extends AssistantActivity {

    /**
     * Request code for the project picker, the only code that onActivityResult acts on.
     */
    private static final int REQUEST_SELECT_PROJECT = 1;

    @BindView(R.id.number_tv)
    TextView numberTv;
    @BindView(R.id.number_value_tv)
    TextView numberValueTv;
    @BindView(R.id.name_value_tv)
    TextView nameValueTv;
    @BindView(R.id.reduction_amount_et)
    WatcherEditText reductionAmountEt;
    @BindView(R.id.remark_et)
    WatcherEditText remarkEt;
    @BindView(R.id.complete_btn)
    TextView completeBtn;

    /**
     * Null until an entry is passed in or picked. complete creates an empty one if it is still
     * null.
     */
    private ReductionProject project;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reduction_project);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(R.string.reduction_project);
        getTitleBar().setLeftAction(0);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        project = (ReductionProject) getIntent().getSerializableExtra("project");
        boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (!isEdit) {
            // Removes the code label's drawables in view-only mode, though its click handler stays
            // bound.
            numberTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            numberValueTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            nameValueTv.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            reductionAmountEt.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            remarkEt.setTextColor(ContextCompat.getColor(this, R.color.label_color));
            findViewById(R.id.bottom_fl).setVisibility(View.GONE);
        } else {
            ViewUtils.markRequiredField(findViewById(R.id.number_tv));
            ViewUtils.markRequiredField(findViewById(R.id.reduction_amount_tv));
            ViewUtils.markRequiredField(findViewById(R.id.remark_tv));
        }
        if (project != null) {
            numberValueTv.setText(project.number);
            nameValueTv.setText(project.name);
            // The amount is shown at the precision in AppPrefs.mode, the same setting later
            // applied to the input field.
            reductionAmountEt.setText(StringUtils.formatPlainDownToScale(project.amount, AppPrefs.mode));
            remarkEt.setText(project.reason);
        }
        reductionAmountEt.setPrecision(AppPrefs.mode);
        reductionAmountEt.setHint("请输入金额");
        return super.showInitialData();
    }

    @OnClick(R.id.number_tv)
    public void onViewClicked() {
        // The selected project comes back in onActivityResult under the resultData key.
        startActivityForResult(new Intent(this, SelectReductionProjectActivity.class), REQUEST_SELECT_PROJECT);
    }

    @OnClick(R.id.complete_btn)
    public void complete() {
        if (checkInput()) {
            // If no project was passed or picked, a fresh entry is created here. checkInput has
            // already required a displayed code at this point.
            if (project == null) project = new ReductionProject();
            // Only the amount and reason are written from the fields. The number and name stay as
            // they were passed or picked.
            project.amount = ViewUtils.getDoubleOrZero(reductionAmountEt);
            project.reason = remarkEt.getText().toString();
            finishWithData(project);
        }
    }

    /**
     * Checks the three fields in order and shows a toast for the first empty one only. Only length
     * is tested, so a value of just spaces counts as filled.
     */
    private boolean checkInput() {

        if (numberValueTv.getText().length() == 0) {
            ToastUtils.show(this, "减免项目编码不能为空");
            return false;
        }

        if (reductionAmountEt.getText().length() == 0) {
            ToastUtils.show(this, "减免金额不能为空");
            return false;
        }

        if (remarkEt.getText().length() == 0) {
            ToastUtils.show(this, "减免原因不能为空");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_PROJECT:
                    // The picked project replaces the current entry entirely. The loaded amount
                    // and reason survive only in the input fields, which complete copies back into
                    // the new entry.
                    project = (ReductionProject) data.getSerializableExtra("resultData");
                    numberValueTv.setText(project.number);
                    nameValueTv.setText(project.name);
                    break;
            }
        }
    }
}
