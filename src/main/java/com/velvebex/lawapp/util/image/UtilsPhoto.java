/*
 * Drives picking an avatar image: a popup offers camera or album, and each choice launches a
 * system activity for a result on the calling Activity. The camera path checks the CAMERA
 * permission, creates a timestamped target Uri under FILE_SAVEPATH and starts the capture with
 * request code 1; the album path uses request code 2. Cropping either result is a separate call
 * that allocates an output file and starts the crop with request code 0. The static mPhotoUri and
 * mCropUri hold the file Uris of the latest capture and crop target, so the Activity can read them
 * when the results arrive.
 */
package com.velvebex.lawapp.util.image;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.util.AbsolutePathUtil;
import com.velvebex.lawapp.util.FileUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;

import pub.devrel.mypermissions.AfterPermissionGranted;
import pub.devrel.mypermissions.EasyPermissions;

/**
 * UtilsPhoto.<br>
 * <p>
 * 打开拍照或则相册的工具类
 */

public class UtilsPhoto {

    public static final int CAMERA_PERM = 1; //相机权限请求码
    /**
     * Width and height in pixels requested for the square crop output.
     */
    private static final int CROP = 400;
    /**
     * Shared while shown. It is built for the calling Activity and released when dismissed, and its
     * buttons are rebound to the current Activity each time it is shown.
     */
    public static PopupWindow mPopupWindow;
    /**
     * Computed once when the class loads; camera and crop files both go into this directory.
     */
    public static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lawapp/cache/";
    public static Uri mPhotoUri = null;//相机返回Uri
    public static Uri mCropUri = null;//相机裁剪返回Uri

    /**
     * 显示选择头像菜单
     *
     * @param v   视图
     * @param ctx 上下文
     */
    public static void showAvatarSelectWindow(View v, Activity ctx) {
        if (v == null || ctx == null)
            return;
        else {
            //初始化PopupWindow
            if (mPopupWindow == null || mPopupWindow.getContentView().getContext() != ctx) {
                View view = LayoutInflater.from(ctx).inflate(R.layout.__pop_select_photo, null);   //加载布局
                mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true); //设置布局相关属性
                final PopupWindow popup = mPopupWindow;
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The shared field is cleared only if it still points at this popup, so
                        // dismissing an older popup cannot drop a newer one.
                        if (mPopupWindow == popup) {
                            mPopupWindow = null;
                        }
                    }
                });
                LinearLayout mCancel = (LinearLayout) view.findViewById(R.id.cancel);
                //取消监听
                mCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel listener is bound once per popup and dismisses that instance
                        // directly.
                        popup.dismiss();
                    }
                });
            }
            TextView mPhotograph = (TextView) mPopupWindow.getContentView().findViewById(R.id.photograph);//拍照
            TextView mAlbums = (TextView) mPopupWindow.getContentView().findViewById(R.id.albums);//相册
            // The click handlers read the Activity back from the view tag instead of capturing it,
            // and they dismiss the popup before launching anything.
            mPhotograph.setTag(ctx);
            mPhotograph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    startTakePhotoByPermissions((Activity) v.getTag());
                }
            });
            mAlbums.setTag(ctx);
            mAlbums.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    startImagePick((Activity) v.getTag());
                }
            });
            //设置弹出动画
            mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
            //如果不设置PopupWindow的背景，有些版本就会出现一个问题：无论是点击外部区域还是Back键都无法dismiss弹框
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //软键盘弹出时调整布局
            mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0); //居中显示
        }
    }

    /**
     * 权限控制
     *
     * @param ctx
     */
    @AfterPermissionGranted(CAMERA_PERM)
    public static void startTakePhotoByPermissions(Activity ctx) {
        if (ctx == null)
            return;
        // If the permission is missing, the library asks for it under request code CAMERA_PERM and
        // the camera is not opened in this call.
        if (EasyPermissions.hasPermissions(ctx, Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            try {
                startActionCamera(ctx);
            } catch (Exception e) {
                ToastUtils.showShort(ctx, "相机无法完成初始化,请正确授权");
            }
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(ctx, "请求获取相机权限", CAMERA_PERM,
                    Manifest.permission.CAMERA);
        }
    }

    /*打开相机*/
    public static void startActionCamera(Activity ctx) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photo = getCameraTempFile(ctx);
        // When storage is unavailable, photo is null, a toast has already been shown, and no
        // intent is sent.
        if (photo != null) {
            // mPhotoUri keeps the file Uri even on N and above, so readers get a path-backed Uri
            // rather than the content Uri passed to the camera.
            mPhotoUri = photo;
            // 设置系统相机拍摄照片完成后图片文件的存放地址
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // From N on, file Uris cannot be handed to other apps, so the file is wrapped as a
                // content Uri; the authority string must match the FileProvider declared in the
                // manifest, and the flag above grants the receiving app read access to it.
                Uri contentUri = FileProvider.getUriForFile(ctx, "com.velvebex.lawapp.fileprovider", new File(photo.getPath()));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photo);
            }
            ctx.startActivityForResult(intent, 1);
        }
    }

    /**
     * 生成相机拍照保存用的临时文件Uri
     *
     * @return Uri
     */
    public static Uri getCameraTempFile(Activity ctx) {
        Uri tempUri = null;
        // 判断存储卡是否可用，存储照片文件
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File filepath = new File(FILE_SAVEPATH);
            if (!filepath.exists()) {
                filepath.mkdirs();
            }
            // 照相使用的uri
            String time = "" + System.currentTimeMillis();
            String cameraFileName = "law_camera_" + time + ".jpeg";
            String protraitPath = FILE_SAVEPATH + cameraFileName;
            File protraitFile = new File(protraitPath);
            tempUri = Uri.fromFile(protraitFile);
        } else {
            ToastUtils.showShort(ctx, "无法保存上传的头像，请检查SD卡是否挂载");
        }
        return tempUri;
    }


    /** 打开相册 */
    public static void startImagePick(Activity ctx) {
        // GET_CONTENT with CATEGORY_OPENABLE limits results to images that can be opened as
        // streams, shown through a chooser under request code 2.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        ctx.startActivityForResult(
                Intent.createChooser(intent, "选择图片"), 2);
    }

    /*裁剪相册*/
    public static void startActionCrop(Uri data, Activity ctx) {
        if (data == null) {
            return;
        }
        // Allocating the output path also sets mCropUri; a null return means storage is not
        // mounted, and the crop is not started.
        String outPath = getUploadTempFile(data, ctx);
        if (outPath == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri Src_uri;
        Uri dataUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and above, a file Uri (the camera's photo) is rewrapped as a content Uri from its
            // path; a content Uri (an album pick) is passed on as it is. The output stays a file Uri
            // in both branches.
            dataUri = "file".equals(data.getScheme()) ? FileProvider.getUriForFile(ctx, "com.velvebex.lawapp.fileprovider", new File(data.getPath())) : data;
            Src_uri = Uri.fromFile(new File(outPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            dataUri = data;
            Src_uri = Uri.fromFile(new File(outPath));
        }

        intent.setDataAndType(dataUri, "image/*");//dataUri为要裁剪的图片的uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Src_uri); // 裁剪完成后图像的输出位置
        intent.putExtra("crop", "true"); //设置允许裁剪
        // Aspect 1:1 with outputX and outputY both set to CROP yields a 400x400 square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP);
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("noFaceDetection", true); //禁用人脸识别
        // Request code 0 distinguishes the crop result from the capture (1) and album (2) results.
        ctx.startActivityForResult(intent,
                0);
    }


    /**
     * 获取上传的头像地址
     *
     * @return 上传的头像地址
     */
    @Nullable
    public static String getUploadTempFile(Uri uri, Activity ctx) {
        String storageState = Environment.getExternalStorageState();
        String outPath;
        // Creates the cache directory if needed; when storage is not mounted, the user gets a
        // toast and the caller receives null.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } else {
            ToastUtils.showShort(ctx, "无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        }
        String timeStamp = "" + System.currentTimeMillis();
        // The resolved source path is used only to take the file extension; the crop output is
        // always a new file in FILE_SAVEPATH.
        String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);

        // 如果是标准Uri
        if (StringUtils.isEmpty(thePath)) {
            thePath = ImageUtils.getAbsoluteImagePath(ctx, uri);
            //部分手机没有获取到的是空，需要进行二次获取
            if (StringUtils.isEmpty(thePath)) {
                thePath = AbsolutePathUtil.getAbsolutePath(ctx, uri);
            }
        }

        String ext = FileUtils.getFileFormat(thePath);
        // If no extension is found, the file defaults to JPEG, e.g. law_crop_<millis>.jpeg.
        ext = StringUtils.isEmpty(ext) ? "jpeg" : ext;
        // 照片的命名，目标文件
        String cropFileName = "law_crop_" + timeStamp + "." + ext;
        // mCropUri and the returned string name the same file, one as a file Uri and one as a
        // plain path.
        mCropUri = Uri.fromFile(new File(FILE_SAVEPATH + cropFileName));
        outPath = FILE_SAVEPATH + cropFileName;
        return outPath;
    }

}
