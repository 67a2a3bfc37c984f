/*
 * Drives one status panel inside a screen's layout that switches between loading, empty,
 * no-search-result and error states, or hides to reveal the content. The panel under id
 * data_status_vs may still be a ViewStub. Each show method and setRetryListener first calls
 * inflateIfNeeded, so the stub is inflated on first use, while hide and the hide-style aliases
 * never inflate it. Every state method makes the panel visible and then toggles the progress_view,
 * tip_iv and message_tv children, so the last call wins. If the root passed in is null, every
 * method does nothing.
 */
package com.dornemex.ats.serviceassistant.common.occasion;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;

public class DataStatusView {

    /**
     * The inflated panel, or the view found directly when the layout had no stub; null until one
     * of these exists.
     */
    private View statusView;
    private View root;
    /**
     * Non-null only until the panel is inflated; after construction at most one of stub and
     * statusView is set.
     */
    private ViewStub stub;

    public DataStatusView(Context context, View root) {
        if (root == null) {
            return;
        }
        this.root = root;
        View view = root.findViewById(R.id.data_status_vs);
        // The id can resolve either to a ViewStub or to a plain view, so both cases are kept.
        if (view instanceof ViewStub) {
            stub = (ViewStub) view;
        } else {
            statusView = view;
        }
    }

    /**
     * A ViewStub can be inflated only once, so the stub reference is dropped after inflate and
     * later calls reuse statusView.
     */
    private void inflateIfNeeded() {
        if (statusView == null && stub != null) {
            statusView = stub.inflate();
            stub = null;
        }
    }

    public View getRoot() {
        return root;
    }

    /**
     * Shows the spinner and hides the tip image; resId must be a string resource for the message
     * text.
     */
    public void showLoading(int resId) {
        inflateIfNeeded();
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.findViewById(R.id.progress_view).setVisibility(View.VISIBLE);
            statusView.findViewById(R.id.tip_iv).setVisibility(View.GONE);

            ((TextView) statusView.findViewById(R.id.message_tv)).setText(resId);
        }
    }

    /**
     * Does not inflate, so calling it before any show method leaves an uninflated stub untouched.
     */
    public void hide() {
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
    }

    public View getStatusView() {
        return statusView;
    }

    public void showEmptyMessage(int messageResId) {
        inflateIfNeeded();
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.findViewById(R.id.progress_view).setVisibility(View.GONE);
            ImageView tipIv = (ImageView) statusView.findViewById(R.id.tip_iv);
            tipIv.setImageResource(R.drawable.empty_data);
            tipIv.setVisibility(View.VISIBLE);

            ((TextView) statusView.findViewById(R.id.message_tv)).setText(messageResId);
        }
    }

    /**
     * A null listener keeps whatever click listener the panel already has, so a listener set
     * earlier through setRetryListener stays in place.
     */
    public void showError(View.OnClickListener listener) {
        inflateIfNeeded();
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.findViewById(R.id.progress_view).setVisibility(View.GONE);

            ImageView tipIv = ((ImageView) statusView.findViewById(R.id.tip_iv));
            tipIv.setImageResource(R.drawable.refresh);
            tipIv.setVisibility(View.VISIBLE);
            if(listener != null) {
                statusView.setOnClickListener(listener);
            }

            ((TextView) statusView.findViewById(R.id.message_tv)).setText(R.string.data_load_fail_reload);

        }
    }

    public void showNoSearchResult(){
        inflateIfNeeded();
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.findViewById(R.id.progress_view).setVisibility(View.GONE);
            ImageView tipIv = (ImageView) statusView.findViewById(R.id.tip_iv);
            tipIv.setImageResource(R.drawable.search_no_data);
            tipIv.setVisibility(View.VISIBLE);

            ((TextView) statusView.findViewById(R.id.message_tv)).setText(R.string.search_no_data);
        }
    }

    /**
     * Passing -1 for addForResId hides the add-tip view.
     */
    public void showEmpty(String message) {
        showEmpty(message, -1, null);
    }

    public void showEmpty(int messageResId) {
        showEmpty(messageResId,-1, null);
    }

    /**
     * The string is resolved through the panel's resources, so the panel is inflated first; if
     * there is no panel, nothing is shown.
     */
    public void showEmpty(int messageResId, int addForResId, View.OnClickListener listener) {
        inflateIfNeeded();
        if (statusView != null) {
            String message = statusView.getResources().getString(messageResId);
            showEmpty(message, addForResId, listener);
        }
    }

    /**
     * Only the overloads taking addForResId touch data_empty_add_tv; the other show methods leave
     * its visibility and listener as the last call here set them.
     */
    public void showEmpty(String message, int addForResId, View.OnClickListener listener) {
        inflateIfNeeded();
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.findViewById(R.id.progress_view).setVisibility(View.GONE);
            ImageView tipIv = (ImageView) statusView.findViewById(R.id.tip_iv);
            tipIv.setImageResource(R.drawable.empty_data);
            tipIv.setVisibility(View.VISIBLE);

            ((TextView) statusView.findViewById(R.id.message_tv)).setText(message);
            // The add-tip is shown only for a positive resource id. Otherwise it is hidden and its
            // click listener is cleared.
            TextView addTipTv = (TextView) statusView.findViewById(R.id.data_empty_add_tv);
            if(addForResId > 0){
                addTipTv.setText(addForResId);
                addTipTv.setOnClickListener(listener);
                addTipTv.setVisibility(View.VISIBLE);
            } else {
                addTipTv.setOnClickListener(null);
                addTipTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏状态区域，显示内容
     */
    public void showContent() {
        // showContent and the other hide-style aliases below all just call hide.
        hide();
    }

    public void hideStatus() {
        hide();
    }

    public void hideError() {
        hide();
    }

    public void dismiss() {
        hide();
    }

    /**
     * The no-argument empty aliases show the default data_empty message with the add tip hidden.
     */
    public void showEmpty() {
        showEmpty(R.string.data_empty);
    }

    public void showNoData() {
        showEmpty(R.string.data_empty);
    }

    public void showEmptyView() {
        showEmpty(R.string.data_empty);
    }

    public void showErrorView(View.OnClickListener listener) {
        showError(listener);
    }

    public void showRetry(View.OnClickListener listener) {
        showError(listener);
    }

    public void showLoadError(View.OnClickListener listener) {
        showError(listener);
    }

    public void showLoadFailed(View.OnClickListener listener) {
        showError(listener);
    }

    /**
     * 设置点击状态区域时的重试回调
     */
    public void setRetryListener(View.OnClickListener listener) {
        // Inflates first so a listener can be attached before any state is shown; it also replaces
        // any listener that showError installed.
        inflateIfNeeded();
        if (statusView != null) {
            statusView.setOnClickListener(listener);
        }
    }
}
