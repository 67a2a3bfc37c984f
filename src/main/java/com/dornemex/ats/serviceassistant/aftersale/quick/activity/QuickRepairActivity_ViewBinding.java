/*
 * Binds QuickRepairActivity's layout views to its fields and routes clicks on six views to its
 * handler methods, using Butter Knife's lookup helpers and DebouncingOnClickListener. The
 * two-argument constructor does every lookup against a given root view, and the one-argument
 * constructor uses the window's decor view as that root. The binder keeps the target and each
 * clickable view, so that unbind() can null the activity's fields and detach the listeners.
 * unbind() works once; a second call throws because the target has already been cleared.
 */
package com.dornemex.ats.serviceassistant.aftersale.quick.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.widgets.ClearEditText;
import com.dornemex.ats.serviceassistant.general.view.AutoLinearLayout;
import com.dornemex.ats.serviceassistant.general.view.RepairMemberVipViewBlock;

public class QuickRepairActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(); a null here is how a repeated unbind is detected.
     */
    private QuickRepairActivity target;

    /**
     * Kept only so unbind() can remove the listeners set in the constructor; none of these is read
     * anywhere else.
     */
    private View nextBtnView;
    private View beautyMemberView;
    private View technicianView;
    private View suggestBtnView;
    private View upkeepView;
    private View counselorView;

    @UiThread
    public QuickRepairActivity_ViewBinding(QuickRepairActivity target) {
        // The decor view is the window's root, so every id in the activity's content can be found
        // from it; call this only after the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickRepairActivity_ViewBinding(final QuickRepairActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is used only to name the field in the exception Butter Knife
        // throws when the id is missing or the view has the wrong type, so a layout change fails
        // here rather than as a later NullPointerException.
        target.contactET = Utils.findRequiredViewAsType(source, R.id.beauty_contact_et, "field 'contactET'", ClearEditText.class);
        target.contactPhoneET = Utils.findRequiredViewAsType(source, R.id.beauty_contact_phone_et, "field 'contactPhoneET'", ClearEditText.class);
        target.memberVipVB = Utils.findRequiredViewAsType(source, R.id.beauty_vip_vs, "field 'memberVipVB'", RepairMemberVipViewBlock.class);
        target.mileageET = Utils.findRequiredViewAsType(source, R.id.beauty_car_mileage_et, "field 'mileageET'", ClearEditText.class);
        target.counselorTV = Utils.findRequiredViewAsType(source, R.id.book_add_counselor_tv, "field 'counselorTV'", TextView.class);
        target.remarkET = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkET'", EditText.class);
        target.settlementRg = Utils.findRequiredViewAsType(source, R.id.beauty_settlement_rg, "field 'settlementRg'", RadioGroup.class);
        target.repairMinor = Utils.findRequiredViewAsType(source, R.id.quick_repair_minor, "field 'repairMinor'", TextView.class);
        target.repairProject = Utils.findRequiredViewAsType(source, R.id.quick_repair_project, "field 'repairProject'", TextView.class);
        target.minorProjectLayout = Utils.findRequiredViewAsType(source, R.id.quick_repair_minor_project_layout, "field 'minorProjectLayout'", AutoLinearLayout.class);
        target.projectLayout = Utils.findRequiredViewAsType(source, R.id.quick_repair_project_layout, "field 'projectLayout'", AutoLinearLayout.class);
        // No type is given, so the view is returned as a plain View; the assignment compiles only
        // because the field accepts a View.
        target.messageCountTV = Utils.findRequiredView(source, R.id.message_count_tv, "field 'messageCountTV'");
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'");
        nextBtnView = view;
        // The debouncing listener ignores extra clicks that arrive before the first one has been
        // handled, so a quick double tap calls onClickNext once. Each anonymous listener captures
        // the final target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNext();
            }
        });
        // This one view both fills a field and gets a click handler, so a single lookup serves
        // both; castView then checks that it is a TextView before assigning it.
        view = Utils.findRequiredView(source, R.id.beauty_member_tv, "field 'memberTV' and method 'onSelectBeautyMember'");
        target.memberTV = Utils.castView(view, R.id.beauty_member_tv, "field 'memberTV'", TextView.class);
        beautyMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectBeautyMember();
            }
        });
        view = Utils.findRequiredView(source, R.id.quick_repair_technician_tv, "field 'technicianTV' and method 'onSelectTechnician'");
        target.technicianTV = Utils.castView(view, R.id.quick_repair_technician_tv, "field 'technicianTV'", TextView.class);
        technicianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectTechnician();
            }
        });
        view = Utils.findRequiredView(source, R.id.msg_ll, "method 'onClickSuggest'");
        suggestBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSuggest();
            }
        });
        // Same pattern as memberTV: the maintenance-type label is both shown and clicked to pick a
        // type.
        view = Utils.findRequiredView(source, R.id.beauty_upkeep_tv, "field 'maintainTypeTv' and method 'onSelectMaintainType'");
        target.maintainTypeTv = Utils.castView(view, R.id.beauty_upkeep_tv, "field 'maintainTypeTv'", TextView.class);
        upkeepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectMaintainType();
            }
        });
        // Only the click handler is bound for this id; the counselor text is shown through
        // counselorTV, which is a separate view.
        view = Utils.findRequiredView(source, R.id.book_add_counselor, "method 'onSelectServerCounselor'");
        counselorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectServerCounselor();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickRepairActivity target = this.target;
        // The check runs before anything is cleared, so a second call fails at once and does not
        // reach the listener views, which are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding; code that
        // touches these fields later will see null.
        target.memberTV = null;
        target.contactET = null;
        target.contactPhoneET = null;
        target.memberVipVB = null;
        target.mileageET = null;
        target.counselorTV = null;
        target.technicianTV = null;
        target.remarkET = null;
        target.maintainTypeTv = null;
        target.settlementRg = null;
        target.repairMinor = null;
        target.repairProject = null;
        target.minorProjectLayout = null;
        target.projectLayout = null;
        target.messageCountTV = null;

        // Removing each listener drops the reference from the view to the anonymous listener,
        // which in turn holds the activity.
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        beautyMemberView.setOnClickListener(null);
        beautyMemberView = null;
        technicianView.setOnClickListener(null);
        technicianView = null;
        suggestBtnView.setOnClickListener(null);
        suggestBtnView = null;
        upkeepView.setOnClickListener(null);
        upkeepView = null;
        counselorView.setOnClickListener(null);
        counselorView = null;
    }
}
