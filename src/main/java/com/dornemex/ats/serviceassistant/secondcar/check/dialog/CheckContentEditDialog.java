/*
 * Lets the user edit one check item in a bottom sheet: choose result options, type a remark of up
 * to 150 characters and attach up to three photos, each uploaded as soon as it is added. The
 * caller sets the project, indexes and listener before showing; onStart then fills the views and
 * pads the photo list with one empty placeholder entry that serves as the add tile. Camera and
 * picker results go to the owner activity, which must be an AssistantActivity; addPhoto is the
 * public entry for a chosen file. Confirm checks uploads, strips the placeholder, writes result
 * and remark into the same CheckProject and reports it.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.dialog;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.dialog.BottomSheetDialog;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.GridSpacingItemDecoration;
import com.dornemex.ats.serviceassistant.common.view.widgets.RemarkView;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.CheckOptionAdapter;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.ImageAdapter;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckProject;
import com.dornemex.ats.template.core.BitmapLimiter;
import com.dornemex.ats.template.core.ResponseProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class CheckContentEditDialog extends BottomSheetDialog {

    /**
     * Both permissions are requested together when the user picks the camera entry.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Passed with the permission request, so the outcome reaches the owner activity under this
     * code and not this dialog.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 0x97;


    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.option_rv)
    RecyclerView optionRv;
    @BindView(R.id.photo_rv)
    RecyclerView photoRv;

    @BindView(R.id.img_num_tv)
    TextView imgNumTv;
    @BindView(R.id.remark_view)
    RemarkView remarkView;
    @BindView(R.id.content_rl)
    RelativeLayout contentRl;

    /**
     * The dialog edits this object in place, so photo changes are visible to the caller even
     * before confirm.
     */
    private CheckProject checkProject;

    private CheckOptionAdapter optionAdapter;
    private ImageAdapter photoAdapter;

    private List<String> resultItems;
    private List<String> results;

    /**
     * Called only from confirm; closing or tapping outside never notifies it.
     */
    private ContentEditListener<CheckProject> resultListener;

    /**
     * The dialog never reads these three values. They only travel back unchanged through
     * onConfirm.
     */
    private int requestPosition;
    private int rowIndex;
    private int columnIndex;

    public CheckContentEditDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_content_edit);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshView();
    }

    public void setResultListener(ContentEditListener<CheckProject> resultListener) {
        this.resultListener = resultListener;
    }

    public void setRequestPosition(int requestPosition) {
        this.requestPosition = requestPosition;
    }

    public void setIndexes(int rowIndex, int columnIndex) {
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }

    public void setCheckProject(CheckProject checkProject) {
        this.checkProject = checkProject;
    }

    private void refreshView() {
        if (checkProject != null) {
            nameTv.setText(checkProject.detectionItemName);
            if (!TextUtils.isEmpty(checkProject.resultItem)) {
                String[] itemArr = checkProject.resultItem.split(",");
                resultItems = new ArrayList<>(Arrays.asList(itemArr));
            } else {
                resultItems = new ArrayList<>();
            }
            // The remark and photo area appears only when at least one result is already selected.
            // onSelectionChanged keeps it in step with later edits.
            if (!TextUtils.isEmpty(checkProject.result)) {
                String[] resultArr = checkProject.result.split(",");
                results = new ArrayList<>(Arrays.asList(resultArr));
                contentRl.setVisibility(View.VISIBLE);
            } else {
                results = new ArrayList<>();
                contentRl.setVisibility(View.GONE);
            }
            remarkView.setHint(R.string.please_input);
            remarkView.setRemarkTitleTv(R.string.remark);
            remarkView.setRemarkTitleColor(ContextCompat.getColor(getContext(), R.color.important_color));
            remarkView.setRemarkCount(150);
            remarkView.setRemarkText(checkProject.remark);
            refreshOptions();
            // Ensures one add slot while there is room. A null list becomes just the placeholder,
            // and a list under three entries without a placeholder gets one appended. For example,
            // [photo, photo] becomes [photo, photo, empty] and the counter shows 2/3.
            if (checkProject.photosList == null) {
                checkProject.photosList = new ArrayList<>();
                checkProject.photosList.add(new HttpFileInfo());
            } else if (checkProject.photosList.size() < 3 && !hasEmptyPhoto()) {
                checkProject.photosList.add(new HttpFileInfo());
            }
            ViewUtils.setColoredSuffixText(imgNumTv, String.valueOf(getPhotoCount()), "/3", R.color.label_color);
            refreshPhotos(checkProject.photosList);
        }
    }

    private void refreshOptions() {
        if (optionAdapter == null) {
            optionAdapter = new CheckOptionAdapter(getContext(), resultItems) {
                @Override
                protected void onSelectionChanged(List<String> selection) {
                    if (StringUtils.isEmptyList(selection)) {
                        contentRl.setVisibility(View.GONE);
                    } else {
                        contentRl.setVisibility(View.VISIBLE);
                    }
                }
            };
            optionAdapter.setSelected(results);
            optionAdapter.setEditable(true);

            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(
                    2, getContext().getResources().getDimensionPixelOffset(R.dimen.small_center_margin), 0, false);
            optionRv.addItemDecoration(itemDecoration);
            optionRv.setAdapter(optionAdapter);
        } else {
            optionAdapter.setSelected(results);
            optionAdapter.setData(resultItems);
            optionAdapter.notifyDataChanged();
        }
    }

    private void refreshPhotos(final List<HttpFileInfo> photoList) {
        if (photoAdapter == null) {
            photoAdapter = new ImageAdapter(getContext(), photoList) {
                @Override
                protected void onItemClick(View view, HttpFileInfo photo, int position) {
                    // Three cases: tapping the empty add slot opens the source picker, a photo
                    // that has not failed opens the viewer, and a failed photo is retried. For a
                    // retry the status is set to UPLOADING and redrawn first, so the tile shows
                    // progress at once.
                    if (TextUtils.isEmpty(photo.compressImageUrl) && photo.file == null) {
                        showImagePicker();
                    } else if (photo.status != FileInfo.Status.ERROR) {
                        openLargeImage(photoList, position);
                    } else {
                        photo.status = FileInfo.Status.UPLOADING;
                        photoAdapter.notifyDataSetChanged();
                        uploadPhoto(photo);
                    }
                }

                @Override
                protected void onCloseClick(View view, HttpFileInfo photo, int position) {
                    // The close mark on a tile opens a one-item delete menu instead of deleting
                    // straight away.
                    showDeleteMenu(position);
                }
            };
            photoRv.setAdapter(photoAdapter);
        } else {
            photoAdapter.setData(photoList);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans the photos in order and stops at the first one still uploading or failed, showing the
     * matching message and returning false. A null or empty list, and null entries, pass.
     */
    public boolean canSubmit() {
        if (!StringUtils.isEmptyList(checkProject.photosList)) {
            int len = checkProject.photosList.size();
            for (int i = 0; i < len; i++) {
                FileInfo fileInfo = checkProject.photosList.get(i);
                if (fileInfo != null) {
                    if (fileInfo.status == FileInfo.Status.UPLOADING) {
                        DialogShareHelper.showCancelableDialog(getContext(),
                                getContext().getString(R.string.feedback_uploading_error), null, false);
                        return false;
                    } else if (fileInfo.status == FileInfo.Status.ERROR) {
                        DialogShareHelper.showCancelableDialog(getContext(),
                                getContext().getString(R.string.feedback_upload_error), null, false);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void showDeleteMenu(final int position) {
        String[] items = {getContext().getString(R.string.delete)};
        DialogShareHelper.showListDialog(getContext(), items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // After the removal a placeholder is restored if none is left. For example,
                // deleting from a full [photo, photo, photo] gives [photo, photo] and then [photo,
                // photo, empty].
                checkProject.photosList.remove(position);
                if (!hasEmptyPhoto()) {
                    checkProject.photosList.add(new HttpFileInfo());
                }
                refreshPhotos(checkProject.photosList);
            }
        });
    }

    /**
     * An entry counts as the placeholder when it has neither a compressed image URL nor a local
     * file. A photo that is uploaded or has a local file has one of the two.
     */
    private boolean hasEmptyPhoto() {
        if (!StringUtils.isEmptyList(checkProject.photosList)) {
            for (HttpFileInfo photo : checkProject.photosList) {
                if (TextUtils.isEmpty(photo.compressImageUrl) && photo.file == null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Item 0 of the select_image array starts the camera permission request, and item 1 opens the
     * gallery picker.
     */
    private void showImagePicker() {
        String[] items = getContext().getResources().getStringArray(R.array.select_image);
        DialogShareHelper.showListDialog(getContext(), items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                switch (which) {
                    case 0:
                        PermissionUtils.requestPermissions(getOwnerActivity(),
                                REQUEST_CAMERA_PERMISSION, CAMERA_PERMISSIONS);
                        break;
                    case 1:
                        // Limits the picker to the free slots. For example, one photo already
                        // attached allows two more.
                        int maxCount = 3 - getPhotoCount();
                        intent = PhotoPicker.builder().setPhotoCount(maxCount).getIntent(getContext());
                        // The picked files are delivered to the owner activity through
                        // startActivityForResult with PhotoPicker.REQUEST_CODE.
                        getOwnerActivity().startActivityForResult(intent, PhotoPicker.REQUEST_CODE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Inserts the new photo just before the placeholder so the add slot stays last. [photo, empty]
     * becomes [photo, new, empty]. At two photos the placeholder at index 2 goes first, so [photo,
     * photo, empty] becomes [photo, photo, new] with no add slot.
     */
    public void addPhoto(File photo) {
        HttpFileInfo info = new HttpFileInfo();
        info.file = photo;
        info.status = FileInfo.Status.UPLOADING;
        if (getPhotoCount() == 2) { // Replace the empty photo
            checkProject.photosList.remove(2);
        }
        // Marking the entry UPLOADING before the adapter redraws makes the tile show progress
        // right away and makes canSubmit block confirm.
        checkProject.photosList.add(getPhotoCount(), info);
        refreshPhotos(checkProject.photosList);
        // The counter is updated last, after the insert, so it counts the new photo.
        uploadPhoto(info);
        ViewUtils.setColoredSuffixText(imgNumTv, String.valueOf(getPhotoCount()), "/3", R.color.label_color);
    }

    // The empty placeholder item used for adding photos is not counted
    private int getPhotoCount() {
        // Returns size minus one as soon as a placeholder is found, so at most one placeholder is
        // expected. For example, [photo, photo, empty] gives 2, [photo, photo, photo] gives 3, and
        // a null or empty list gives 0.
        if (!StringUtils.isEmptyList(checkProject.photosList)) {
            for (HttpFileInfo photo : checkProject.photosList) {
                if (TextUtils.isEmpty(photo.compressImageUrl) && photo.file == null) {
                    return checkProject.photosList.size() - 1;
                }
            }
            return checkProject.photosList.size();
        }
        return 0;
    }

    /**
     * Requires the owner activity to be an AssistantActivity, because the upload goes through its
     * service. A different owner fails at the cast.
     */
    public void uploadPhoto(HttpFileInfo photo) {
        // The tag is the photo entry itself, so both callbacks update that entry even if the list
        // has changed in the meantime.
        ((AssistantActivity) getOwnerActivity()).getContextSingleService().uploadFile(AppConstants.getDbUploadUrl(), new BitmapLimiter(photo.file),
                photo, RE.FileUpdateNew.class, new ResponseProgressListener() {
            @Override
            public boolean onResponseSucceed(Object response, boolean isMemory, boolean isUpdated, Object tag) {
                RE.FileUpdateNew fileUpdate = (RE.FileUpdateNew) response;
                HttpFileInfo photo = (HttpFileInfo) tag;
                // A reply without data is treated like a failed upload. A reply with data copies
                // the server id and both URLs into the entry and marks it COMPLETE.
                if (fileUpdate != null && fileUpdate.data != null) {
                    photo.id = fileUpdate.data.fileID;
                    photo.status = FileInfo.Status.COMPLETE;
                    photo.compressImageUrl = fileUpdate.data.imageCompressUrl;
                    photo.url = fileUpdate.data.fileUrl;
                    photoAdapter.notifyDataSetChanged();
                } else {
                    markUploadFailed(checkProject.photosList.indexOf(photo));
                }
                return false;
            }

            @Override
            public boolean onResponseFailure(int code, String errorMessage, boolean isMemory, Object tag) {
                // If the entry was deleted while uploading, indexOf gives -1 and markUploadFailed
                // ignores it.
                int index = checkProject.photosList.indexOf(tag);
                markUploadFailed(index);
                return false;
            }

            @Override
            public boolean onProgress(long soFarBytes, long totalBytes, Object tag) {
                return false;
            }
        });
    }

    /**
     * A negative index, meaning the entry is no longer in the list, is ignored. Otherwise the
     * entry is marked ERROR so that tapping it retries and confirm is blocked.
     */
    private void markUploadFailed(int index) {
        if (index < 0) {
            return;
        }
        FileInfo photo = checkProject.photosList.get(index);
        photo.status = FileInfo.Status.ERROR;
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one path per entry: server URL plus the relative url when url is set, otherwise the
     * local file path. The placeholder has neither and is skipped. The tapped position is passed
     * on as is.
     */
    private void openLargeImage(List<HttpFileInfo> photoList, int position) {
        Intent intent = new Intent(getContext(), LargeImageActivity.class);
        ArrayList<String> datas = new ArrayList<>();
        for (HttpFileInfo photo : photoList) {
            if (photo != null && !StringUtils.isEmpty(photo.url)) {
                datas.add(ApiConfig.getServerUrl() + photo.url);
            } else if (photo != null && photo.file != null) {
                datas.add(photo.file.getAbsolutePath());
            }
        }
        intent.putExtra("datas", datas);
        intent.putExtra("position", position);
        getContext().startActivity(intent);
    }

    @OnClick({R.id.close_iv, R.id.pop_outside_view})
    public void onViewClicked() {
        dismiss();
    }

    /**
     * With a selection, confirm stops while any photo is uploading or failed. Without a selection
     * the upload state does not matter, because the photos are discarded anyway.
     */
    @OnClick(R.id.confirm_tv)
    public void onConfirmTvClicked() {
        if (!StringUtils.isEmptyList(results)) {
            if (!canSubmit()) return;
        }
        if (hasEmptyPhoto()) {
            // getPhotoCount equals the placeholder's index because the placeholder is always kept
            // last. For example, in [photo, empty] it removes index 1.
            checkProject.photosList.remove(getPhotoCount());
        }
        // No selection resets photos, result and remark to null, so the item reads as unchecked.
        // Otherwise the remark is saved and the selection is joined with commas, for example ["A",
        // "C"] becomes "A,C".
        if (StringUtils.isEmptyList(results)) {
            checkProject.photosList = null;
            checkProject.result = null;
            checkProject.remark = null;
        } else {
            checkProject.remark = remarkView.getRemarkText();
            checkProject.result =  StringUtils.joinNonEmpty(",", results.toArray(new String[results.size()]));
        }
        if (resultListener != null) {
            resultListener.onConfirm(checkProject, requestPosition, rowIndex, columnIndex);
        }
        // Hides the keyboard before dismissing, because the remark field may still hold focus.
        KeyboardUtils.hideKeyboard(getCurrentFocus());
        dismiss();
    }

    /**
     * Receives the edited project together with the three values the caller set, passed back
     * unchanged so it can find the edited entry.
     */
    public interface ContentEditListener<T> {

        void onConfirm(T checkProject, int requestPosition, int rowIndex, int columnIndex);
    }

}
