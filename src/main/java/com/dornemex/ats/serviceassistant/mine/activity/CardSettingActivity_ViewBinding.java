/*
 * Connects CardSettingActivity's card list field to its view and routes clicks on the default text
 * to onClickDefault. The lookup fails if a view is missing or of the wrong type. The one-argument
 * constructor searches the activity's decor view. unbind clears the field and the listener, and
 * throws if called a second time.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.ats.serviceassistant.R;

public class CardSettingActivity_ViewBinding implements Unbinder {
    private CardSettingActivity target;

    private View defaultView;

    @UiThread
    public CardSettingActivity_ViewBinding(CardSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardSettingActivity_ViewBinding(final CardSettingActivity target, View source) {
        this.target = target;

        View view;
        target.cardRv = Utils.findRequiredViewAsType(source, R.id.card_rv, "field 'cardRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.default_tv, "method 'onClickDefault'");
        defaultView = view;
        // The debouncing listener ignores rapid repeat clicks on the default button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDefault();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CardSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardRv = null;

        // Removing the listener drops the view's reference to the activity.
        defaultView.setOnClickListener(null);
        defaultView = null;
    }
}
