/*
 * Loads the picture whose file path comes in the launching intent's "path" extra into a
 * ClipImageLayout and lets the user swap it for a picture picked from the system gallery. On
 * confirm it crops the picture, writes the crop as a JPEG under the lawapp/cache folder of
 * external storage, and finishes with that file's path as a RESULT_OK result. The path field is
 * the one value shared by initData, onActivityResult and setImageResource.
 */
package com.velvebex.lawapp.activity.my;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.image.ImageTools;
import com.velvebex.lawapp.util.image.ImageUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.io.File;

import com.view.ClipImageLayout;

public class ClipActivity extends BaseActivity {

	private ClipImageLayout mClipImageLayout;

	private ProgressDialog loadingDialog;
	private String path;

	private View back_to_albums, btn_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		CrashReport.setUserSceneTag(getContext(), 6169);
		
		setContentView(R.layout.activity_clipimage);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// initViews must run first: the listeners attach to its views, and initData loads the
		// bitmap straight into mClipImageLayout.
		initViews();
		initListeners();
		initData();
	}


	private void initViews() {
		loadingDialog = CommonUtils.createProgressDialog(getContext(), "处理中……");

		back_to_albums = findViewById(R.id.back_to_albums);
		btn_confirm = findViewById(R.id.btn_confirm);
		mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);

	}


	private void initListeners() {
		back_to_albums.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}


	private void initData() {
		path = getIntent().getStringExtra("path");
		
		setImageResource();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_to_albums:
			// The picked picture comes back through onActivityResult, which acts only on request
			// code 3 and replaces the image in place, so the activity stays open.
			ImageUtils.openSystemGallery(ClipActivity.this);
			break;
		case R.id.btn_confirm:
			loadingDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap;
					try {
						// Clipping and saving run on a worker thread. If clip throws, the loading
						// dialog closes and the screen stays, without a result.
						bitmap = mClipImageLayout.clip();
					} catch (Exception e) {
						CrashReport.postCatchedException(e);
						TestinAgent.uploadException(getContext(), "调用服务器端接口报错", e);
						loadingDialog.dismiss();
						return;
					}
					// Each confirm writes a new file named by the current time in milliseconds.
					// This local path shadows the field, so the caller receives the crop's
					// location, not the source image's.
					String path = Environment.getExternalStorageDirectory() + "/lawapp/cache/" + System.currentTimeMillis() + ".jpg";
					ImageTools.savePhotoToSDCard(bitmap, path);
					loadingDialog.dismiss();

					Intent intent = new Intent();
					intent.putExtra("path", path);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}).start();
			
			break;

		default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, another request code or missing data leaves the current image as it
		// is.
		if (resultCode == Activity.RESULT_OK && requestCode == 3 && data != null) {
			path = ImageUtils.getSystemGalleryPicPath(getContext(), data.getData());
			setImageResource();
		}

	}

	private void setImageResource() {
		// An empty path or a file that no longer exists shows a toast and gives the layout no new
		// bitmap, as does a failed decode below.
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			ToastUtils.showShort(getContext(), "图片加载失败，请重试");
		} else {
			Bitmap bitmap = ImageTools.convertToBitmap(path, 600, 600);
			if (bitmap == null) {
				ToastUtils.showShort(getContext(), "图片加载失败，请重试");
			} else {
				mClipImageLayout.setBitmap(bitmap);
			}
		}
	}
}
