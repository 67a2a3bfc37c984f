/*
 * Launches the system camera, an image crop activity, the system image picker and two in-app
 * camera screens, each from an Activity or Fragment, and renders a View into a JPEG under
 * DCIM/Camera. The capture and crop helpers first settle on a target File, by default a fixed name
 * in the cache directory from AppFileUtils, then build an intent whose output URI points at it and
 * start it with startActivityForResult. They return that File before anything has been written, so
 * the caller reads it in onActivityResult for the same requestCode. Many public methods are pure
 * aliases that forward to capturePicture, cropPicture, cropSquare, startCameraActivity or
 * startRecognitionActivity. captureView renders the view to a bitmap, and saveViewAsImage writes
 * that bitmap to disk and asks the media scanner to index it.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dornemex.ats.serviceassistant.R;
import com.dornemex.ats.serviceassistant.general.activity.CameraActivity;
import com.dornemex.ats.serviceassistant.general.activity.CameraEasActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/** 相机工具类 */
public class CameraUtils {

  /** 临时图片，拍照操作使用 */
  public static final String TEMP_FILE_NAME = "temp.jpg";
  /** 识别图片 */
  public static final String RECOGNITION_FILE_NAME = "recognition.jpg";
  /** 拍照图片 */
  public static final String PICTURE_FILE_NAME = "picture.jpg";
  /** 裁剪图片 */
  public static final String CROP_FILE_NAME = "crop.jpg";

  /**
   * Keys looked up in build.prop by getRomType; only whether each key is present matters, not its
   * value.
   */
  private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
  private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
  private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
  /**
   * Tags returned by getRomType; when nothing matches or build.prop cannot be read it returns an
   * empty string instead.
   */
  private static final String ROM_EMUI = "sys_emui";
  private static final String ROM_MIUI = "sys_miui";
  private static final String ROM_FLYME = "sys_flyme";
  private static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
  private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
  private static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";
  /**
   * Must equal the authority the FileProvider is registered under, otherwise
   * FileProvider.getUriForFile throws IllegalArgumentException.
   */
  private static final String FILE_PROVIDER_AUTHORITY = "com.dornemex.ats.serviceassistant.provider";

  /**
   * Computed once when the class loads and ends with a separator, so a bare file name can be
   * appended directly.
   */
  public static final String CAMERA_DIR = Environment.getExternalStorageDirectory()
      + File.separator + Environment.DIRECTORY_DCIM
      + File.separator + "Camera" + File.separator;

  /**
   * Names the file after the current millisecond, e.g. 1700000000000 gives CAMERA_DIR +
   * "1700000000000.jpg"; two calls in the same millisecond produce the same path.
   */
  public static String newImagePath() {
    return CAMERA_DIR + System.currentTimeMillis() + ".jpg";
  }

  /**
   * 启动系统相机拍照
   *
   * @param requestCode 请求 code
   */
  public static File capturePicture(@NonNull Activity activity, int requestCode) {
    // Every call through this overload reuses the same picture.jpg in the cache directory.
    return capturePicture(activity, requestCode, PICTURE_FILE_NAME);
  }

  /**
   * 启动系统相机拍照
   *
   * @param requestCode 请求 code
   */
  public static File capturePicture(@NonNull Fragment fragment, int requestCode) {
    return capturePicture(fragment, requestCode, PICTURE_FILE_NAME);
  }

  /**
   * 启动系统相机拍照
   *
   * @param requestCode 请求 code
   * @param fileName 文件名称
   */
  public static File capturePicture(@NonNull Activity activity, int requestCode, String fileName) {
    // 临时文件，如果存在则删除
    File picture = new File(AppFileUtils.getServiceCacheDir(activity), fileName);
    // Once the stale file is gone, a file found at this path after the result can only have been
    // written by the camera app; the boolean returned by delete is ignored.
    if (picture.exists()) {
      picture.delete();
    }
    // Returned right after launch, while the file is still absent; its contents exist only once
    // the camera activity reports back.
    activity.startActivityForResult(createCaptureIntent(activity, picture), requestCode);
    return picture;
  }

  /**
   * 启动系统相机拍照
   *
   * @param requestCode 请求 code
   */
  public static void capturePicture(@NonNull Activity activity, int requestCode, File picture) {
    // Unlike the String overload, this neither deletes an existing file nor returns one; the
    // caller supplies and keeps the File.
    activity.startActivityForResult(createCaptureIntent(activity, picture), requestCode);
  }

  /**
   * 启动系统相机拍照
   *
   * @param requestCode 请求 code
   * @param fileName 文件名称
   */
  public static File capturePicture(@NonNull Fragment fragment, int requestCode, String fileName) {
    // A fragment with no context gets nothing launched and null returned, so callers must check
    // the result.
    if (fragment.getContext() != null) {
      // 临时文件，如果存在则删除
      File picture = new File(AppFileUtils.getServiceCacheDir(fragment.getContext()), fileName);
      if (picture.exists()) {
        picture.delete();
      }
      fragment.startActivityForResult(createCaptureIntent(fragment.getContext(), picture), requestCode);
      return picture;
    }
    return null;
  }

  /**
   * EXTRA_OUTPUT tells the camera app to write the full-size image to the given URI instead of
   * returning a small bitmap in the result.
   */
  private static Intent createCaptureIntent(@NonNull Context context, File picture) {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // 用于保存调用相机拍照后所生成的文件
    if (VERSION.SDK_INT >= VERSION_CODES.N) {
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, picture);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    } else {
      // Before N, a plain file URI is accepted.
      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
    }
    return intent;
  }

  /**
   * 启动裁剪图片功能
   *
   * @param picture 目标图片
   * @param aspectX 指定裁剪框在X轴方向上的比例，使用正值
   * @param aspectY 指定裁剪框在Y轴方向上的比例，使用正值
   * @param outputX 输出图片的宽度
   * @param outputY 输出图片的高度
   */
  public static File cropPicture(Activity activity, int requestCode, File picture, int aspectX, int aspectY,
      int outputX, int outputY) {
    // A null crop target makes cropPicture fall back to crop.jpg in the cache directory.
    return cropPicture(activity, requestCode, picture, null, aspectX, aspectY, outputX, outputY);
  }

  /**
   * Returns null without launching anything when the source is null or missing; otherwise returns
   * the output file, which the crop activity fills later.
   */
  public static File cropPicture(Activity activity, int requestCode, File imgPicture, File corpPicture, int aspectX,
      int aspectY, int outputX, int outputY) {
    File picture = null;
    if (imgPicture != null && imgPicture.exists()) {
      if (corpPicture == null) {
        picture = new File(AppFileUtils.getServiceCacheDir(activity), CROP_FILE_NAME);
      }else {
        picture = corpPicture;
      }

      activity.startActivityForResult(
          createCropIntent(activity, imgPicture, picture, aspectX, aspectY, outputX, outputY),
          requestCode);
    }
    return picture;
  }

  /**
   * 启动裁剪图片功能，输出正方形图片
   *
   * @param picture 目标图片
   * @param outputX 输出图片的宽度
   * @param outputY 输出图片的高度
   */
  public static File cropSquare(Activity activity, File picture, int outputX, int outputY, int requestCode) {
    // A null source falls back to picture.jpg, the default output of capturePicture(activity,
    // requestCode), so a square crop can follow that capture directly; the aspect ratio is fixed
    // at 1:1.
    if (picture == null) {
      picture = new File(AppFileUtils.getServiceCacheDir(activity), PICTURE_FILE_NAME);
    }
    return cropPicture(activity, requestCode, picture, 1, 1, outputX, outputY);
  }

  /**
   * 启动裁剪图片功能，输出宽屏尺寸的图片
   *
   * @param picture 目标图片
   * @param outputX 输出图片的宽度
   * @param outputY 输出图片的高度
   */
  public static void cropWidescreen(Activity activity, File picture, int outputX, int outputY, int requestCode) {
    if (picture == null) {
      picture = new File(AppFileUtils.getServiceCacheDir(activity), PICTURE_FILE_NAME);
    }
    // The 16:9 crop's File result is dropped, but with no crop target it is crop.jpg in the cache
    // directory, the same path createCropFilePath returns.
    cropPicture(activity, requestCode, picture, 16, 9, outputX, outputY);
  }

  public static void cropWidescreen(Activity activity, File imgPicture, File corpPicture, int outputX, int outputY,
      int requestCode) {
    if (imgPicture == null) {
      imgPicture = new File(AppFileUtils.getServiceCacheDir(activity), PICTURE_FILE_NAME);
    }
    cropPicture(activity, requestCode, imgPicture, corpPicture, 16, 9, outputX, outputY);
  }

  /** 创建裁剪图片 Intent */
  private static Intent createCropIntent(@NonNull Context context, File imgFile, File flieName, int aspectX, int aspectY,
      int outputX, int outputY) {
    // Only apps that register this action can handle it; if none is installed,
    // startActivityForResult throws ActivityNotFoundException.
    Intent intent = new Intent("com.android.camera.action.CROP");
    // The output URI is a file URI on every API level; only the source URI switches to a
    // FileProvider URI from N onward.
    Uri photoUri = Uri.fromFile(flieName);
    // 裁剪图片的类型
    if (VERSION.SDK_INT >= VERSION_CODES.N) {
      intent.setDataAndType(FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, imgFile), "image/*");
      // Both grants apply to the source content URI set as the intent data.
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    } else {
      intent.setDataAndType(Uri.fromFile(imgFile), "image/*");
    }
    // 允许裁剪
    intent.putExtra("crop", "true");
    // 指定裁剪框在X轴方向上的比例，使用正值
    intent.putExtra("aspectX", aspectX);
    // 指定裁剪框在Y轴方向上的比例，使用正值
    intent.putExtra("aspectY", aspectY);
    // 输出图片的宽度
    if (outputX > 0) {
      // Zero or negative sizes leave outputX and outputY out, so the crop app chooses the output
      // size itself.
      intent.putExtra("outputX", outputX);
    }
    // 输出图片的高度
    if (outputY > 0) {
      intent.putExtra("outputY", outputY);
    }
    // 不返回数据
    intent.putExtra("return-data", false);
    // 关闭脸部识别
    intent.putExtra("noFaceDetection", true);
    // With return-data false, the cropped image is written to this URI instead of coming back as a
    // bitmap in the result intent.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    return intent;
  }

  /** 获取手机系统类型 */
  private static String getRomType() {
    // Checks the MIUI keys first, then the EMUI keys, then the display id; the first match wins,
    // and an IOException leaves the result empty.
    String rom = "";
    try {
      Properties buildProperties;
      buildProperties = new Properties();
      buildProperties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
      if (buildProperties.getProperty(MIUI_VERSION_CODE_PROP, null) != null ||
          buildProperties.getProperty(MIUI_VERSION_NAME_PROP, null) != null
          //小米miui系统
          || buildProperties.getProperty(MIUI_STORAGE_PROP, null) != null
          ) {
        rom = ROM_MIUI;
      } else if (buildProperties.getProperty(EMUI_API_LEVEL_PROP, null) != null ||
          buildProperties.getProperty(EMUI_VERSION_PROP, null) != null ||
          buildProperties.getProperty(HW_SYSTEM_VERSION_PROP, null) != null) {
        //华为emui系统
        rom = ROM_EMUI;
      } else {
        // This branch reads no build.prop key; it matches the display id case-insensitively, so
        // "Flyme 8.0" becomes "flyme 8.0" and yields ROM_FLYME.
        String fullname = getDisplayVersion();
        if (fullname.toLowerCase().contains("flyme")) {
          //判断是否是魅族flyme系统
          rom = ROM_FLYME;
        }
      }

    } catch (IOException e) {
      e.printStackTrace();
    }
    return rom;
  }

  /**
   * 获取手机实际展示的版本号
   * @return String rom
   */
  private static String getDisplayVersion() {
    String rom = "";
    try {
      // SystemProperties is a hidden class reached through reflection; any failure, such as a
      // missing class or blocked access, is caught and leaves the empty default.
      Class<?> classType = Class.forName("android.os.SystemProperties");
      Method getMethod = classType.getMethod("get", String.class, String.class);
      // For a static method the receiver passed to invoke is ignored; the second argument "" is
      // the value returned when the property is unset.
      rom = (String) getMethod.invoke(classType, "ro.build.display.id", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return rom;
  }

  /**
   * 启动系统图片浏览器
   *
   * @param requestCode 请求 code
   */
  public static void pickImage(@NonNull Activity activity, int requestCode) {
    // The URI of the chosen image comes back as the data of the result intent.
    Intent intent = new Intent(Intent.ACTION_PICK, null);
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * 启动系统图片浏览器
   *
   * @param requestCode 请求 code
   */
  public static void pickImage(@NonNull Fragment fragment, int requestCode) {
    Intent intent = new Intent(Intent.ACTION_PICK, null);
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    // The result goes to the fragment's own onActivityResult.
    fragment.startActivityForResult(intent, requestCode);
  }

  /**
   * 将 view 保存到相机相册中
   */
  public static String saveViewAsImage(Context context, View view, String fileName, boolean showToast) {
    // Keeps the full view, padding included.
    return saveViewAsImage(context, view, fileName, showToast, false);
  }

  /**
   * 将 view 保存到相机相册中
   *
   * @param cropPadding 是否裁剪 padding
   */
  public static String saveViewAsImage(Context context, View view, String fileName, boolean showToast,
      boolean cropPadding) {
    // If captureView yields null, nothing is written and null is returned.
    Bitmap bitmap = captureView(view, cropPadding);
    if (bitmap != null) {
      FileOutputStream fos;
      try {
        //保存文件路径
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + Environment.DIRECTORY_DCIM
            + File.separator + "Camera" + File.separator + fileName;
        // Same folder as CAMERA_DIR; an existing file with this name is overwritten, and if the
        // folder is missing the stream throws, which is caught and turns into a null return.
        File file = new File(path);
        fos = new FileOutputStream(file);
        // Quality 100 is JPEG's highest setting; the boolean returned by compress is not checked.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();
        //通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        // The toast appears only after the write succeeded; on any failure the method returns null
        // without one.
        if (showToast) {
          ToastUtils.show(context, R.string.success_save);
        }
        return path;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * 截屏
   *
   * @param cropPadding 是否裁剪 padding
   */
  public static Bitmap captureView(View view, boolean cropPadding) {
    //开启绘图缓存
    view.setDrawingCacheEnabled(true);
    view.buildDrawingCache();
    //获取缓存图片
    Bitmap bitmap = view.getDrawingCache();
    // getDrawingCache can return null, for instance when the cache would exceed its size limit;
    // the view is then drawn into a new bitmap of its current size. A view with zero width or
    // height makes createBitmap throw.
    if (bitmap == null) {
      bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // Measures with EXACTLY specs at the current size and lays out at the current position, so
      // the drawn view keeps its on-screen geometry.
      view.measure(
          View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
      view.layout((int) view.getX(), (int) view.getY(),
          (int) view.getX() + view.getMeasuredWidth(),
          (int) view.getY() + view.getMeasuredHeight());
      //把一个View绘制到画布上
      view.draw(canvas);
    } else {
      //拷贝图片，否则调用destroyDrawingCache之后变成空的了
      bitmap = Bitmap.createBitmap(bitmap);
    }
    if (cropPadding) {
      // Cuts the padding from every side, e.g. a 200×100 view with padding 10 on each side gives a
      // 180×80 bitmap starting at (10,10); padding wider than the bitmap makes createBitmap throw.
      bitmap = Bitmap.createBitmap(bitmap, view.getPaddingLeft(), view.getPaddingTop(),
          bitmap.getWidth() - view.getPaddingLeft() - view.getPaddingRight(),
          bitmap.getHeight() - view.getPaddingTop() - view.getPaddingBottom());
    }
    // Frees only the cached bitmap; the drawing cache stays enabled on the view after this call.
    view.destroyDrawingCache();
    return bitmap;
  }

  /**
   * The absolute path travels under the extra key "imgagefilePath", spelled exactly as
   * CameraActivity must read it; a null file throws NullPointerException here.
   */
  public static void startCameraActivity(Activity activity, File imageFileName, int requestCode) {
    Intent intent = new Intent(activity, CameraActivity.class);
    intent.putExtra("imgagefilePath", imageFileName.getAbsolutePath());
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * A detached fragment launches nothing and gets no signal that the call did nothing.
   */
  public static void startCameraActivity(Fragment fragment, File imageFileName, int requestCode) {
    if (fragment.getContext() != null) {
      Intent intent = new Intent(fragment.getContext(), CameraActivity.class);
      intent.putExtra("imgagefilePath", imageFileName.getAbsolutePath());
      fragment.startActivityForResult(intent, requestCode);
    }
  }


  /**
   * recognizeType is passed through unchanged under the extra key "recognizeType".
   */
  public static void startRecognitionActivity(Activity activity,String recognizeType, int requestCode) {
    Intent intent = new Intent(activity, CameraEasActivity.class);
    intent.putExtra("recognizeType", recognizeType);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * 用应用相机拍照到指定文件，同 {@link #startCameraActivity(Activity, File, int)}
   */
  public static void takePhoto(Activity activity, File picture, int requestCode) {
    // The aliases below add no behaviour; each forwards its arguments unchanged.
    startCameraActivity(activity, picture, requestCode);
  }

  public static void takePicture(Activity activity, File picture, int requestCode) {
    startCameraActivity(activity, picture, requestCode);
  }

  public static void takePictureToFile(Activity activity, File picture, int requestCode) {
    startCameraActivity(activity, picture, requestCode);
  }

  /**
   * 用系统相机拍照到缓存目录下的文件，同 {@link #capturePicture(Activity, int, String)}
   */
  public static File takePhoto(Activity activity, int requestCode, String fileName) {
    return capturePicture(activity, requestCode, fileName);
  }

  public static File takePicture(Activity activity, int requestCode, String fileName) {
    return capturePicture(activity, requestCode, fileName);
  }

  public static File openCamera(Activity activity, int requestCode, String fileName) {
    return capturePicture(activity, requestCode, fileName);
  }

  public static File takePicture(Activity activity, int requestCode) {
    return capturePicture(activity, requestCode);
  }

  public static File createCameraFile(Activity activity, int requestCode) {
    return capturePicture(activity, requestCode);
  }

  /**
   * 裁剪为指定尺寸的正方形，同 {@link #cropSquare(Activity, File, int, int, int)}
   */
  public static File cropImage(Activity activity, File picture, int outputX, int outputY, int requestCode) {
    return cropSquare(activity, picture, outputX, outputY, requestCode);
  }

  public static File cropImage(Activity activity, int requestCode, File imgPicture, File cropPicture, int aspectX,
      int aspectY, int outputX, int outputY) {
    return cropPicture(activity, requestCode, imgPicture, cropPicture, aspectX, aspectY, outputX, outputY);
  }

  /**
   * 裁剪结果文件的路径（缓存目录下的固定文件）
   */
  public static String createCropFilePath() {
    // Builds the same path that cropPicture uses when no crop target is given, but through the
    // application context; it only names the file and creates nothing.
    return new File(AppFileUtils.getServiceCacheDir(AppFileUtils.getApplicationContext()), CROP_FILE_NAME).getAbsolutePath();
  }

  public static void startRecognize(Activity activity, String recognizeType, int requestCode) {
    // Alias of startRecognitionActivity.
    startRecognitionActivity(activity, recognizeType, requestCode);
  }
}
