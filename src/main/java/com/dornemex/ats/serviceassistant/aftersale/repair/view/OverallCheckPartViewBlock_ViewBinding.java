/*
 * Looks up the views of OverallCheckPartViewBlock by id, stores them in its fields, and forwards
 * changes on each of the four fault check boxes to the block's onCheckedChanged. unbind nulls
 * those fields and removes the check box listeners, and it may run only once per binding.
 */
package com.dornemex.ats.serviceassistant.aftersale.repair.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;
import com.tencent.smtt.sdk.WebView;

public class OverallCheckPartViewBlock_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    private OverallCheckPartViewBlock target;

    /**
     * The check box views are kept here so unbind can still remove their listeners after the
     * target's fields are nulled.
     */
    private View checkBox1View;
    private View checkBox2View;
    private View checkBox3View;
    private View checkBox4View;

    @UiThread
    public OverallCheckPartViewBlock_ViewBinding(OverallCheckPartViewBlock target) {
        // Searches the target's own view tree for the ids.
        this(target, target);
    }

    @UiThread
    public OverallCheckPartViewBlock_ViewBinding(final OverallCheckPartViewBlock target, View source) {
        this.target = target;

        // A required view that is missing or of the wrong type fails with an exception that names
        // the field.
        target.contentWeb = Utils.findRequiredViewAsType(source, R.id.beauty_check_content_web, "field 'contentWeb'", WebView.class);
        target.paintNameTv = Utils.findRequiredViewAsType(source, R.id.beauty_check_part_tv, "field 'paintNameTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.beauty_check_fault_type_1, "field 'checkBox1' and method 'onCheckedChanged'");
        target.checkBox1 = Utils.castView(view, R.id.beauty_check_fault_type_1, "field 'checkBox1'", CheckBox.class);
        checkBox1View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onCheckedChanged(button, checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.beauty_check_fault_type_2, "field 'checkBox2' and method 'onCheckedChanged'");
        target.checkBox2 = Utils.castView(view, R.id.beauty_check_fault_type_2, "field 'checkBox2'", CheckBox.class);
        checkBox2View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onCheckedChanged(button, checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.beauty_check_fault_type_3, "field 'checkBox3' and method 'onCheckedChanged'");
        target.checkBox3 = Utils.castView(view, R.id.beauty_check_fault_type_3, "field 'checkBox3'", CheckBox.class);
        checkBox3View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onCheckedChanged(button, checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.beauty_check_fault_type_4, "field 'checkBox4' and method 'onCheckedChanged'");
        target.checkBox4 = Utils.castView(view, R.id.beauty_check_fault_type_4, "field 'checkBox4'", CheckBox.class);
        checkBox4View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onCheckedChanged(button, checked);
            }
        });
        // No listener is set on the text field here; the block adds its own text watcher in
        // initView.
        target.faultDetailEt = Utils.findRequiredViewAsType(source, R.id.beauty_check_fault_description_et, "field 'faultDetailEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OverallCheckPartViewBlock target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentWeb = null;
        target.paintNameTv = null;
        target.checkBox1 = null;
        target.checkBox2 = null;
        target.checkBox3 = null;
        target.checkBox4 = null;
        target.faultDetailEt = null;

        ((CompoundButton) checkBox1View).setOnCheckedChangeListener(null);
        checkBox1View = null;
        ((CompoundButton) checkBox2View).setOnCheckedChangeListener(null);
        checkBox2View = null;
        ((CompoundButton) checkBox3View).setOnCheckedChangeListener(null);
        checkBox3View = null;
        ((CompoundButton) checkBox4View).setOnCheckedChangeListener(null);
        checkBox4View = null;
    }
}
