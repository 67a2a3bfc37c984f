/*
 * Manages the photo grid of a second-car check, holding HttpFileInfo entries in a four-column
 * RecyclerView with a limit of 15 in its counts. While fewer than 15 are present, an empty entry
 * (no compressImageUrl and no file) acts as the add tile. Images come from the camera after a
 * permission request, or from the photo picker. Each new entry is inserted before the add tile,
 * marked uploading and sent at once, and the upload callbacks then mark that entry complete or
 * failed. validateImages blocks saving while any entry is uploading or failed, and saveImages
 * hands the list back to the CheckDetail given through setCheckDetail.
 */
package com.dornemex.ats.serviceassistant.secondcar.check.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.common.activity.AssistantActivity;
import com.dornemex.ats.serviceassistant.common.api.ApiConfig;
import com.dornemex.ats.serviceassistant.common.api.AppConstants;
import com.dornemex.ats.serviceassistant.common.fragment.AssistantFragment;
import com.dornemex.ats.serviceassistant.common.utils.CameraUtils;
import com.dornemex.ats.serviceassistant.common.utils.DialogShareHelper;
import com.dornemex.ats.serviceassistant.common.utils.KeyboardUtils;
import com.dornemex.ats.serviceassistant.common.utils.PermissionUtils;
import com.dornemex.ats.serviceassistant.common.utils.StringUtils;
import com.dornemex.ats.serviceassistant.common.utils.ViewUtils;
import com.dornemex.ats.serviceassistant.common.view.containers.adapter.GridSpacingItemDecoration;
import com.dornemex.ats.serviceassistant.entity.RE;
import com.dornemex.ats.serviceassistant.entity.general.FileInfo;
import com.dornemex.ats.serviceassistant.entity.general.HttpFileInfo;
import com.dornemex.ats.serviceassistant.general.activity.LargeImageActivity;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.ImageAdapter;
import com.dornemex.ats.serviceassistant.secondcar.check.adapter.ImageDragCallback;
import com.dornemex.ats.serviceassistant.secondcar.entity.check.CheckDetail;
import com.dornemex.ats.template.core.BitmapLimiter;
import com.dornemex.ats.template.core.ResponseProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * 車輛圖片
 */
public class VehicleImageFragment extends AssistantFragment {

  /**
   * Both permissions are requested together, and capturePicture only runs once
   * onPermissionsGranted reports them.
   */
  private static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
  /**
   * Matched in onPermissionsGranted; the camera result itself comes back under the separate code
   * 210.
   */
  private static final int CAMERA_PERMISSION_REQUEST_CODE = 151;

  private CheckDetail checkDetail;
  /**
   * After reloadData this is the same list object as checkDetail.photoList, so additions, removals
   * and drags change the record even before saveImages runs.
   */
  private ArrayList<HttpFileInfo> imageList;
  private ImageAdapter imageAdapter;
  /**
   * File prepared for the pending camera capture; onActivityResult reads it and clears it after
   * adding.
   */
  private File cameraImageFile;

  @BindView(R.id.img_num_tv)
  protected TextView imgNumTv;
  @BindView(R.id.img_recycleView)
  protected RecyclerView imgRecyclerView;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_second_car_check_image;
  }

  public void setCheckDetail(CheckDetail checkDetail) {
    this.checkDetail = checkDetail;
  }

  @Override
  public boolean initViews() {
    ButterKnife.bind(this, rootView);
    imgRecyclerView.setLayoutManager(new GridLayoutManager(getHostContext(), 4));
    imgRecyclerView.setItemAnimator(new DefaultItemAnimator());
    // Gap between four columns is (screen width - twice the left padding - four item widths) / 3,
    // using integer division. For a 1080 px screen, 30 px padding and 200 px items this is (1080 -
    // 60 - 800) / 3 = 73. The first element of KeyboardUtils.getScreenSize serves as the width,
    // and the left padding is counted for both sides.
    int horizontalSpacing = (KeyboardUtils.getScreenSize(getHostContext())[0] - imgRecyclerView.getPaddingLeft() * 2
            - getResources().getDimensionPixelOffset(R.dimen.car_check_image_gv_height) * 4) / 3;
    GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(4, horizontalSpacing, 0, false);
    imgRecyclerView.addItemDecoration(decoration);
    return super.initViews();
  }

  @Override
  public boolean reloadData() {
    // Requires setCheckDetail to have supplied a record, since checkDetail is read without a null
    // check. Because the list is shared, the add tile appended below also lands in
    // checkDetail.photoList.
    imageList = checkDetail.photoList;
    if(imageList == null){
      imageList = new ArrayList<>();
      imageList.add(new HttpFileInfo());
    }else if(imageList.size() < 15){
      imageList.add(new HttpFileInfo());
    }
    refreshImageList(imageList);
    return super.reloadData();
  }

  /**
   * Null entries are skipped, and a null or empty list passes. The first entry still uploading or
   * marked as failed shows a dialog and returns false.
   */
  public boolean validateImages(){
    if (!StringUtils.isEmpty(imageList)) {
      for (HttpFileInfo imageEntity : imageList) {
        if (imageEntity == null) {
          continue;
        }
        if (imageEntity.status == FileInfo.Status.UPLOADING) {
          DialogShareHelper.showCancelableDialog(getHostContext(),
                  getString(R.string.feedback_uploading_error), null, false);
          return false;
        }
        if (imageEntity.status == FileInfo.Status.ERROR) {
          DialogShareHelper.showCancelableDialog(getHostContext(),
                  getString(R.string.feedback_upload_error), null, false);
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Stores the list by reference, including any empty add-tile entry; an empty list is saved as
   * null.
   */
  public void saveImages(){
    if (imageList != null && !imageList.isEmpty()) {
      checkDetail.photoList = imageList;
    } else {
      checkDetail.photoList = null;
    }
  }

  /**
   * The first call builds the adapter and the drag helper and attaches both; later calls hand the
   * list to the adapter and redraw it. Either way the count label is refreshed. The drag callback
   * keeps the list object it was given on the first call.
   */
  private void refreshImageList(List<HttpFileInfo> imageEntityList) {
    if (imageAdapter == null) {
      imageAdapter = new ImageAdapter(getHostContext(), imageEntityList) {
        @Override
        protected void onItemClick(View view, HttpFileInfo imageEntity, int position) {
          // An empty entry opens the source dialog. An entry with an image shows the large viewer,
          // unless its upload failed; tapping a failed entry marks it uploading and retries the
          // upload.
          if(TextUtils.isEmpty(imageEntity.compressImageUrl) && imageEntity.file == null){
            showImageSourceDialog();
          }else{
            if(imageEntity.status != FileInfo.Status.ERROR) {
              showLargeImage(position);
            }else{
              imageEntity.status = FileInfo.Status.UPLOADING;
              imageAdapter.notifyDataSetChanged();
              uploadImage(imageEntity);
            }
          }
        }

        @Override
        protected void onCloseClick(View view, HttpFileInfo imageEntity, int position) {
          // Removal goes through the one-item list dialog in deleteImage rather than happening at
          // once.
          deleteImage(position);
        }
      };

      ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ImageDragCallback(imageAdapter, imageEntityList));
      itemTouchHelper.attachToRecyclerView(imgRecyclerView);
      imgRecyclerView.setAdapter(imageAdapter);
    } else {
      imageAdapter.setData(imageEntityList);
      imageAdapter.notifyDataSetChanged();
    }
    updateImageCount();
  }

  /**
   * The position is captured when the close icon is tapped and used later, when the delete item is
   * chosen.
   */
  private void deleteImage(final int position) {
    DialogShareHelper.showListDialog(getHostContext(), new String[]{getString(R.string.delete)},
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                imageList.remove(position);
                // When the list was full, removing one entry leaves no add tile, so one is
                // appended. For example, 15 images with one deleted become 14 images plus a new
                // empty entry, which is 15 entries again.
                if (!hasEmptySlot()) {
                  imageList.add(new HttpFileInfo());
                }
                refreshImageList(imageList);
              }
            });
  }

  /**
   * True when any entry has neither compressImageUrl nor file, the same test used for the add tile
   * in onItemClick and getImageCount.
   */
  private boolean hasEmptySlot(){
    if (!StringUtils.isEmpty(imageList)) {
      for (HttpFileInfo imageEntity : imageList) {
        if(TextUtils.isEmpty(imageEntity.compressImageUrl) && imageEntity.file == null){
          return true;
        }
      }
    }
    return false;
  }

  private void showImageSourceDialog(){
    DialogShareHelper.showListDialog(getHostContext(), getResources().getStringArray(R.array.select_image),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Index 0 of select_image starts the camera path through the permission request;
                // index 1 opens the picker.
                switch (which){
                  case 0:
                    PermissionUtils.requestPermissions(VehicleImageFragment.this, CAMERA_PERMISSION_REQUEST_CODE, PERMISSIONS);
                    break;
                  case 1:
                    // Limits the picker to the free places, so with 6 images it may return up to
                    // 9.
                    int selectImageCount = 15 - getImageCount();
                    startActivityForResult(PhotoPicker.builder()
                      .setPhotoCount(selectImageCount)
                      .getIntent(getHostContext()), PhotoPicker.REQUEST_CODE);
                    break;
                }
              }
            });
  }

  private void updateImageCount() {
    // Shows the image count followed by "/15" in the assist color.
    ViewUtils.setColoredSuffix(imgNumTv, String.valueOf(getImageCount()), "/15", R.color.important_assist_color);
  }

  /**
   * Counts real images. When any empty entry exists, one is subtracted from the size, so 4 entries
   * including the add tile give 3; with no empty entry the full size is returned.
   */
  private int getImageCount() {
    if (!StringUtils.isEmpty(imageList)) {
      for (HttpFileInfo imageEntity : imageList) {
        if(TextUtils.isEmpty(imageEntity.compressImageUrl) && imageEntity.file == null){
          return imageList.size() - 1;
        }
      }
      return imageList.size();
    }
    return 0;
  }

  @Override
  public void onPermissionsGranted(int requestCode, String[] perms) {
    if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
      // The file name comes from the current time in milliseconds. The returned file is remembered
      // so that the result under code 210 can be added.
      cameraImageFile = CameraUtils.capturePicture(this, 210, System.currentTimeMillis() + ".jpg");
    }
  }

  private void showLargeImage(int position) {
    Intent intent = new Intent(getHostContext(), LargeImageActivity.class);
    ArrayList<String> datas = new ArrayList<>();
    for(HttpFileInfo httpFileInfo : imageList){
      if(httpFileInfo != null && !StringUtils.isEmpty(httpFileInfo.url)){
        datas.add(ApiConfig.getServerUrl() + httpFileInfo.url);
      }else if(httpFileInfo != null && httpFileInfo.file != null){
        datas.add(httpFileInfo.file.getAbsolutePath());
      }
    }
    intent.putExtra("datas", datas);
    intent.putExtra("position", position);
    startActivity(intent);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled camera and picker results are ignored; for the camera this also leaves
    // cameraImageFile set.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case 210:
        // length() is 0 for a missing or empty file, so a capture that wrote nothing is not added.
        if (cameraImageFile != null && cameraImageFile.length() > 0) {
          addImageFile(cameraImageFile);
          cameraImageFile = null;
        }
        break;
      case PhotoPicker.REQUEST_CODE:
        if (data != null) {
          // Each selected path becomes a new entry and starts its own upload.
          ArrayList<String> pathList = data.getStringArrayListExtra("SELECTED_PHOTOS");
          if (pathList != null && !pathList.isEmpty()) {
            for (String filePath : pathList) {
              addImageFile(new File(filePath));
            }
          }
        }
        break;
    }
  }

  /**
   * New local entries start as uploading, so validateImages rejects saving until an upload
   * callback changes the status.
   */
  private void addImageFile(File file) {
    HttpFileInfo imageEntity = new HttpFileInfo();
    imageEntity.file = file;
    imageEntity.status = FileInfo.Status.UPLOADING;
    addImage(imageEntity);
    updateImageCount();
  }

  private void addImage(HttpFileInfo imageEntity) {
    // 已满 14 张时移除末尾的添加占位项
    if(getImageCount() == 14){
      imageList.remove(14);
    }
    // getImageCount is read again after any removal, so the entry lands just before the add tile,
    // or at the end once the tile is gone. For example, 3 images plus the tile give an insert at
    // index 3 and the tile moves to 4. With 14 images, the tile at 14 is removed and the new entry
    // becomes the 15th.
    imageList.add(getImageCount(), imageEntity);
    imageAdapter.notifyDataSetChanged();
    uploadImage(imageEntity);
  }

  /**
   * Requires the host activity to be an AssistantActivity. The entry's file goes through
   * BitmapLimiter to the upload URL from AppConstants, and progress reports are ignored.
   */
  private void uploadImage(final HttpFileInfo imageEntity) {
    ((AssistantActivity) getActivity()).getContextSingleService().uploadFile(AppConstants.getDbUploadUrl(), new BitmapLimiter(imageEntity.file),
            imageEntity, RE.FileUpdateNew.class, new ResponseProgressListener() {
              @Override
              public boolean onProgress(long completed, long total, Object object) {
                return false;
              }

              @Override
              public boolean onResponseSucceed(Object result, boolean fromCache, boolean isModify, Object object) {
                RE.FileUpdateNew response = (RE.FileUpdateNew) result;
                // The uploaded entry itself is updated, so removing or dragging entries during the
                // upload does not change which entry receives the result.
                if (response != null && response.data != null) {
                  // Success fills the server id and both URLs and sets COMPLETE. showLargeImage
                  // then prefers the server URL over the local file for this entry.
                  imageEntity.id = response.data.fileID;
                  imageEntity.status = FileInfo.Status.COMPLETE;
                  imageEntity.compressImageUrl = response.data.imageCompressUrl;
                  imageEntity.url = response.data.fileUrl;
                  imageAdapter.notifyDataSetChanged();
                } else{
                  // A response without data is handled the same way as a failed request.
                  markUploadFailed(imageEntity);
                }
                return false;
              }

              @Override
              public boolean onResponseFailure(int httpCode, String errorMsg, boolean fromCache, Object object) {
                markUploadFailed(imageEntity);
                return false;
              }
            });
  }

  /**
   * ERROR entries make validateImages fail, and they turn a tap on the entry into a retry.
   */
  private void markUploadFailed(HttpFileInfo imageEntity){
    imageEntity.status = FileInfo.Status.ERROR;
    imageAdapter.notifyDataSetChanged();
  }
}
