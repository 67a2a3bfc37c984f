/*
 * Shows the signed-in user's profile page: the avatar over a blurred copy of itself, name,
 * organization, position and a shortened personal signature, plus entries that open other screens.
 * initViews looks up the views and makes the fragment their click listener. showInitialData loads
 * the avatar and decides whether the bill-cache entry appears. readLocalData fills the text views
 * from local preferences and runs again on each resume, while reloadData asks the server for the
 * signature. The signature field is shared by that network callback, by onClick, which hands it to
 * the signature editor, and by onActivityResult, which takes the edited value back.
 */
package com.dornemex.ats.serviceassistant.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.occasion.DelayedOccasion;
import com.dornemex.ats.serviceassistant.common.plate.logic.BlurTask;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.mine.activity.BillCacheActivity;
import com.dornemex.ats.serviceassistant.mine.activity.MyCardActivity;
import com.dornemex.ats.serviceassistant.mine.activity.PersonalSignatureActivity;
import com.dornemex.ats.serviceassistant.mine.activity.SettingActivity;
import com.dornemex.ats.serviceassistant.mine.activity.UploadQRCodeActivity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class MyFragment extends AssistantFragment {
    /**
     * Value that AppPrefs.getAppKey() is checked against with StringUtils.compareVersion; the
     * bill-cache entry appears only when that comparison gives zero or more.
     */
    private static final String MIN_VERSION = "2.5.0";
    /**
     * Only the signature editor is started with this code; every other screen opened in onClick
     * gets 0, and onActivityResult reacts to this code alone.
     */
    private static final int SIGNATURE_REQUEST_CODE = 1;
    private ImageView iconIv, iconBgIv;
    private View coverageColorView;
    private TextView nameTv, organizeNameTv, signatureTv, positionTv,billCacheTv;
    /**
     * iconUrl keeps the avatar URL loaded in showInitialData, so onResume can tell whether the
     * stored one changed. signature keeps the latest non-empty signature from the server, or the
     * value returned by the editor, and is passed to the editor as an extra.
     */
    private String iconUrl, signature;


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean initViews() {
        iconBgIv = (ImageView) rootView.findViewById(R.id.my_icon_bg_iv);
        coverageColorView = rootView.findViewById(R.id.coverage_color_v);
        nameTv = (TextView) rootView.findViewById(R.id.my_name_tv);
        organizeNameTv = (TextView) rootView.findViewById(R.id.my_organize_name_tv);
        positionTv = (TextView) rootView.findViewById(R.id.position_tv);
        iconIv = (ImageView) rootView.findViewById(R.id.my_icon_iv);
        signatureTv = (TextView) rootView.findViewById(R.id.my_personal_signature_tv);
        billCacheTv = (TextView) rootView.findViewById(R.id.my_bill_cache_tv);
        // The fragment itself is the listener for all five views, and onClick picks the screen to
        // open from the clicked id.
        rootView.findViewById(R.id.my_personal_signature).setOnClickListener(this);
        rootView.findViewById(R.id.my_qr_code).setOnClickListener(this);
        rootView.findViewById(R.id.my_setting_tv).setOnClickListener(this);
        iconBgIv.setOnClickListener(this);
        billCacheTv.setOnClickListener(this);
        return super.initViews();
    }

    @Override
    public boolean showInitialData() {

        iconUrl = AppPrefs.getAvatarUrl(hostContext, true);
        // When loading succeeds, the bitmap is used three ways: BlurTask draws it blurred into the
        // background image, it is set on the round icon, and the coverage overlay is made visible.
        ImageLoaderHelper.displayImage(
                iconUrl,
                iconIv,
                R.drawable.default_user_icon,
                null,
                new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        new BlurTask(iconBgIv).execute(loadedImage);
                        iconIv.setImageBitmap(loadedImage);
                        coverageColorView.setVisibility(View.VISIBLE);
                    }
                });

        // Both checks must pass: the official server, and a compareVersion result of zero or more
        // for the app key against MIN_VERSION. Nothing in this class hides the entry again, so
        // once shown it stays visible.
        if (AppPrefs.isOfficialServer() && StringUtils.compareVersion(AppPrefs.getAppKey(), MIN_VERSION) >= 0) {
            billCacheTv.setVisibility(View.VISIBLE);
        }

        return super.showInitialData();
    }


    @Override
    public boolean readLocalData() {
        // A missing key gives null, which the isEmpty check treats like an empty string, so
        // positionTv keeps its current text.
        String personPosition = AppFileUtils.getConfigPreferences(hostContext).getString("personPosition", null);

        if (!TextUtils.isEmpty(personPosition)) {
            // Several positions are stored joined by the ideographic comma. Only the first is
            // shown, followed by an ellipsis: "Manager、Advisor" splits into two parts and displays
            // "Manager...", while a single position is shown whole.
            String position[] = personPosition.split("、");
            if (position.length > 1) {
                positionTv.setText(position[0] + "...");
            } else {
                positionTv.setText(personPosition);
            }
        }
        // A null company or user leaves the matching text view unchanged, so text from an earlier
        // call stays on screen.
        final Company currentCom = AppPrefs.loadCompany(hostContext);
        final User user = AppPrefs.loadUser(hostContext);
        if (user != null) {

            nameTv.setText(user.personName);

        }
        if (currentCom != null) {
            organizeNameTv.setText(currentCom.orgunitName);
        }

        return super.readLocalData();
    }

    @Override
    public boolean reloadData() {
        getDataManager().clear();
        // super.onSucceed runs first so the base listener does its own handling before the view
        // changes. An empty or missing signature in the reply leaves both the field and
        // signatureTv as they were.
        getApiService().queryPersonalSign(new DecoratorResponseListener<User>(this) {
            @Override
            protected void onSucceed(User user, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(user, cache, noCache, tag);
                if (user != null && !TextUtils.isEmpty(user.personalSignature)) {
                    signature = user.personalSignature;
                    showSignature(user.personalSignature);
                }
            }
        });
        return super.reloadData();
    }

    @Override
    protected DelayedOccasion createPresenter() {
        // Reuses the existing presenter so repeated calls do not build a second one; only the
        // first call creates a DelayedOccasion bound to this fragment.
        if (presenter == null) return new DelayedOccasion(this, 100);
        else return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // iconBgIv is assigned only in initViews, so null here means the views do not exist yet
        // and the whole refresh is skipped.
        if (iconBgIv != null) {

            String _iconUrl = AppPrefs.getAvatarUrl(hostContext, false);
            // The avatar is reloaded only when the stored URL is non-null and differs from the one
            // loaded in showInitialData.
            if (_iconUrl != null && !_iconUrl.equals(iconUrl)) {
                ImageLoaderHelper.displayImage(
                        _iconUrl,
                        iconIv,
                        R.drawable.default_user_icon,
                        null,
                        new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                new BlurTask(iconBgIv).execute(loadedImage);
                                iconIv.setImageBitmap(loadedImage);
                                coverageColorView.setVisibility(View.VISIBLE);
                            }
                        });
            }
            // Rereads name, organization and position on every resume, so values changed in
            // preferences while the fragment was hidden show up when it returns.
            readLocalData();

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // intent stays null for any id not listed below, so such a click starts nothing.
        // requestCode stays 0 for every screen except the signature editor.
        Intent intent = null;
        int requestCode = 0;
        switch (v.getId()) {
            case R.id.my_icon_bg_iv:
                intent = new Intent(hostContext, MyCardActivity.class);
                break;
            case R.id.my_personal_signature:
                intent = new Intent(hostContext, PersonalSignatureActivity.class);
                requestCode = SIGNATURE_REQUEST_CODE;
                // Passes the current signature so the editor can start from it; when none is
                // known, no extra is added.
                if (signature != null) {
                    intent.putExtra("signature", signature);
                }
                break;
            case R.id.my_qr_code:
                intent = new Intent(hostContext, UploadQRCodeActivity.class);
                break;
            case R.id.my_bill_cache_tv:
                intent = new Intent(hostContext, BillCacheActivity.class);
                break;
            case R.id.my_setting_tv:
                intent = new Intent(hostContext, SettingActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    private void showSignature(String signatureStr) {
        // An empty signature shows the input hint instead. Text longer than 12 characters is cut
        // to its first 12 plus "...", so 15 characters display as 12 and an ellipsis, while
        // exactly 12 are shown whole.
        if (TextUtils.isEmpty(signatureStr)) {
            signatureStr = getString(R.string.my_personal_signature_input_hint);
        } else if (signatureStr.length() > 12) {
            signatureStr = signatureStr.substring(0, 12) + "...";
        }
        signatureTv.setText(signatureStr);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the signature editor updates the field. The returned extra
        // replaces signature even when it is null, and showSignature then shows the hint.
        if (resultCode == Activity.RESULT_OK && requestCode == SIGNATURE_REQUEST_CODE) {
            signature = data.getStringExtra("signature");
            showSignature(signature);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }
}
