/*
 * Lets the user crop a picture and returns the cropped result to the caller as a file path. The
 * starting path arrives in the "path" extra and is loaded, downscaled, into the ClipImageLayout.
 * The user can pick another picture from the system gallery, which comes back through
 * onActivityResult and is loaded the same way. Confirming crops on a worker thread, writes the
 * bitmap as a JPEG under the external storage cache folder, and returns its path with RESULT_OK
 * before closing.
 */
package com.velvebex.lawapp.ui.activity.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.image.ImageTools;
import com.velvebex.lawapp.util.image.ImageUtils;
import com.view.ClipImageLayout;

import java.io.File;

/**
 * 图片裁剪Activity
 *
 */

public class ClipActivity extends AppBaseActivity {
    private ClipImageLayout mClipImageLayout;
    private ProgressDialog mLoadingDialog;
    /**
     * 路径
     */
    private String mPath;

    private View mConfirmBtn;

    private View mBackToGallery;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initViews();
        // Runs after initViews because setImageResource hands the bitmap to mClipImageLayout,
        // which initViews looks up.
        initDatas();
    }

    private void initViews() {
        setContentView(R.layout.activity_clipimage);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Created once here; it is shown on confirm and dismissed on both exits of the worker
        // thread.
        mLoadingDialog = CommonUtils.createProgressDialog(getContext(), "处理中");
        mBackToGallery = findViewById(R.id.back_to_albums);
        mBackToGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back through onActivityResult, which only acts on request
                // code 3 with RESULT_OK.
                ImageUtils.openSystemGallery(ClipActivity.this);
            }
        });
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);

        mConfirmBtn = findViewById(R.id.btn_confirm);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mLoadingDialog.show();
                // Cropping and writing the file run off the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap;
                        try {
                            bitmap = mClipImageLayout.clip();
                        } catch (Exception e) {
                            mLoadingDialog.dismiss();
                            return;
                        }

                        // The file name is the current time in milliseconds, e.g.
                        // "<sdcard>/lawapp/cache/<millis>.jpg", so successive crops do not
                        // overwrite each other.
                        String path = Environment.getExternalStorageDirectory() + "/lawapp/cache/" + System.currentTimeMillis() +
                                ".jpg";
                        ImageTools.savePhotoToSDCard(bitmap, path);

                        mLoadingDialog.dismiss();

                        Intent intent = new Intent();
                        // The caller reads the cropped file under the same "path" key this
                        // activity takes as input.
                        intent.putExtra("path", path);
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                }).start();
            }
        });
    }

    private void initDatas() {
        mPath = getIntent().getStringExtra("path");
        setImageResource();
    }

    private void initVariables() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3: 从系统相册选图
        if (resultCode == RESULT_OK && requestCode == 3) {
            if (data != null) {
                // The gallery Uri is resolved to a file path and replaces mPath, so a later
                // confirm crops the newly picked image.
                mPath = ImageUtils.getSystemGalleryPicPath(getContext(), data.getData());
                setImageResource();
            }
        }
    }

    /**
     * 设置图片
     */
    private void setImageResource() {
        // A null or empty path, or a path to a missing file, only shows a toast; the layout keeps
        // whatever bitmap it already had.
        if (TextUtils.isEmpty(mPath) || !new File(mPath).exists()) {
            ToastUtils.showShort(getContext(), "图片加载失败，请重试");
        } else {
            // Decoded through ImageTools with 600 and 600 as the target size; a null result gives
            // the same toast as a missing file.
            Bitmap bitmap = ImageTools.convertToBitmap(mPath, 600, 600);
            if (bitmap == null) {
                ToastUtils.showShort(getContext(), "图片加载失败，请重试");
            } else {
                mClipImageLayout.setBitmap(bitmap);
            }
        }
    }
}
