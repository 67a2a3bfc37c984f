/*
 * Switches a page's data-status overlay between loading, error, network error, search-empty and
 * empty-data states. The overlay is found under R.id.data_status_vs, either as a ViewStub inflated
 * on first use or as a view already in the layout. Each show call first ensures the overlay exists
 * and hides the add button. It then makes the overlay visible and sets the progress view, tip
 * image and message. hideDataStatusView only sets the overlay to GONE.
 */
package com.dornemex.ats.serviceassistant.common.serve.classes;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;

public class ViewOperator {

    private View view;

    /**
     * Stays null until the stub is inflated, and for good if the root has no data_status_vs view.
     */
    private View dataStatusLayout;

    private ViewStub dataStatusVS;

    public ViewOperator(Context context, View view) {
        if (view != null) {
            this.view = view;
            View dataStatusView = view.findViewById(R.id.data_status_vs);
            // A missing view fails the instanceof test, so null falls to the else branch and
            // leaves the layout null.
            if (dataStatusView != null && dataStatusView instanceof ViewStub) {
                dataStatusVS = (ViewStub) dataStatusView;
            } else {
                dataStatusLayout = dataStatusView;
            }
        }
    }

    private void initDataStatusVS() {
        // The stub is inflated at most once and then cleared, since ViewStub.inflate removes the
        // stub from its parent and cannot be repeated.
        if (dataStatusLayout == null && dataStatusVS != null) {
            dataStatusLayout = dataStatusVS.inflate();
            dataStatusVS = null;
        }
        // Resets the add button to hidden on every show; only showEmptyDataView with an add
        // message turns it back on.
        View dataEmptyAddView = dataStatusLayout != null ? dataStatusLayout.findViewById(R.id.data_empty_add_tv) : null;
        if (dataEmptyAddView != null) {
            dataEmptyAddView.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return view;
    }

    public void showProgressView(int rMsg) {
        initDataStatusVS();
        if (dataStatusLayout != null) {
            dataStatusLayout.setVisibility(View.VISIBLE);
            // The looked-up children are used without null checks, so the inflated layout must
            // contain progress_view, tip_iv and message_tv.
            dataStatusLayout.findViewById(R.id.progress_view).setVisibility(View.VISIBLE);
            dataStatusLayout.findViewById(R.id.tip_iv).setVisibility(View.GONE);
            TextView message = (TextView) dataStatusLayout.findViewById(R.id.message_tv);
            message.setText(rMsg);
        }
    }

    /**
     * Before the first show the overlay does not exist yet, so this does nothing.
     */
    public void hideDataStatusView() {
        if (dataStatusLayout != null) {
            dataStatusLayout.setVisibility(View.GONE);
        }
    }

    public void showErrorView(int rMsg) {
        initDataStatusVS();
        if (dataStatusLayout != null) {
            dataStatusLayout.setVisibility(View.VISIBLE);
            dataStatusLayout.findViewById(R.id.progress_view).setVisibility(View.GONE);
            ImageView tipIV = (ImageView) dataStatusLayout.findViewById(R.id.tip_iv);
            tipIV.setImageResource(R.drawable.empty_data);
            tipIV.setVisibility(View.VISIBLE);
            TextView message = (TextView) dataStatusLayout.findViewById(R.id.message_tv);
            message.setText(rMsg);
        }
    }

    public void showNetErrorView(View.OnClickListener listener) {
        initDataStatusVS();
        if (dataStatusLayout != null) {
            dataStatusLayout.setVisibility(View.VISIBLE);
            dataStatusLayout.findViewById(R.id.progress_view).setVisibility(View.GONE);
            ImageView tipIV = (ImageView) dataStatusLayout.findViewById(R.id.tip_iv);
            tipIV.setImageResource(R.drawable.refresh);
            tipIV.setVisibility(View.VISIBLE);
            // The listener goes on the whole overlay. A null listener leaves any earlier one, and
            // no other show method removes it.
            if (listener != null) {
                dataStatusLayout.setOnClickListener(listener);
            }
            ((TextView) dataStatusLayout.findViewById(R.id.message_tv)).setText(R.string.data_load_fail_reload);

        }
    }

    public void showSearchEmptyView() {
        initDataStatusVS();
        if (dataStatusLayout != null) {
            dataStatusLayout.setVisibility(View.VISIBLE);
            dataStatusLayout.findViewById(R.id.progress_view).setVisibility(View.GONE);
            ImageView tipIV = (ImageView) dataStatusLayout.findViewById(R.id.tip_iv);
            tipIV.setImageResource(R.drawable.search_no_data);
            tipIV.setVisibility(View.VISIBLE);
            ((TextView) dataStatusLayout.findViewById(R.id.message_tv)).setText(R.string.search_no_data);
        }
    }

    public void showEmptyDataView(int rMsg) {
        // -1 fails the rAddMsg > 0 test, so the add button stays hidden.
        showEmptyDataView(rMsg, -1, null);
    }

    public void showEmptyDataView(int rMsg, int rAddMsg, View.OnClickListener listener) {
        initDataStatusVS();
        if (dataStatusLayout != null) {
            dataStatusLayout.setVisibility(View.VISIBLE);
            dataStatusLayout.findViewById(R.id.progress_view).setVisibility(View.GONE);
            ImageView tipIV = (ImageView) dataStatusLayout.findViewById(R.id.tip_iv);
            tipIV.setImageResource(R.drawable.empty_data);
            tipIV.setVisibility(View.VISIBLE);
            TextView message = (TextView) dataStatusLayout.findViewById(R.id.message_tv);
            message.setText(rMsg);
            // The add button is only shown here; every show call hides it first, so a later call
            // without it leaves it hidden.
            if (rAddMsg > 0) {
                TextView dataEmptyAddTV = (TextView) dataStatusLayout.findViewById(R.id.data_empty_add_tv);
                dataEmptyAddTV.setText(rAddMsg);
                dataEmptyAddTV.setOnClickListener(listener);
                dataEmptyAddTV.setVisibility(View.VISIBLE);
            }
        }

    }

}
