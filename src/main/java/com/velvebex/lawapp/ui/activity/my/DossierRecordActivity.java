/*
 * Shows one dossier entry that can be viewed, edited, deleted or created. The mode is chosen from
 * the view type of the bean passed in the intent under "reportBean". Type 1 opens read-only: the
 * first tap on the title bar's right button unlocks the two text fields, and later taps send an
 * update when FormHandler reports a change and validation passes. The bottom button asks for
 * confirmation and deletes in type 1. In type 0 it uploads each picked photo, waits in a
 * background task until every upload has put a vid or an empty string into mPhotoVids, and then
 * posts the entry with the joined vids. Each successful save, delete or add posts a
 * LawyerWritFragment.MessageEvent before the screen ends.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.LawyerPagedWritBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.fragment.LawyerWritFragment;
import com.velvebex.lawapp.update.DialogHelper;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.cndemoz.aformchange.FormHandler;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.cndemoz.aformchange.ViewsUtil;
import com.velvebex.lawapp.util.http.volley.FormImage;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.widget.MultiPickResultView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DossierRecordActivity extends AppBaseActivity {

    /**
     * Request code passed to navigatorToForResult when onClick opens the login screen because no
     * user id is stored.
     */
    private static final int DOSSIERRECORD = 3000;
    @Bind(R.id.dossier_record_time)
    TextView mDossierRecordTime;
    @Bind(R.id.dossier_title)
    EditText mDossierTitle;
    @Bind(R.id.dossier_content)
    EditText mDossierContent;
    @Bind(R.id.recycler_view)
    MultiPickResultView mRecyclerView;
    @Bind(R.id.submit_btn)
    Button mSubmitBtn;
    @Bind(R.id.submit_ll)
    LinearLayout mSubmitLl;
    /**
     * True until the first right-button tap unlocks the fields. Only this class clears it, and
     * nothing shown sets it back, so every later tap takes the save branch.
     */
    boolean isEdit = true;
    private LawyerPagedWritBean.DataBean mResultBean;
    /**
     * Gets exactly one entry per photo upload attempt, in the order results arrive: the returned
     * vid, or an empty string when decoding, the request or parsing failed.
     */
    private List<String> mPhotoVids;

    FormHandler mFormHandler = null;

    public DossierRecordActivity() {
        super();
        // Synchronized because upload callbacks add entries while the AsyncTask in onClick reads
        // the size from a background thread.
        mPhotoVids = Collections.synchronizedList(new ArrayList<String>());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dossier_record);
        // Binding must come before initViews, which reads and writes the bound fields.
        ButterKnife.bind(this);
        initVariables();
        initViews();
        // FormHandler is built after initViews has filled the fields, from every EditText found in
        // this activity. Its isTextChange result later decides whether a save is sent.
        mFormHandler = new FormHandler(ViewsUtil.getAllEditTexts(this));
        mFormHandler.initTextAndTextChangedListener();
    }

    private void initVariables() {
        // The caller must put a LawyerPagedWritBean.DataBean under "reportBean"; initViews reads
        // it without a null check.
        mResultBean = (LawyerPagedWritBean.DataBean) getIntent().getSerializableExtra("reportBean");
    }

    private void initViews() {
        // Only type 1 gets the read-only detail layout; any other value falls to the new-entry
        // layout. onClick acts only on 0 and 1.
        if (mResultBean.getViewType() == 1) {
            setTitleBar("卷宗详情", "编辑");
            mSubmitBtn.setText("删除");
            // The bottom area, whose button now reads delete, stays hidden until the first
            // right-button tap makes it visible.
            mSubmitLl.setVisibility(View.GONE);
            mDossierTitle.setFocusable(false);
            mDossierContent.setFocusable(false);
            mDossierTitle.setText(mResultBean.getTitle());
            mDossierContent.setText(mResultBean.getContent());
            String picture = mResultBean.getPictures();
            // getPictures must not be null. An empty string hides the picker; otherwise the value
            // is split on commas into one URL per picture.
            if (picture.isEmpty()) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                String[] urls = picture.split(",");
                ArrayList<String> urlList = new ArrayList<>();
                for (int i = 0; i < urls.length; i++) {
                    urlList.add(urls[i]);
                }

                try {
                    // A list holding only the single URL that ends in "vid=" with nothing after it
                    // is skipped, so the picker stays visible but is not initialised. For "a,b"
                    // the picker gets two URLs. Any exception from init is caught, and the screen
                    // goes on without pictures.
                    if (!(urlList.size() == 1 && (urlList.get(0).equals("http://files.example/FileManager/get?vid=")))) {
                        mRecyclerView.init(this, 2, urlList);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

        } else {
            setTitleBar("新增卷宗");
            // A new entry shows the current time and starts the picker with no initial list.
            mDossierRecordTime.setText(DateUtils.formatDateTime(new Date()));
            mRecyclerView.init(this, 1, null);
        }
    }

    @Override
    protected void setTitleRightButtonAction(View v) {
        super.setTitleRightButtonAction(v);
        if (!UtilsAntiShake.isDoubleClick()) {
            // setFocusable(false) in initViews also turned off focusable-in-touch-mode, so both
            // are turned back on for the fields to take touch focus again.
            if (isEdit) {
                isEdit = false;
                // 允许编辑
                mDossierTitle.setFocusable(true);
                mDossierTitle.setFocusableInTouchMode(true);
                mDossierTitle.requestFocus();

                mDossierContent.setFocusable(true);
                mDossierContent.setFocusableInTouchMode(true);

                // mTitleBarRightText belongs to the base activity; relabelling it marks that the
                // next tap saves.
                mTitleBarRightText.setText("保存");

                mSubmitLl.setVisibility(View.VISIBLE);
            } else {
                // 保存
                CommonUtils.hideSoftKeyboard(v);
                // With no change reported, or with a blank field, nothing is sent and only a toast
                // or focus change happens.
                if (!mFormHandler.isTextChange()) {
                    ToastUtils.showShort(getContext(), "未修改任何内容");
                } else {
                    if (validateInput()) {
                        update(true);
                    }
                }
            }
        }
    }

    private void update(boolean showProgressDialog) {
        // The update sends only title, content and the entry id as a string, e.g. id 42 becomes
        // "42".
        HashMap<String, String> updateParams = new HashMap<>();
        updateParams.put("title", mDossierTitle.getText().toString());
        updateParams.put("content", mDossierContent.getText().toString());
        updateParams.put("id", "" + mResultBean.getId());
        LawApi.netEnmemoUpdateNote(showProgressDialog, updateParams, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                BaseBusinessBean baseBusinessBean = gson.fromJson(response, BaseBusinessBean.class);
                // Success steps run only when handleRequestResult accepts the parsed
                // BaseBusinessBean.
                if (handleRequestResult(baseBusinessBean)) {
                    // Posted on the default EventBus for any subscriber to
                    // LawyerWritFragment.MessageEvent.
                    EventBus.getDefault().post(new LawyerWritFragment.MessageEvent());
                    finishActivity();
                    ToastUtils.showShort(getContext(), "保存成功");
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "保存失败,请稍后再试");
            }
        }, getContext());
    }

    /**
     * Checks trimmed text, title first, so a title of only spaces fails. The first blank field
     * gets a toast, focus, and the cursor at its end. Returns true only when both fields hold
     * non-blank text.
     */
    private boolean validateInput() {
        boolean valid = false;
        if (TextUtils.isEmpty(mDossierTitle.getText().toString().trim())) {
            // 标题不能为空
            ToastUtils.showShort(getContext(), "标题不能为空");
            mDossierTitle.requestFocus();
            mDossierTitle.setSelection(mDossierTitle.length());
        } else if (TextUtils.isEmpty(mDossierContent.getText().toString().trim())) {
            ToastUtils.showShort(getContext(), "内容不能为空");
            mDossierContent.requestFocus();
            mDossierContent.setSelection(mDossierContent.length());
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the picker, including the one for the login request code.
        mRecyclerView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends only the entry id. The failure callback is empty, so a network error leaves the screen
     * open with no message.
     */
    private void deleteLawyerWrit(boolean showProgressDialog) {

        HashMap<String, String> deleteParams = new HashMap<>();
        deleteParams.put("id", "" + mResultBean.getId());
        LawApi.netEnmemoDeleteNote(showProgressDialog, deleteParams, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                BaseBusinessBean baseBusinessBean = gson.fromJson(response, BaseBusinessBean.class);
                if (handleRequestResult(baseBusinessBean)) {
                    ToastUtils.showShort(getContext(), "删除成功!");

                    EventBus.getDefault().post(new LawyerWritFragment.MessageEvent());

                    finish();
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {

            }
        }, getContext());
    }

    /**
     * Each call adds exactly one entry to mPhotoVids on every path: decode failure, request error,
     * a vid, an empty vid, or a JSON error. The wait in onClick depends on that count.
     */
    private void uploadNewPhoto(String path) {
        String tempPath = path;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 转化图片
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inSampleSize 2 halves each dimension, so a 4000x3000 file decodes to 2000x1500, a
        // quarter of the pixels.
        opts.inSampleSize = 2;
        bitmap = BitmapFactory.decodeFile(tempPath, opts);
        if (bitmap == null) {
            ToastUtils.showShort(getContext(), "图片解码失败，请重试");
            // 空 vid 表示该图片上传失败
            mPhotoVids.add("");
        } else {
            List<FormImage> formImages = new ArrayList<>();
            FormImage formImage = new FormImage(bitmap);
            // Keeps everything after the last "/". For "/storage/x/a.jpg" this gives "a.jpg".
            formImage.setFileName(tempPath.substring(tempPath.lastIndexOf("/") + 1));
            formImage.setName("myfile");
            formImages.add(formImage);
            CommonUtils.showLoadingProgressDialog(getContext());
            // Each photo opens its own loading dialog here, and that dialog is dismissed in
            // whichever callback runs.
            LawApi.uploadImage(formImages, new NetListener<String>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    CommonUtils.dismissProgressDialog();
                    ToastUtils.showShort(getContext(), "图片上传失败");
                    mPhotoVids.add("");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Expects a top-level "data" holding JSON with a "vid"; e.g. data
                        // {"vid":"abc"} adds "abc". A missing key throws JSONException, which
                        // records an empty entry.
                        String data = object.getString("data");
                        object = new JSONObject(data);
                        if (!(object.getString("vid") == null ||
                                object.getString("vid").isEmpty())) {
                            mPhotoVids.add(object.getString("vid"));
                        } else {
                            mPhotoVids.add("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mPhotoVids.add("");
                    }

                    CommonUtils.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Posts to the addNote path with the stored user id, the raw title and content, and the
     * comma-joined vids. The progress dialog is dismissed after any response, whether or not
     * handleRequestResult accepts it.
     */
    private void uploadDossier(boolean showProgressDialog, String pictures) {
        HashMap<String, String> submitParams = new HashMap<String, String>();
        submitParams.put("userId", mUserInfo.getString("userid", ""));
        submitParams.put("title", mDossierTitle.getText().toString());
        submitParams.put("content", mDossierContent.getText().toString());
        submitParams.put("pictures", pictures);

        post(showProgressDialog, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/enmemo/addNote",
                submitParams, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        BaseBusinessBean baseBussiness =
                                gson.fromJson(response, BaseBusinessBean.class);
                        if (handleRequestResult(baseBussiness)) {
                            EventBus.getDefault().post(new LawyerWritFragment.MessageEvent());
                            ToastUtils.showShort(getContext(), "上传成功");
                            finish();
                        }
                        CommonUtils.dismissProgressDialog();
                    }
                });
    }

    @OnClick({R.id.submit_btn})
    public void onClick() {
        // Both cases use the bottom button: delete for an existing entry, publish for a new one.
        switch (mResultBean.getViewType()) {
            case 1: {
                // 点击删除卷宗
                DialogHelper.getConfirmDialog(getContext(), "提示", "确定要删除吗?", "确定 ", "取消", false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteLawyerWrit(true);
                            }
                        }).show();
                break;
            }
            case 0: {
                // 点击发布
                if (TextUtils.isEmpty(mDossierTitle.getText().toString())) {
                    ToastUtils.showShort(getContext(), "标题不能为空");
                    return;
                } else if (TextUtils.isEmpty(mDossierContent.getText().toString())) {
                    ToastUtils.showShort(getContext(), "内容不能为空");
                    return;
                } else if (TextUtils.isEmpty(mUserInfo.getString("userid", ""))) {
                    Intent intent = new Intent();
                    intent.putExtra(CommonData.NeedCallBack, true);
                    navigatorToForResult("com.velvebex.lawapp.ui.activity.main.LoginActivity", intent, DOSSIERRECORD);
                    return;
                }

                CommonUtils.showProgressDialog(getContext(), "正在上传...");
                // Cleared so the count compared in the wait starts at zero for this attempt.
                mPhotoVids.clear();
                // All uploads start at once. Results arrive in any order, so the joined vids
                // follow arrival order, not picker order.
                for (int i = 0; i < mRecyclerView.getPhotos().size(); i++) {
                    uploadNewPhoto(mRecyclerView.getPhotos().get(i));
                }

                // Waits off the main thread until every photo has reported back, counting entries
                // in mPhotoVids against params[0], the photo count. With no photos both are 0, so
                // it finishes at once and the dossier is sent with an empty pictures value. It
                // gives up once the screen is destroyed, as the uploads are cancelled then.
                AsyncTask<Integer, Void, Boolean> task = new AsyncTask<Integer, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Integer... params) {
                        // 等待所有图片上传结束
                        boolean isFinish = false;
                        while (!isFinish && !isDestroyed()) {
                            if (mPhotoVids.size() == params[0])
                                isFinish = true;
                        }
                        return isFinish;
                    }

                    @Override
                    protected void onPostExecute(Boolean success) {
                        // False only when the activity was destroyed before every upload had
                        // reported back.
                        if (!success) {
                            ToastUtils.showShort(getContext(), "发布失败,请稍后重试");
                            CommonUtils.dismissProgressDialog();
                        } else {
                            // Joins entries with commas and no trailing one: ["a","b","c"] gives
                            // "a,b,c", and no photos gives "". Any empty entry, e.g. ["a",""],
                            // blocks the post.
                            StringBuffer stringBuffer = new StringBuffer();
                            boolean isUpdateSuccess = true;
                            for (int i = 0; i < mPhotoVids.size(); i++) {
                                if (TextUtils.isEmpty(mPhotoVids.get(i))) {
                                    isUpdateSuccess = false;
                                }
                                if (i == mPhotoVids.size() - 1) {
                                    stringBuffer.append(mPhotoVids.get(i));
                                } else {
                                    stringBuffer.append(mPhotoVids.get(i) + ",");
                                }
                            }
                            if (isUpdateSuccess) {
                                // false is passed because the dialog opened before the uploads is
                                // still showing, and uploadDossier dismisses it on response.
                                uploadDossier(false, stringBuffer.toString());
                            } else {
                                CommonUtils.dismissProgressDialog();
                                ToastUtils.showShort(getContext(), "图片上传失败");
                            }
                        }
                    }
                };
                // The photo count becomes params[0] for the wait loop.
                task.execute(mRecyclerView.getPhotos().size());
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled Volley requests deliver no callback, so pending uploads add nothing more to
        // mPhotoVids.
        mVolleyWrapper.getRequestQueue().cancelAll("uploadImage");
        super.onDestroy();
    }
}
