/*
 * Presents a picker of short strings as a full-width panel pinned to the bottom of the screen, and
 * forwards the chosen item to the caller's listener before closing. Callers set the strings and
 * the current value, then show the dialog. onCreate configures the window, and findViews hands
 * both to the input view, marking the index of the current value found by a linear search. The
 * window is non-modal and watches outside touches without dimming what is behind it, and a tap on
 * its root view or outside it closes it.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.DisplayUtil;
import com.dornemex.ats.serviceassistant.common.view.widgets.CustomInputView;

/**
 * 美容部中出现的字母输入dialog，用于快速输入
 */

public class CharInputDialog extends FillDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private CustomInputView beautyInput;
    /**
     * Read only in onCreate, as is selectedProvince, so set both before the first show.
     */
    private String[] datas;
    private AdapterView.OnItemClickListener listener;
    private String selectedProvince;

    public CharInputDialog(@NonNull Context context) {
        super(context);
    }

    public CharInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setData(String[] datas) {
        this.datas = datas;
    }

    public void setSelectedProvince(String selectedProvince) {
        this.selectedProvince = selectedProvince;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the content is attached so the up and down animation applies when the window
        // appears.
        getWindow().setWindowAnimations(R.style.dialogUpDownAnim);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_beauty_input, null);
        setContentView(view);
        findViews();
        view.setOnClickListener(this);
        Window dialogWindow = getWindow();
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH still delivers them here as outside events.
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams windowManagerParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The first element is used as the window width, so the panel spans the reported screen
        // width.
        int[] screenSize = DisplayUtil.getWindowsWidthAndHeight(getContext());
        windowManagerParams.width = screenSize[0];
        dialogWindow.setAttributes(windowManagerParams);
        setCanceledOnTouchOutside(true);
    }

    private void findViews() {
        beautyInput = (CustomInputView) findViewById(R.id.beauty_input_civ);
        beautyInput.setOnItemClickListener(this);
        // The position is set before the data so the input view shows the current value marked
        // when it first fills; -1 marks nothing.
        int position = findSelectedProvincePosition();
        beautyInput.setCurrentPosition(position);
        beautyInput.setAndUpdateData(datas);
    }

    private int findSelectedProvincePosition() {
        // Returns the first match, or -1 when the array is unset, the value is null or empty, or
        // no entry equals it. Example: {"A","B","C"} with "B" gives 1.
        if (datas != null && !TextUtils.isEmpty(selectedProvince)) {
            int len = datas.length;
            int position = -1;
            for (int i = 0; i < len; i++) {
                if (datas[i].equals(selectedProvince)) {
                    position = i;
                    break;
                }
            }
            return position;
        }
        return -1;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
        dismiss();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * True when the touch lies more than the window touch slop beyond the decor view. Example:
     * with width 1080 and slop 16, x 1097 is outside and x 1090 is inside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
