/*
 * Sends photos as a contract for review. After the contract-count check passes once, the user
 * picks images and fills in a name and a note. Submit converts the images to a PDF on a worker
 * thread via UtilsPdf.startImgToPdf, and its result message reaches handler on the main thread.
 * The handler uploads the saved PDF, and once the upload answers, submitContract posts the vid,
 * name and note. The loading dialog spans conversion, upload and submission, and the failure paths
 * dismiss it.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.entity.OrderInfoEntity;
import com.velvebex.lawapp.bean.entity.UploadFileEntity;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsCheck;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.util.UtilsPdf;
import com.velvebex.lawapp.util.UtilsPermission;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.CommonDialog;
import com.velvebex.lawapp.widget.L;
import com.sollalor.photopicker.PhotoPickerSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.mypermissions.EasyPermissions;

/**
 * 用户上传图片生成PDF合同
 */
public class UploadImageActivity extends AppBaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * ButterKnife.bind in initView sets these fields and onDestroy nulls them, hence the null
     * checks in checkEmpty and submitContract.
     */
    @Bind(R.id.update_image_pickselect_view)
    PhotoPickerSelectView mPickSelectPhotoView;
    @Bind(R.id.update_image_title_et)
    EditText mContractNameEdt;
    @Bind(R.id.update_image_content)
    EditText mContentEdt;

    //图片vid（User合同中的vid）
    private String mPhotoVid = "";
    /**
     * 合同数量校验是否已通过，通过后不再重复校验
     */
    private boolean mIsSubmitContract = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Requests the first entry of UtilsPermission.PERMISSIONS_NAME; a denial arrives in
     * onPermissionsDenied and closes the screen. The picker is initialised with this activity, so
     * its pick results come back through onActivityResult.
     */
    private void initView() {
        setContentView(R.layout.activity_upload_image);
        ButterKnife.bind(this);
        setTitleBar("审查委托");
        //权限
        List<String> permission = new ArrayList<>();
        permission.add(UtilsPermission.PERMISSIONS_NAME[0]);
        UtilsPermission.checkPermissions(this.getActivity(), permission, null);
        mPickSelectPhotoView.init(this, 1, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a passing count check sets mIsSubmitContract, so later resumes skip the check,
        // while a failing check finishes the activity.
        if (!mIsSubmitContract) {
            UtilsCheck.checkContractCount(this.getContext(),
                    true,
                    new UtilsCheck.CheckCall() {
                        @Override
                        public void onCheckCall() {
                            mIsSubmitContract = true;
                        }
                    },
                    new UtilsCheck.CheckFailCall() {
                        @Override
                        public void onCheckFailCall() {
                            getActivity().finish();
                        }
                    },
                    OrderInfoEntity.PayActivityFinishJumpEnum.FINISH_ACTIVITY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results return to this activity, so they must be forwarded for the selected
        // photos to reach mPickSelectPhotoView.
        mPickSelectPhotoView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Checks the name, the note and at least one photo, in that order, stopping at the first miss.
     * For example, an empty name with no photos shows only the name toast.
     */
    private void checkEmpty() {
        if (mContractNameEdt == null || TextUtils.isEmpty(mContractNameEdt.getText())) {
            ToastUtils.showShort(this, "请填写合同名");
            return;
        }
        if (mContentEdt == null || TextUtils.isEmpty(mContentEdt.getText())) {
            ToastUtils.showShort(this, "请填写需求说明");
            return;
        }
        if (mPickSelectPhotoView == null || mPickSelectPhotoView.getPhotos() == null || mPickSelectPhotoView.getPhotos().size() <= 0) {
            ToastUtils.showShort(this, "请选择图片");
            return;
        }
        CommonUtils.showLoadingProgressDialog(getContext());
        //开启线程,子线程获得路径，并发出消息
        UtilsPdf.startImgToPdf(mPickSelectPhotoView.getPhotos(), handler);
    }

    /**
     * This is created during construction on the main thread, so the worker's message is handled
     * there. A bundle whose PDF_SAVE_FAIL entry equals UtilsPdf.PDF_SAVE_FAIL means conversion
     * failed. Anything else counts as success, and the PDF at UtilsPdf.FILE_SAVE_TEMP_PATH is
     * uploaded. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UtilsPdf.PDF_SAVE_RESULT:
                    CommonUtils.dismissProgressDialog();
                    Bundle data = msg.getData();
                    if (data.getInt("PDF_SAVE_FAIL") == UtilsPdf.PDF_SAVE_FAIL) {
                        ToastUtils.showShort(getContext(), "PDF转化失败");
                        L.e("PDF转化失败");
                    } else {
                        L.e("保存成功");
                        uploadFile(UtilsPdf.FILE_SAVE_TEMP_PATH);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Each call wraps the path in a new UploadFileEntity and shows a fresh loading dialog. In the
     * error dialog, the retry button calls back in with the same path, and the left button's
     * callback is empty.
     */
    private void uploadFile(final String filePath) {
        final UploadFileEntity uploadFile = new UploadFileEntity(filePath);
        List<UploadFileEntity> formImages = new ArrayList<>();
        formImages.add(uploadFile);
        CommonUtils.showLoadingProgressDialog(getContext());
        LawApi.uploadFile(formImages, new NetListener<String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.dismissProgressDialog();
                L.e(error.getMessage());
                CommonDialog commonDialog = new CommonDialog(getContext(), new CommonDialog.OnDoubleListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        uploadFile(filePath);
                    }
                });
                commonDialog.setMsg("上传失败");
                commonDialog.setLeftBtnText("返回");
                commonDialog.setRightBtnText("重新上传");
                commonDialog.show();
            }

            @Override
            public void onResponse(String response) {
                JSONObject object;
                try {
                    // The data is read as text and parsed again to reach the vid. An absent vid
                    // key throws JSONException from getString into the catch. An empty vid keeps
                    // the previous mPhotoVid, which is an empty string on the first upload, and
                    // submission still goes ahead.
                    JSONObject jsonObject = new JSONObject(response);
                    String data = jsonObject.getString("data");
                    object = new JSONObject(data);
                    if (object.getString("vid") != null && !object.getString("vid").isEmpty()) {
                        mPhotoVid = object.getString("vid");
                    }
                    L.e(object.getString("vid"));
                    submitContract();
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtils.dismissProgressDialog();
                    ToastUtils.showShort(getContext(), "上传失败");
                }
            }
        });

    }

    /**
     * The views may already be unbound when the upload answers, so this returns early after
     * dismissing the loading dialog. Otherwise it posts the user id, vid, name and note. On
     * success it shows a dialog whose button calls JumpManager.jumpToUserRoutine.
     */
    public void submitContract() {
        if (mContractNameEdt == null || mContentEdt == null) {
            CommonUtils.dismissProgressDialog();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CommonUtils.getUserId());
        params.put("vid", "" + mPhotoVid);
        params.put("title", "" + mContractNameEdt.getText());
        params.put("content", "" + mContentEdt.getText());

        LawApi.netContactReviewSave(false, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                CommonUtils.dismissProgressDialog();
                UtilsDialog.showCommonSingleDialog(getContext(), "发布成功", new CommonDialog.OnSingleListener() {
                    @Override
                    public void onSingleClick() {
                        JumpManager.jumpToUserRoutine(UploadImageActivity.this);
                    }
                });
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());

    }


    @OnClick(R.id.update_image_submit)
    public void onClick(View v) {
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.update_image_submit:
                checkEmpty();
                break;
        }
    }

    /**
     * Passing the result to EasyPermissions routes it to onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.e("获取权限成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        this.getActivity().finish();
        L.e("获取权限失败");
    }
}
