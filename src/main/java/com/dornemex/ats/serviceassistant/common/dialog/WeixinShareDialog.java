/*
 * Builds and shows a share popup that displays an image and two share buttons, reporting which
 * button was tapped. It wraps a plain Dialog instead of extending one, so build must run before
 * setCancelable, setImage or show, because those use the dialog and views that build creates. Each
 * share button dismisses the dialog, then passes a number to OnShareTargetListener identifying the
 * button. The close button only dismisses.
 */
package com.dornemex.ats.serviceassistant.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;

public class WeixinShareDialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;
    private ImageView closeView;
    private ImageView shareView;
    private TextView weixinShareView;
    private TextView weixinCircleShareView;
    private OnShareTargetListener shareListener;
    public WeixinShareDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the view tree and the Dialog in one step and returns this so setup calls can be
     * chained; calling it again replaces the previous dialog and views.
     */
    public WeixinShareDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_weixin_share, null);
        closeView = (ImageView) view.findViewById(R.id.close_iv);
        shareView = (ImageView) view.findViewById(R.id.share_iv);
        weixinShareView = (TextView) view.findViewById(R.id.weixin_share_iv);
        weixinCircleShareView = (TextView) view.findViewById(R.id.weixin_cicle_share_iv);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        closeView.setOnClickListener(this);
        weixinShareView.setOnClickListener(this);
        weixinCircleShareView.setOnClickListener(this);
        int navBarHeight = KeyboardUtils.getNavigationBarSize(context)[0];
        // Sizes the root view to its content within the dialog's frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return this;
    }

    public WeixinShareDialog setCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
        return this;
    }
    /**
     * Loads the image into the preview from the given url, with a default drawable shown until it
     * arrives.
     */
    public WeixinShareDialog setImage(String url){
        ImageLoaderHelper.displayImageWithPlaceholder(url, shareView, R.drawable.market_default_car);
        return this;
    }
    public void show() {
        dialog.show();
    }
    private void dismissDialog(){
        dialog.dismiss();
    }
    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so the listener may open another
        // screen without this popup remaining on top.
        switch (v.getId()) {
            case R.id.close_iv:
                dismissDialog();
                break;
            case R.id.weixin_share_iv:
                dismissDialog();
                // 1 identifies the weixin_share_iv button and 2 the weixin_cicle_share_iv button;
                // setOnShareListener must be called before either is tapped.
                shareListener.onShareTargetClicked(1);
                break;
            case R.id.weixin_cicle_share_iv:
                dismissDialog();
                shareListener.onShareTargetClicked(2);
        }
    }
    public void setOnShareListener(OnShareTargetListener listener){
        shareListener = listener;
    }

    /**
     * target is 1 or 2, matching the button tapped.
     */
    public interface OnShareTargetListener {
        void onShareTargetClicked(int target);
    }
}
