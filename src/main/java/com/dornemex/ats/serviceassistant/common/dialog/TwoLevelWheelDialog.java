/*
 * Shows two linked wheels where the choice on the main wheel decides the entries of the second
 * wheel. setData supplies the main labels and, per main index, an array of sub labels; onCreate
 * builds both wheels from them. Scrolling the main wheel rebuilds the sub wheel from the matching
 * sub array through the changing listener. Confirm reports both wheel indexes to the listener, and
 * any handled click closes the dialog.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.view.wheel.WheelView;
import com.dornemex.ats.serviceassistant.common.view.wheel.adapter.ArrayWheelAdapter;

public class TwoLevelWheelDialog extends BaseDialog implements View.OnClickListener, WheelView.OnWheelChangedListener {

    private String[] items;
    /**
     * Indexed in step with items: subItems[i] holds the sub labels for items[i]; a null entry
     * makes the sub wheel show the main label itself.
     */
    private String[][] subItems;
    private WheelView mainWheel;
    private WheelView subWheel;

    private OnWheelConfirmListener confirmListener;

    public TwoLevelWheelDialog(Context context) {
        super(context);
    }

    public TwoLevelWheelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must be called before the dialog is created; initData reads these only in onCreate.
     */
    public void setData(String[] items, String[][] subItems) {
        this.items = items;
        this.subItems = subItems;
    }

    public void setOnConfirmListener(OnWheelConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.dialogUpDownAnim);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_series, null);
        view.setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);

        // setContentView runs before bindWheels because the wheels are looked up on the dialog
        // with findViewById.
        setContentView(view);

        bindWheels();

        initData();
    }

    private void bindWheels() {
        mainWheel = (WheelView) findViewById(R.id.main_list_wv);
        // Only the main wheel gets a listener; changes on the sub wheel just move its own index.
        mainWheel.addChangingListener(this);
        subWheel = (WheelView) findViewById(R.id.two_list_wv);
    }

    private void initData() {
        // With no main items both wheels are left without adapters.
        if (items == null)
            return;

        setupMainWheel();
        setupSubWheel(subItems[0]);
    }

    /**
     * Only usable after onCreate, since the wheels are null before; the sub index applies to
     * whichever sub array is loaded at that moment.
     */
    public void setCurrentItems(int main, int sub) {
        mainWheel.setCurrentItem(main);
        subWheel.setCurrentItem(sub);
    }

    private void setupMainWheel() {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(getContext(), items);
        adapter.setGravity(Gravity.CENTER);
        adapter.setTextColor(ContextCompat.getColor(getContext(), R.color.important_assist_color));
        mainWheel.setViewAdapter(adapter);
    }

    private void setupSubWheel(String[] items) {
        if (items == null) {
            // Falls back to a single entry equal to the selected main label, so the sub wheel is
            // never empty.
            items = new String[]{this.items[mainWheel.getCurrentItem()]};
        }
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(getContext(), items);
        adapter.setGravity(Gravity.CENTER);
        adapter.setTextColor(ContextCompat.getColor(getContext(), R.color.important_assist_color));
        subWheel.setViewAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                if (confirmListener != null) {
                    confirmListener.onWheelConfirmed(mainWheel.getCurrentItem(), subWheel.getCurrentItem());
                }break;
        }

        // Runs for every click, so both the confirm button and the root view close the dialog.
        dismiss();
    }

    @Override
    public void onChanged(WheelView wheel, int olItem, int newItem) {
        // newItem indexes subItems directly, so subItems needs an entry for every main item.
        setupSubWheel(subItems[newItem]);
    }

    public interface OnWheelConfirmListener {
        void onWheelConfirmed(int mainSel, int subSel);
    }
}
