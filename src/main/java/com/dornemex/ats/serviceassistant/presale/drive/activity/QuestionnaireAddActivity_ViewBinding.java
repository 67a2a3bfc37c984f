/*
 * Binds the questionnaire activity's views: the constructor looks up the expandable list into the
 * activity's field and wires the submit view to submitQuestionnaire through a debouncing click
 * listener, and unbind clears both so the activity can be released.
 */
package com.dornemex.ats.serviceassistant.presale.drive.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class QuestionnaireAddActivity_ViewBinding implements Unbinder {
    private QuestionnaireAddActivity target;

    private View submitView;

    @UiThread
    public QuestionnaireAddActivity_ViewBinding(QuestionnaireAddActivity target) {
        // Uses the window's decor view as the root, so both ids must exist in the activity's
        // content once it has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionnaireAddActivity_ViewBinding(final QuestionnaireAddActivity target, View source) {
        this.target = target;

        View view;
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.questionnaire_lv, "field 'expandableListView'", ExpandableListView.class);
        view = Utils.findRequiredView(source, R.id.questionnaire_submit_tv, "method 'submitQuestionnaire'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitQuestionnaire();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionnaireAddActivity target = this.target;
        // A second unbind call throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandableListView = null;

        // Removes the listener so the view no longer holds the activity.
        submitView.setOnClickListener(null);
        submitView = null;

    }
}
