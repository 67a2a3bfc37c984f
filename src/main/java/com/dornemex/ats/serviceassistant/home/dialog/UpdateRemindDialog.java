/*
 * Shows an update reminder with a version label, a description that may hold HTML, and reject and
 * update buttons. The views are bound in onCreate, which runs on the first show or create. Until
 * then the setters' null checks make them do nothing. The reject and update click methods are
 * protected and empty.
 */
package com.dornemex.ats.serviceassistant.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;

public class UpdateRemindDialog extends Dialog {

    @BindView(R.id.version_tv)
    protected TextView versionTv;

    @BindView(R.id.update_desc_tv)
    protected TextView descTv;

    @BindView(R.id.reject_tv)
    protected TextView rejectTv;

    public UpdateRemindDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    public UpdateRemindDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_remind);
        ButterKnife.bind(this);

        if (getWindow() != null) {
            // An empty BitmapDrawable replaces the theme's window background, so only the layout's
            // own background is drawn.
            getWindow().setBackgroundDrawable(new BitmapDrawable());
        }

        descTv.setTextColor(ContextCompat.getColor(getContext(), R.color.important_assist_color));
        descTv.setTextSize(13f);
        // Adds the mini_margin dimension, in pixels, between lines; with a multiplier of 1 the
        // spacing grows by that fixed amount only.
        descTv.setLineSpacing(getContext().getResources().getDimensionPixelOffset(R.dimen.mini_margin), 1f);
    }

    public void setRejectVisible(boolean visible) {
        if (rejectTv != null) {
            // GONE rather than INVISIBLE, so a hidden reject button also gives up its space.
            rejectTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Null or empty desc falls back to a fixed default message. Otherwise desc is parsed as HTML,
     * so markup such as line breaks is rendered. Either way the size becomes 12, replacing the 13
     * set in onCreate.
     */
    public void setDesc(String desc) {
        if (descTv != null) {
            if (!TextUtils.isEmpty(desc)) {
                descTv.setText(Html.fromHtml(desc));
            } else {
                descTv.setText("优化应用，提升用户体验");
            }

            descTv.setTextColor(ContextCompat.getColor(getContext(), R.color.important_assist_color));
            descTv.setTextSize(12f);
        }
    }

    public void setVersion(String version) {
        // An empty version leaves the label as it was; "2.1.0" is shown as "V2.1.0".
        if (versionTv != null && !TextUtils.isEmpty(version)) {
            versionTv.setText(String.format("V%s", version));
        }
    }

    @OnClick(R.id.reject_tv)
    protected void onClickReject() {

    }

    @OnClick(R.id.update_tv)
    protected void onClickUpdate() {

    }

}
