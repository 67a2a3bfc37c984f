/*
 * Lets the user fill in the test-drive questionnaire for the drive "driveId", using the question
 * plan "solutionId". reloadData loads the plan's questions, buildGroups sorts them into parallel
 * title and item lists, and setupAdapter shows them in an expandable list with every group open.
 * The grouped lists hold the same Question instances as questions. Submitting serialises that list
 * to JSON together with the customer description read from the adapter, and finishes with
 * RESULT_OK when the server accepts it.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.BaseResponseListener;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.utils.JsonUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.presale.drive.adapter.QuestionItemAdapter;
import com.dornemex.ats.serviceassistant.presale.entity.drive.Question;
import com.dornemex.ats.serviceassistant.presale.entity.drive.QuestionPost;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写试驾问卷：按调查方案（extra "solutionId"）加载题目，提交后以 RESULT_OK 返回。
 * 试驾单由 extra "driveId" 指定。
 */
public class QuestionnaireAddActivity extends AssistantActivity {

    /**
     * Injected by ButterKnife.bind in onCreate, which runs after setContentView so the view exists
     * when it is bound.
     */
    @BindView(R.id.questionnaire_lv)
    ExpandableListView expandableListView;

    private String driveId;
    private String solutionId;

    /**
     * Null until a load succeeds; submitting before then sends an empty JSON array.
     */
    private List<Question> questions;
    /**
     * Parallel to groupItems, so index i of each list describes the same group. The adapter keeps
     * both list references, so they are cleared and refilled, never replaced.
     */
    private List<String> groupTitles = new ArrayList<>();
    private List<List<Question>> groupItems = new ArrayList<>();
    /**
     * Created on the first successful load; later loads reuse it and only notify it of changes.
     */
    private QuestionItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire_add);
        ButterKnife.bind(this);
    }

    @Override
    public boolean readLaunchParams() {
        driveId = getIntent().getStringExtra("driveId");
        solutionId = getIntent().getStringExtra("solutionId");
        return super.readLaunchParams();
    }

    @Override
    public boolean initTitleBar() {
        getTitleBar().setBackVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.drive_questionnaire);
        return super.initTitleBar();
    }

    @Override
    public boolean reloadData() {
        getLoadingManager().show();
        getApiService().getQuestionPlanDetail(solutionId, new DecoratorResponseListener<List<Question>>(this) {
            @Override
            protected void onSucceed(List<Question> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // A null response keeps the previous questions and groups unchanged.
                if (data != null) {
                    questions = data;
                    buildGroups(data);
                    setupAdapter();
                }
            }
        });
        return super.reloadData();
    }

    /**
     * 同试驾问卷详情的分组：评分、单选、判断，最后是客户评价
     */
    private void buildGroups(@NonNull List<Question> data) {
        // Clearing in place keeps the lists the adapter already holds valid for the
        // notifyDataSetChanged in setupAdapter.
        groupTitles.clear();
        groupItems.clear();
        List<Question> radioQuestions = new ArrayList<>();
        List<Question> seekQuestions = new ArrayList<>();
        List<Question> checkQuestions = new ArrayList<>();
        for (Question q : data) {
            // Questions with an empty type, and those with any code other than "1" to "3", appear
            // in no group, but they stay in questions and are still submitted.
            if (TextUtils.isEmpty(q.answerType)) continue;
            switch (q.answerType) {
                case "1":
                    radioQuestions.add(q);
                    break;
                case "2":
                    seekQuestions.add(q);
                    break;
                case "3":
                    checkQuestions.add(q);
                    break;
            }
        }
        // Groups are added as score ("2"), single choice ("1"), then judgement ("3"), and empty
        // ones are left out; for example types "1" and "3" only give the titles single choice,
        // judgement and customer comment.
        if (!seekQuestions.isEmpty()) {
            groupTitles.add(getString(R.string.questionnaire_seek));
            groupItems.add(seekQuestions);
        }
        if (!radioQuestions.isEmpty()) {
            groupTitles.add(getString(R.string.questionnaire_radio));
            groupItems.add(radioQuestions);
        }
        if (!checkQuestions.isEmpty()) {
            groupTitles.add(getString(R.string.questionnaire_check));
            groupItems.add(checkQuestions);
        }
        // 客户评价
        List<Question> textQuestions = new ArrayList<>();
        // A blank Question acts as the one child row of the comment group. It is not in questions,
        // so it never reaches the submitted JSON; the comment text comes from
        // adapter.getCustomerDesc instead.
        textQuestions.add(new Question());
        groupTitles.add(getString(R.string.questionnaire_text));
        groupItems.add(textQuestions);
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new QuestionItemAdapter(this, groupTitles, groupItems);
            expandableListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Expands every group after each load, including the always-present comment group.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @OnClick(R.id.questionnaire_submit_tv)
    protected void submitQuestionnaire() {
        QuestionPost post = new QuestionPost();
        post.driveId = driveId;
        post.driveAnswerConfigId = solutionId;
        // Falls back to an empty list so a submission made before loading serialises as an empty
        // array rather than null.
        post.dataJsonString = JsonUtils.toJson(questions == null ? new ArrayList<Question>() : questions);
        // Without an adapter, meaning nothing was loaded, the description is sent as null.
        post.customerDesc = adapter == null ? null : adapter.getCustomerDesc();
        getLoadingManager().show();
        getApiService().submitQuestionPlan(post, new BaseResponseListener<RE.Common>(this) {
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                ToastUtils.show(QuestionnaireAddActivity.this, R.string.success_submit);
                // The caller receives RESULT_OK only after the server accepted the answers.
                finishWithResultCode(RESULT_OK);
            }
        });
    }
}
