/*
 * Sends a user's contract document for review. The activity takes a file Uri from its launching
 * intent and runs login, role and contract-count checks on each resume until an upload answers. It
 * uploads the file and, for a non-PDF file, asks UtilsPdf to convert it so that a PDF vid exists.
 * submitContract then posts that vid with the title and the user's note. The upload callbacks fill
 * mUploadFile, mUploadFileVid and mDoc2pdfData, and the preview and submit buttons read them
 * later, so those buttons depend on the upload succeeding first.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.entity.OrderInfoEntity;
import com.velvebex.lawapp.bean.entity.UploadFileEntity;
import com.velvebex.lawapp.bean.json.common.Doc2pdfJsonV2;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsCheck;
import com.velvebex.lawapp.util.UtilsFile;
import com.velvebex.lawapp.util.UtilsPdf;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.CommonDialog;
import com.velvebex.lawapp.widget.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileActivity extends AppBaseActivity {

    /**
     * ButterKnife.bind in initView sets these fields and unbind in onDestroy nulls them, which is
     * why the async callbacks test them for null.
     */
    @Bind(R.id.upload_file_title_edt)
    EditText mFileNameEdt;
    @Bind(R.id.upload_file_content_edt)
    EditText mContentEdt;
    @Bind(R.id.upload_file_preview_btn)
    Button mFilePreviewBtn;

    /**
     * check() builds this from mFileUri once the contract-count check passes. The upload response
     * handler and the preview button read the MIME type through this field.
     */
    private UploadFileEntity mUploadFile = null;
    /**
     * This is the vid sent with the submission: the uploaded vid for a PDF, or the converted PDF's
     * vid for a Word file. It stays null until one of those succeeds.
     */
    private String mUploadFileVid;
    private Doc2pdfJsonV2.Doc2pdfData mDoc2pdfData;

    /**
     * This is set as soon as any upload response arrives, even one that then fails to parse, so
     * onResume stops rerunning check() and re-uploading.
     */
    private boolean mIsUploadFinish = false;
    private Uri mFileUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_upload_file);
        ButterKnife.bind(this);
        setTitleBar("合同审查");
    }

    /**
     * Rereads the intent's data on every resume, just before check() needs mFileUri.
     */
    private void initVariables() {
        Intent intent = getIntent();
        mFileUri = intent.getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs the login check, shows a notice to lawyers, then runs the contract-count check. The
     * file is validated and uploaded only when the count check calls back. The count check's fail
     * callback finishes the activity.
     */
    private void check() {
        UtilsCheck.checkLogin(this, new UtilsCheck.CheckCall() {
            @Override
            public void onCheckCall() {
                UploadFileActivity.this.finish();
            }
        });
        if (CommonUtils.isLawyer()) {
            CommonDialog dialog = new CommonDialog(this, new CommonDialog.OnSingleListener() {
                @Override
                public void onSingleClick() {
                    JumpManager.jumpToLawyerMain(UploadFileActivity.this);
                }
            });
            dialog.setMsg("该功能只有用户身份才能使用");
            dialog.show();
        }
        UtilsCheck.checkContractCount(this, true, new UtilsCheck.CheckCall() {
                    @Override
                    public void onCheckCall() {
                        // The type check is made on the Uri's last path segment. A null Uri, or a
                        // segment the check rejects, leads to the failure dialog, whose button
                        // closes the screen.
                        if (mFileUri != null && UtilsFile.isUploadFileMimeType(mFileUri.getLastPathSegment())) {
                            mUploadFile = new UploadFileEntity(mFileUri);
                            uploadFile(mUploadFile);
                        } else {
                            CommonDialog dialog = new CommonDialog(UploadFileActivity.this, new CommonDialog.OnSingleListener() {
                                @Override
                                public void onSingleClick() {
                                    UploadFileActivity.this.finish();
                                }
                            });
                            dialog.setTitle("文件上传失败，请重新上传！");
                            dialog.setMsg("(仅支持PDF、word上传)");
                            dialog.show();
                        }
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

    @Override
    protected void onResume() {
        super.onResume();
        initVariables();
        // Each resume before the first upload response reruns the whole check-and-upload flow.
        // After that, a resume only refreshes mFileUri.
        if (!mIsUploadFinish) {
            check();
        }
    }

    /**
     * Wraps the single file in a list because LawApi.uploadFile takes a list of form entries. It
     * shows the loading dialog, which the error and PDF response paths dismiss; the retry button
     * calls back in with the same entity.
     */
    private void uploadFile(final UploadFileEntity uploadFile) {
        List<UploadFileEntity> formImages = new ArrayList<>();
        formImages.add(uploadFile);
        CommonUtils.showLoadingProgressDialog(getContext());

        LawApi.uploadFile(formImages, new NetListener<String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.dismissProgressDialog();
                L.e("上传失败信息：" + error.getMessage());
                CommonDialog commonDialog = new CommonDialog(getContext(), new CommonDialog.OnDoubleListener() {
                    @Override
                    public void onLeftClick() {
                        finishActivity();
                    }

                    @Override
                    public void onRightClick() {
                        uploadFile(uploadFile);
                    }
                });
                commonDialog.setMsg("上传失败");
                commonDialog.setLeftBtnText("返回");
                commonDialog.setRightBtnText("重新上传");
                commonDialog.show();
            }

            @Override
            public void onResponse(String response) {
                mIsUploadFinish = true;
                try {
                    L.json(response);
                    // The vid sits inside the text stored under data, so the body is parsed twice:
                    // first the outer object, then the data text. A missing key or non-object text
                    // throws JSONException into the catch below.
                    JSONObject object = new JSONObject(response);
                    String data = object.getString("data");
                    JSONObject vidObject = new JSONObject(data);
                    String uploadVid = vidObject.getString("vid");

                    if (!TextUtils.isEmpty(uploadVid)) {
                        L.e("vid:" + uploadVid);

                        // A PDF's uploaded vid is used directly. Otherwise UtilsPdf.wordToPdf
                        // converts the upload, and the converted file's vid replaces it only when
                        // the callback delivers non-null data; a null result just shows a toast.
                        if (mUploadFile.isPdfMimeType()) {
                            mUploadFileVid = uploadVid;
                            CommonUtils.dismissProgressDialog();
                        } else {
                            UtilsPdf.wordToPdf(uploadVid, UploadFileActivity.this.getActivity(), new UtilsPdf.OnWordToPdfCall() {
                                @Override
                                public void onCall(Doc2pdfJsonV2.Doc2pdfData doc2pdfData) {
                                    if (doc2pdfData == null) {
                                        ToastUtils.showShort(getContext(), "转化失败");
                                    } else {
                                        L.e(doc2pdfData.toString());
                                        mDoc2pdfData = doc2pdfData;
                                        mUploadFileVid = doc2pdfData.getPdfVid();
                                    }
                                }
                            });
                        }
                    } else {
                        L.e("vid为空");
                    }
                    L.e(data);
                    // Fills the title from the file name even when vid is empty, while the views
                    // are still bound.
                    if (mFileNameEdt != null) {
                        mFileNameEdt.setText(UtilsFile.fileNameToName(mUploadFile.getFileName()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonUtils.dismissProgressDialog();
                    ToastUtils.showShort(getContext(), "上传失败");
                }
            }
        });
    }

    /**
     * Checks the title, then the note, and stops at the first empty one. With both empty, only the
     * title toast appears. submitContract runs only when both have text.
     */
    private void checkEmpty() {
        if (mFileNameEdt == null || TextUtils.isEmpty(mFileNameEdt.getText())) {
            ToastUtils.showShort(this, "请填写合同名");
            return;
        }
        if (mContentEdt == null || TextUtils.isEmpty(mContentEdt.getText())) {
            ToastUtils.showShort(this, "请填写需求说明");
            return;
        }
        submitContract();
    }

    /**
     * Posts the user id, vid, title and note. On success, JumpManager.jumpToUserRoutine opens the
     * next screen. On failure, only the loading dialog is dismissed and this screen stays.
     */
    public void submitContract() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CommonUtils.getUserId());
        params.put("vid", "" + mUploadFileVid);
        params.put("title", "" + mFileNameEdt.getText());
        params.put("content", "" + mContentEdt.getText());

        LawApi.netContactReviewSave(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                CommonUtils.dismissProgressDialog();
                JumpManager.jumpToUserRoutine(UploadFileActivity.this);
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                CommonUtils.dismissProgressDialog();
            }
        }, getContext());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Preview and submit share this handler. UtilsAntiShake.isDoubleClick filters repeated taps
     * before the id is switched on.
     */
    @OnClick({R.id.upload_file_preview_btn, R.id.upload_file_submit_btn})
    void onClick(View v) {
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.upload_file_submit_btn:
                checkEmpty();
                break;
            case R.id.upload_file_preview_btn:
                try {
                    // A PDF is previewed from its local Uri. A converted Word file is previewed
                    // from the converted PDF's url, under a name made of the original name without
                    // its extension, then the PDF vid, then .pdf. Any exception here is printed
                    // and swallowed, leaving the screen unchanged.
                    if (mUploadFile.isPdfMimeType()) {
                        JumpManager.jumpToPdfFileUri(this, mUploadFile.getFileUri(), null, JumpManager.JumpPdfTypeEnum.PREVIEW);
                    } else {
                        JumpManager.jumpToPdfPreView(getActivity(), mUploadFile.getFileNameNotExtension() + mDoc2pdfData.getPdfVid() + ".pdf", mDoc2pdfData.getPdfUrl(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
