/*
 * Shows one conflict notice handed over in the starting intent. onCreate sets the layout, reads
 * the serialized extra into the conflict field and then calls showConflict, which copies the
 * customer, intent level, company and adjudication fields into their text views through setText.
 */
package com.dornemex.ats.serviceassistant.message.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.message.entity.ConflictMessage;

/**
 * 撞单仲裁详情：展示 "conflictBean" 传入的撞单通知的客户、意向级别、冲突公司和仲裁结果。
 */
public class ConflictAdjudicationDetailActivity extends AssistantActivity {

    /**
     * Set once in onCreate from the intent extra, and null when that extra is absent.
     */
    private ConflictMessage conflict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conflict_adjudication_detail);
        conflict = (ConflictMessage) getIntent().getSerializableExtra("conflictBean");
        showConflict();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setTitle(getString(R.string.conflict_notice_title));
        return super.initTitleBar();
    }

    private void showConflict() {
        // With no extra the screen keeps whatever text its layout defines.
        if (conflict == null) {
            return;
        }
        String customer = conflict.custName;
        if (!TextUtils.isEmpty(conflict.phone)) {
            // The phone goes in full-width parentheses, so custName A and phone 123 give A（123）.
            customer += "（" + conflict.phone + "）";
        }
        setText(R.id.custom_tv, customer);
        setText(R.id.intent_level_tv, conflict.intentLevelName);
        setText(R.id.company_tv, conflict.conflictCompany);
        setText(R.id.department_tv, conflict.adjudicationDepartment);
        setText(R.id.person_tv, conflict.adjudicationPerson);
        setText(R.id.date_tv, conflict.adjudicationDate);
        setText(R.id.mark_tv, conflict.adjudicationRemark);
    }

    private void setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        // Ids missing from the layout are skipped rather than throwing.
        if (view != null) {
            view.setText(text);
        }
    }
}
