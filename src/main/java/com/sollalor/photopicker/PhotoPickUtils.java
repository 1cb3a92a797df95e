/*
 * Launches a multi-select photo picker, a preview screen or the system camera, each with
 * startActivityForResult under its own request code, and onActivityResult routes the returning
 * result by that code to a PickHandler. The camera path checks camera permission through
 * EasyPermissions, builds a timestamped path under FILE_SAVEPATH, stores it in the shared static
 * mPhotoCameraUri and passes it to the capture intent. The camera result reports that stored path,
 * so startActionCamera must run before a camera result is handled. showSelectWindow shows a
 * full-screen popup whose camera and album buttons dismiss it and then call a SelectWindowOnclick.
 */
package com.sollalor.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sollalor.photopicker.intent.PhotoPickerIntent;
import com.sollalor.photopicker.intent.PhotoPreviewIntent;

import java.io.File;
import java.util.ArrayList;

import pub.devrel.mypermissions.AfterPermissionGranted;
import pub.devrel.mypermissions.EasyPermissions;

public class PhotoPickUtils {


  /**
   * Distinct codes (101, 202, 302) let onActivityResult tell which screen returned; the camera
   * code also tags the permission request so EasyPermissions can call startCamera again.
   */
  public static final int REQUEST_CAMERA_CODE = 0x65;
  public static final int REQUEST_PREVIEW_CODE = 0xca;
  public static final int REQUEST_SELECT_CODE = 0x12e;

  /**
   * Written by startActionCamera before the camera opens and read back when the camera result
   * arrives, because that result is not read for a path here.
   */
  public static String mPhotoCameraUri  = null;

  /**
   * Built once at class load; getCameraTempFile appends a file name directly, so the trailing
   * slash is required.
   */
  public static String FILE_SAVEPATH = Environment.getExternalStorageDirectory() + "/DCIM/Screenshots/";


  /**
   * 活动结果
   *
   * @param requestCode
   * @param resultCode
   * @param data
   * @param pickHandler
   */
  public static void onActivityResult(int requestCode, int resultCode, Intent data, PickHandler pickHandler) {

    // Only results with a non-OK code from the picker produce a cancel callback; preview and
    // camera cancellations produce no callback at all.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_SELECT_CODE) {
        //---拾取图片返回---
        if (data != null) {
          ArrayList<String> photos = data.getStringArrayListExtra("select_result");
          // False marks these paths as picked from the gallery rather than shot by the camera.
          pickHandler.onPickSuccess(photos, false);
        } else {
          pickHandler.onPickFail("选择图片失败");
        }
      } else if (requestCode == REQUEST_PREVIEW_CODE) {
        //---预览图片返回---
        if (data != null) {
          // A preview result with null data produces no callback.
          ArrayList<String> photos = data.getStringArrayListExtra("preview_result");
          pickHandler.onPreviewBack(photos);
        }
      } else if (requestCode == REQUEST_CAMERA_CODE) {
        //---拍摄图片---
        ArrayList<String> list = new ArrayList<>();
        // The path comes from the shared field, since the camera writes to the file named in
        // EXTRA_OUTPUT.
        list.add(mPhotoCameraUri);
        pickHandler.onPickSuccess(list, true);
      }
    } else {
      //操作取消
      if (requestCode == REQUEST_SELECT_CODE) {
        pickHandler.onPickCancle();
      }
    }


  }


  /**
   * 图片拾取页
   *
   * @param context
   * @param photos         已经选择的图片
   * @param maxPickupNumber 最大拾取个数
   */
  public static void startPick(Activity context, ArrayList<String> photos, int maxPickupNumber) {
    PhotoPickerIntent intent = new PhotoPickerIntent(context);
    intent.setSelectModel(SelectModel.MULTI);
    intent.setShowCarema(true); // 是否显示拍照
    intent.setMaxTotal(maxPickupNumber); // 最多选择照片数量
    // Passing earlier selections lets the picker show them as already checked.
    intent.setSelectedPaths(photos); // 已选中的照片地址， 用于回显选中状态
    context.startActivityForResult(intent, REQUEST_SELECT_CODE);
  }

  /**
   * 图片预览页
   *
   * @param context
   * @param currentPosition
   * @param photos
   */
  public static void startPreview(Activity context, int currentPosition, ArrayList<String> photos) {
    PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
    // Index into photos of the image shown first.
    intent.setCurrentItem(currentPosition);
    intent.setPhotoPaths(photos);
    context.startActivityForResult(intent, REQUEST_PREVIEW_CODE);
  }


  /**
   * 启动摄像机
   *
   * @param context
   */
  @AfterPermissionGranted(REQUEST_CAMERA_CODE)
  public static void startCamera(Activity context) {
    if (context == null) {
      return;
    }
    // Once permission is granted, the AfterPermissionGranted annotation on this method lets
    // EasyPermissions re-run it with the same code. Any exception from building the URI or
    // starting the camera becomes a toast.
    if (EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
      try {
        startActionCamera(context);
      } catch (Exception e) {
        Toast.makeText(context, "相机无法完成初始化,请正确授权", Toast.LENGTH_SHORT).show();
      }
    } else {
      EasyPermissions.requestPermissions(
        context,
        "请求获取相机权限",
        REQUEST_CAMERA_CODE,
        Manifest.permission.CAMERA
      );
    }
  }

  public static void startActionCamera(Context context) {
    Intent cemeraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Null when external storage is not mounted; then no camera is launched.
    mPhotoCameraUri = getCameraTempFile(context);
    if (mPhotoCameraUri != null) {
      // 核心，获得相应File的Uri
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        //如果在Android7.0以上,使用FileProvider获取Uri
        cemeraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cemeraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // FileProvider.getUriForFile throws if no provider is registered for this authority;
        // startCamera's catch turns that into a toast.
        Uri fileUri = FileProvider.getUriForFile(context, "com.velvebex.lawapp.fileprovider", new File(mPhotoCameraUri));
        cemeraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
      } else {
        // Before Android 7.0 a plain file URI is passed instead.
        cemeraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mPhotoCameraUri)));
      }
      ((Activity) context).startActivityForResult(cemeraIntent, REQUEST_CAMERA_CODE);
    }
  }

  /**
   * 生成拍照临时文件路径
   *
   * @param activity
   * @return
   */
  public static String getCameraTempFile(Context activity) {
    // Only mounted external storage yields a path.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      File savedir = new File(FILE_SAVEPATH);
      if (!savedir.exists()) {
        // A failed mkdirs only shows a toast; the path is still returned.
        if (!savedir.mkdirs()) {
          Toast.makeText(activity, "无法保存图片，请检查SD卡是否挂载!", Toast.LENGTH_SHORT).show();
        }
      }

      // 保证文件名不会重复,防止冲突覆盖
      String timeStamp = "" + System.currentTimeMillis();
      // For a clock of 1234567890123 ms this gives law_camera_1234567890123.png under
      // FILE_SAVEPATH.
      String cropFileName = "law_camera_" + timeStamp + ".png";
      return FILE_SAVEPATH + cropFileName;
    } else {
      Toast.makeText(activity, "无法保存图片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
    }
    return null;
  }


  /**
   * Receives the outcomes that onActivityResult routes by request code.
   */
  public interface PickHandler {
    /**
     * isCamera is true only for the single-path camera result.
     */
    void onPickSuccess(ArrayList<String> paths, boolean isCamera);

    void onPickFail(String reason);

    void onPickCancle();

    void onPreviewBack(ArrayList<String> paths);
  }


  /**
   * 拍照照片选择窗口
   *
   * @param parentView
   */
  public static void showSelectWindow(View parentView, Activity activity, SelectWindowOnclick onclick) {
    // Without an anchor view or activity nothing is shown.
    if (parentView == null || activity == null) return;
    View contentView = LayoutInflater.from(activity).inflate(R.layout.__pop_select_photo, null);

    final PopupWindow mPopupWindow = new PopupWindow(contentView,
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

    TextView mPhotograph = contentView.findViewById(R.id.photograph);
    TextView mAlbums =  contentView.findViewById(R.id.albums);
    LinearLayout mCancel =  contentView.findViewById(R.id.cancel);

    mPhotograph.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dismissing before the callback keeps the popup from staying above the camera or album
        // screen.
        mPopupWindow.dismiss();
        onclick.onCamera();
      }
    });

    mAlbums.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPopupWindow.dismiss();
        onclick.onPhoto();
      }
    });
    mCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPopupWindow.dismiss();
      }
    });
    mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
    mPopupWindow.setFocusable(true);
    mPopupWindow.setOutsideTouchable(true);
    // A non-null background lets outside touches and the back key dismiss the popup.
    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    mPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
  }

  /**
   * Implemented by callers to start the camera or the album after the popup closes.
   */
  public interface SelectWindowOnclick {
    void onCamera();
    void onPhoto();
  }

}
