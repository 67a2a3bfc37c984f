/*
 * Keeps at most one CompoundButton checked among all buttons found anywhere under this layout,
 * including inside nested layouts. registerButtons walks the tree when children are added and
 * after inflation, gives id-less buttons a generated id and hooks each to one shared
 * childListener. That listener and check() both uncheck the previous button through
 * setCheckedStateForView and record the new id through setCheckedId, which is the only place the
 * group listener is told, and only on a real change. The protectFromCheckedChange flag stops the
 * group's own setChecked calls from re-entering childListener.
 */
package com.dornemex.ats.serviceassistant.common.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * 单选的CheckBox组：其中的CompoundButton(可以嵌套在子布局中)最多只有一个被选中，
 * 再次点击已选中的按钮会取消选中(此时选中id为View.NO_ID)
 */
public class CheckBoxGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        /**
         * 选中项改变后回调，checkedId为新选中按钮的id，全部取消时为View.NO_ID
         */
        void onCheckedChanged(CheckBoxGroup group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Set while the group flips a button itself, so that callback is ignored and checkedId
            // is updated only by the code that flipped it.
            if (protectFromCheckedChange) {
                return;
            }
            int id = buttonView.getId();
            if (isChecked) {
                // The old button is unchecked before the new id is recorded; e.g. with A checked,
                // checking B unchecks A silently and then reports B once.
                if (checkedId != View.NO_ID && checkedId != id) {
                    setCheckedStateForView(checkedId, false);
                }
                setCheckedId(id);
            } else if (id == checkedId) {
                setCheckedId(View.NO_ID);
            }
        }
    };

    public CheckBoxGroup(Context context) {
        super(context);
    }

    public CheckBoxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Views added later, including whole sub-layouts, are scanned so their buttons join the
        // group too.
        registerButtons(child);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Scans every child again after inflation; rescanning a button already in the group just
        // sets the same listener and leaves checkedId unchanged.
        registerButtons(this);
    }

    private void registerButtons(View view) {
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            if (button.getId() == View.NO_ID) {
                // The group tracks and finds buttons only by id, so each one needs an id.
                button.setId(View.generateViewId());
            }
            // If several buttons start checked, each later one unchecks the earlier, so the last
            // one scanned stays checked.
            if (button.isChecked()) {
                if (checkedId != View.NO_ID && checkedId != button.getId()) {
                    setCheckedStateForView(checkedId, false);
                }
                checkedId = button.getId();
            }
            button.setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup && view != this) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                registerButtons(group.getChildAt(i));
            }
        } else if (view == this) {
            for (int i = 0; i < getChildCount(); i++) {
                registerButtons(getChildAt(i));
            }
        }
    }

    /**
     * 选中id对应的按钮；传入View.NO_ID或已选中的id时与clearCheck/无变化相同
     */
    public void check(int id) {
        // Checking the already checked id does nothing, so no listener call is made.
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        if (checkedId != View.NO_ID) {
            setCheckedStateForView(checkedId, false);
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        // setCheckedId notifies only when the id differs, so clearCheck with nothing checked stays
        // silent.
        setCheckedId(id);
    }

    public void clearCheck() {
        check(View.NO_ID);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    private void setCheckedId(int id) {
        boolean changed = id != checkedId;
        checkedId = id;
        if (changed && onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are found; an id not in the
        // tree flips nothing, though check still records it.
        View view = findViewById(viewId);
        if (view instanceof CompoundButton) {
            protectFromCheckedChange = true;
            ((CompoundButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }
}
