/*
 * Shows the signed-in user's business card and lets the user change the avatar, switch which
 * linked WeChat official account's QR code is shown, share the card to WeChat and save it as an
 * image. Name, phones, company, position and avatar come from locally stored data in
 * showInitialData, while requestNetData fetches the linked accounts and shows the first one's QR
 * code. Changing the avatar runs as a chain: a dialog picks gallery or camera, the permission
 * grant reaches onPermissionsGranted, which starts the picker or camera, and onActivityResult
 * crops the image and uploads crop.jpg. The upload reports back through this class's
 * ResponseProgressListener methods, and a success calls changeHeadImage and updates the stored
 * user. pictureFile carries the chosen or captured photo between these steps.
 */
package com.dornemex.ats.serviceassistant.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.api.DecoratorResponseListener;
import com.dornemex.ats.serviceassistant.common.dialog.CommonDialogBuilder;
import com.dornemex.ats.serviceassistant.common.utils.AppFileUtils;
import com.dornemex.ats.serviceassistant.common.utils.AppPrefs;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.ImageLoaderHelper;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ToastUtils;
import com.dornemex.ats.serviceassistant.common.view.widgets.CircleImageView;
import com.dornemex.ats.serviceassistant.entity.Company;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.User;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.home.entity.WeChatAccount;
import com.dornemex.ats.template.core.BitmapLimiter;
import com.dornemex.ats.template.core.ResponseProgressListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class MyCardActivity extends AssistantActivity implements ResponseProgressListener {

    @BindView(R.id.my_icon_iv)
    protected CircleImageView myIconIV;
    @BindView(R.id.name_tv)
    protected TextView nameTv;
    @BindView(R.id.position_tv)
    protected TextView positionTv;
    @BindView(R.id.company_tv)
    protected TextView companyTv;
    @BindView(R.id.phone_tv)
    protected TextView phoneTv;
    @BindView(R.id.job_phone_tv)
    protected TextView jobPhoneTv;
    @BindView(R.id.account_tv)
    protected TextView accountTv;
    @BindView(R.id.qr_code_iv)
    protected ImageView qrCodeIv;
    @BindView(R.id.switch_tv)
    protected TextView switchAccountTv;

    /**
     * Set only when requestNetData gets a non-empty list; switch_tv, which opens the dialog that
     * reads it, is made visible only when it holds more than one account.
     */
    private List<WeChatAccount> wechatAccounts;
    /**
     * Built on first use and reused afterwards, so it lists the accounts as they were at that
     * time.
     */
    private CommonDialogBuilder chooseAccountDialog;
    /**
     * Holds the photo to crop: the camera's output file or the file resolved from a gallery pick,
     * set before CameraUtils.cropImage reads it.
     */
    private File pictureFile;

    /**
     * Request codes that route permission and activity results; the camera capture result itself
     * arrives under 210 and crop results under 233, as passed to CameraUtils below.
     */
    private static final int REQUEST_CODE_GALLERY_PERMISSION = 2;
    private static final int REQUEST_CODE_PICK_IMAGE = 3;
    private static final int REQUEST_CODE_SAVE_PERMISSION = 4;
    private static final int REQUEST_CODE_CAMERA = 0x97;
    /**
     * The camera flow also asks for storage write access; gallery picking and saving ask for read
     * and write storage.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        ButterKnife.bind(this);
    }

    @Override
    public boolean initView() {
        return super.initView();
    }

    @Override
    public boolean initTitleBar() {
        // 0 is View.VISIBLE, so the back button shows; the card background replaces the window
        // background.
        getTitleBar().setBackVisibility(0);
        getWindow().setBackgroundDrawableResource(R.drawable.my_card_bg);
        return super.initTitleBar();
    }

    @Override
    public boolean showInitialData() {
        User user = AppPrefs.getCurrentUser();
        // On the official server the work-phone line is hidden when
        // StringUtils.compareVersion("2.4.0", app key) is positive; later code only sets its text
        // and never makes it visible again, so this hiding holds.
        if(AppPrefs.isOfficialServer() && StringUtils.compareVersion("2.4.0", AppPrefs.getAppKey()) > 0) {
            jobPhoneTv.setVisibility(View.GONE);
        }
        if (user != null) {
            phoneTv.setText(user.phone);
            nameTv.setText(user.personName);
            phoneTv.setText(user.phone);
            // An empty or null work number also hides the line.
            if (TextUtils.isEmpty(user.workNumber)) {
                jobPhoneTv.setVisibility(View.GONE);
            } else {
                jobPhoneTv.setText(user.workNumber);
            }
        }
        Company company = AppPrefs.loadCompany(this);
        if (company != null)
            companyTv.setText(company.orgunitName);
        SharedPreferences prefs = AppFileUtils.getConfigPreferences(this);
        // A missing position yields null, which TextView shows as empty text.
        String position = prefs.getString("personPosition", null);
        positionTv.setText(position);
        ImageLoaderHelper.displayImageWithPlaceholder(AppPrefs.getAvatarUrl(this, true), myIconIV, R.drawable.default_user_icon);

        return super.showInitialData();
    }

    @Override
    public boolean requestNetData() {
        getLoadingManager().showLoading();
        getApiService().getWeChatAccounts(AppPrefs.getEasUrl(), new DecoratorResponseListener<List<WeChatAccount>>(this) {
            @Override
            protected void onSucceed(List<WeChatAccount> data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                if (data != null && !data.isEmpty()) {

                    // 已经关联公众号, 接下来检查关联的公众号数量.
                    wechatAccounts = data;
                    if (wechatAccounts.size() == 1) {
                        // 仅有一个公众号, 不能切换
                        switchAccountTv.setVisibility(View.GONE);
                    } else {
                        // 多于一个公众号, 可以切换
                        switchAccountTv.setVisibility(View.VISIBLE);
                    }
                    // 默认是第0个公众号, 即接口列表中的第一个
                    WeChatAccount weChatAccount = data.get(0);
                    accountTv.setText("扫描关注" + weChatAccount.pfAccountName + "公众号");
                    ImageLoaderHelper.displayImageSimple(ApiConfig.getServerUrl() + weChatAccount.personQRCode, qrCodeIv);
                } else {
                    // 未关联公众号, 不能切换或显示二维码
                    switchAccountTv.setVisibility(View.GONE);
                    // wechatAccounts is left as it was in this branch, and switch_tv is hidden, so
                    // the account dialog that reads it cannot be opened from the card.
                    accountTv.setText("暂未关联公众号");
                }
            }
        });
        return super.requestNetData();
    }

    @OnClick(R.id.my_icon_iv)
    protected void updateIcon() {
        // Items come from the select_image array; the chosen index decides which permissions are
        // requested, and the flow continues in onPermissionsGranted once they are granted.
        CommonDialogBuilder dialog = new CommonDialogBuilder(this);
        dialog.setItems(getResources().getStringArray(R.array.select_image));
        dialog.setConfirmButton(null, (dialog1, which) -> {
            // 第二项从相册选择, 其余为拍照
            if (which == 1) {
                PermissionUtils.requestPermissions(this, REQUEST_CODE_GALLERY_PERMISSION,
                        STORAGE_PERMISSIONS);
            } else {
                PermissionUtils.requestPermissions(this, REQUEST_CODE_CAMERA, CAMERA_PERMISSIONS);
            }
        });
        dialog.createDialog().show();
    }

    @OnClick(R.id.switch_tv)
    protected void showAccountDialog() {
        // The names array is built once from wechatAccounts, and the click handler indexes both by
        // the same position; picking index 1 shows the second account's name and QR code.
        if (chooseAccountDialog == null) {
            chooseAccountDialog = new CommonDialogBuilder(this);
            final String[] accountNames = new String[wechatAccounts.size()];
            for (int i = 0; i < wechatAccounts.size(); ++i) {
                accountNames[i] = wechatAccounts.get(i).pfAccountName;
            }
            chooseAccountDialog.setItems(accountNames);
            chooseAccountDialog.setConfirmButton(null, (dialog, which) -> {
                accountTv.setText(accountNames[which]);
                ImageLoaderHelper.displayImageSimple(ApiConfig.getServerUrl()
                        + wechatAccounts.get(which).personQRCode, qrCodeIv);
            });
        }
        chooseAccountDialog.createDialog(2).show();
    }

    @OnClick(R.id.share_wechat_tv)
    protected void shareToWx() {
        // The card_rl layout is rendered to a bitmap, so the shared image matches what is on
        // screen, including the QR code currently shown.
        Bitmap bitmap = CameraUtils.captureView(findViewById(R.id.card_rl), false);
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(new UMImage(this, bitmap))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.show(MyCardActivity.this, "分享成功了");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.show(MyCardActivity.this, "分享失败了");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.show(MyCardActivity.this, "分享取消了");
                    }
                }).share();
    }

    @OnClick(R.id.save_tv)
    protected void saveMyCard() {
        // The save itself happens in onPermissionsGranted once storage access is granted.
        PermissionUtils.requestPermissions(this, REQUEST_CODE_SAVE_PERMISSION, STORAGE_PERMISSIONS);
    }

    @Override
    public void onPermissionsGranted(int requestCode, String[] permissions) {
        String fileName;
        switch (requestCode) {
            case REQUEST_CODE_GALLERY_PERMISSION:
                // 图库权限
                CameraUtils.pickImage(this, REQUEST_CODE_PICK_IMAGE);
                break;

            case REQUEST_CODE_CAMERA:
                // 相机、存储卡权限
                pictureFile = CameraUtils.takePhoto(this, 210, "picture.jpg");
                break;
            case REQUEST_CODE_SAVE_PERMISSION:
                // Without a current user a random UUID names the file; otherwise the name is a
                // fixed prefix plus the user's name, and ".jpg" is appended either way.
                if(AppPrefs.getCurrentUser() == null) {
                    fileName = UUID.randomUUID().toString();
                }else{
                    fileName = "车商悦_"+AppPrefs.getCurrentUser().personName + "的个人名片";
                }
                CameraUtils.saveViewAsImage(this, findViewById(R.id.card_rl), fileName + ".jpg",true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 233 is the crop request code given to cropImage; a finished crop is uploaded.
                case 233:
                    uploadIcon(myIconIV);
                    break;

                case REQUEST_CODE_PICK_IMAGE:
                    // A pick without a URI ends here with no crop and no message.
                    if (data == null || data.getData() == null) {
                        return;
                    }

                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};

                    // 好像是android多媒体数据库的封装接口，具体的看Android文档
                    Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
                    String path = null;

                    if (cursor != null) {
                        // 读取图片文件路径
                        int index = cursor.getColumnIndex(proj[0]);
                        // path stays null when the cursor is empty or the column is missing, and
                        // then no crop starts.
                        if (cursor.moveToFirst() && index >= 0) {
                            path = cursor.getString(index);
                        }
                        cursor.close();
                    } else {
                        // 查询不到时直接使用Uri中的路径
                        path = uri.getPath();
                    }
                    // The picked file becomes pictureFile and is cropped to 180x180, with the
                    // result returning under 233.
                    if (!TextUtils.isEmpty(path)) {
                        pictureFile = new File(path);
                        CameraUtils.cropImage(this, pictureFile, 180, 180, 233);
                    }
                    break;
                case 210:
                    // Crops the photo the camera step stored in pictureFile.
                    CameraUtils.cropImage(this, pictureFile, 180, 180, 233);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads the fixed file crop.jpg from the service cache directory, wrapped in BitmapLimiter,
     * to the upload URL with this activity as the listener, so results arrive in onResponseSucceed
     * or onResponseFailure.
     */
    private void uploadIcon(ImageView imageView) {
        HttpFileInfo info = new HttpFileInfo();
        info.file = new File(AppFileUtils.getServiceCacheDir(this), "crop.jpg");
        info.status = FileInfo.Status.UPLOADING;

        getContextSingleService().uploadFile(AppConstants.getDbUploadUrl(), new BitmapLimiter(info.file), imageView, RE.FileUpdateNew.class, this);
    }

    @Override
    public boolean onResponseSucceed(Object data, boolean isDataExpired, boolean isLastTime, Object targetEntity) {
        RE.FileUpdateNew response = (RE.FileUpdateNew) data;
        // imageCompressUrl is required; a response without it, or without data, is reported as a
        // failed avatar change.
        if (response != null && response.data != null && response.data.imageCompressUrl != null) {
            final String fileId = response.data.fileID;
            final String compress = response.data.imageCompressUrl;
            final String bigUrl = response.data.fileUrl;
            // fileID is sent to changeHeadImage, and both URLs are carried along to update the
            // local user once the server accepts it.
            updateProfileIcon(fileId, compress, bigUrl);
        } else {
            ToastUtils.show(this, getString(R.string.modify_icon_fail));
        }
        return false;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage, boolean isDataExpired, Object targetEntity) {
        ToastUtils.show(this, getString(R.string.modify_icon_fail));
        return false;
    }

    @Override
    public boolean onProgress(long bytesWritten, long contentLength, Object targetEntity) {
        return false;
    }

    private void updateProfileIcon(String fileId, final String compress, final String bigUrl) {
        getLoadingManager().showLoading();
        getApiService().changeHeadImage(fileId, new DecoratorResponseListener<RE.Common>(this){
            @Override
            protected void onSucceed(RE.Common data, boolean cache, boolean noCache, Object tag) {
                super.onSucceed(data, cache, noCache, tag);
                // The compressed image path is joined to the server URL before display.
                String url = ApiConfig.getServerUrl() + compress;
                ToastUtils.show(context, MyCardActivity.this.getString(R.string.modify_icon_success));
                ImageLoaderHelper.displayImageSimple(url, myIconIV);
                // The stored user is reloaded and saved with both new image paths; without a
                // stored user only the on-screen avatar changes.
                User user = AppPrefs.loadUser(context);
                if(user != null) {
                    user.imageBigUri = bigUrl;
                    user.imageCompressUri = compress;
                    AppPrefs.saveUser(context, user);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance for this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }
}
