/*
 * Shows a test-drive questionnaire result in an expandable list grouped by answer type. reloadData
 * fetches the plan result for the drive id from the intent. On success, buildGroups refills the
 * shared title and item lists in place, and setupAdapter either creates the adapter over those
 * same list objects and expands every group, or just notifies it. Because the adapter holds the
 * lists themselves, they are cleared and refilled rather than replaced.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.presale.drive.adapter.QuestionExpandableAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.drive.Question;
import com.dornemex.ats.serviceassistant.presale.entity.drive.QuestionDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 试乘试驾问卷详情页
 */

public class QuestionnaireDetailActivity extends AssistantActivity {
    protected ExpandableListView expandableListView;

    private List<String> groupTitles = new ArrayList<>();
    private List<List<Question>> groupItems = new ArrayList<>();
    private QuestionExpandableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_detail);
        expandableListView = (ExpandableListView) findViewById(R.id.questionnaire_lv);
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setStyle(0);
        getTitleBar().setTitle(R.string.drive_questionnaire);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        // A missing "driveId" extra gives null, which is passed to the request as is.
        String id = getIntent().getStringExtra("driveId");
        getApiService().getQuestionPlanResult(id, new DecoratorResponseListener<QuestionDetail.Result>(this) {
            @Override
            protected void onSucceed(QuestionDetail.Result data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // A null result or a null question list leaves the groups and the adapter
                // untouched, so any earlier content stays on screen.
                if (data != null && data.questions != null) {
                    buildGroups(data.customerDesc, data.questions);
                    setupAdapter();
                }
            }
        });
        return super.reloadData();
    }

    private void setupAdapter() {
        // Only the first load creates the adapter and expands the groups; later loads just
        // refresh, keeping whatever groups the user has collapsed.
        if (adapter == null) {
            adapter = new QuestionExpandableAdapter(this, groupTitles, groupItems);
            expandableListView.setAdapter(adapter);
            // 默认全部展开
            expandAllGroups();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void buildGroups(String customerDesc, @NonNull List<Question> questions) {
        // Clears the existing title and item lists first, so building again replaces every group.
        groupTitles.clear();
        groupItems.clear();
        List<Question> questions1 = new ArrayList<>();
        List<Question> questions2 = new ArrayList<>();
        List<Question> questions3 = new ArrayList<>();
        List<Question> questions4 = new ArrayList<>();

        for (Question q : questions) {
            // Questions with a null or empty answerType are skipped. Types other than "1", "2" and
            // "3" fall through the switch and are dropped as well.
            if (TextUtils.isEmpty(q.answerType)) continue;

            switch (q.answerType) {
                case "1":
                    questions1.add(q);
                    break;
                case "2":
                    questions2.add(q);
                    break;
                case "3":
                    questions3.add(q);
                    break;
            }
        }

        // Groups are added in the display order type 2, type 1, type 3, and empty ones are left
        // out; for example, only type 1 answers gives the titles [radio, text].
        if (!questions2.isEmpty()) {
            groupTitles.add(getString(R.string.questionnaire_seek));
            groupItems.add(questions2);
        }

        if (!questions1.isEmpty()) {
            groupTitles.add(getString(R.string.questionnaire_radio));
            groupItems.add(questions1);
        }

        if (!questions3.isEmpty()) {
            groupTitles.add(getString(R.string.questionnaire_check));
            groupItems.add(questions3);
        }

        // 评价
        Question question = new Question();
        question.customerDesc = customerDesc;
        questions4.add(question);
        groupTitles.add(getString(R.string.questionnaire_text));
        groupItems.add(questions4);
    }

    /**
     * 展开所有group
     */
    private void expandAllGroups() {
        // getCount counts visible rows; right after setAdapter every group is collapsed, so it
        // equals the number of groups.
        int count = expandableListView.getCount();
        if (count == 0) return;
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }
    }
}
