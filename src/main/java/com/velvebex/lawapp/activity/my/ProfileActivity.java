/*
 * Runs the profile editing screen. Stored fields from user_sp fill the form, and only the rows for
 * the current role are shown. The user can pick a region in a three-level wheel dialog or change
 * the avatar, and the Save button sends the changes. An avatar comes from the camera or a picked
 * image, is cropped in ClipActivity, then compressed and uploaded to the file server; the returned
 * "vid" is put into the photo EditText. On Save, FormHandler first checks whether anything
 * changed, then validateInput runs, then updateUserInfo posts the map. On success the values are
 * written back to user_sp and FormHandler is rebuilt so the next change check starts from the
 * saved state.
 */
package com.velvebex.lawapp.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.cndemoz.aformchange.FormHandler;
import com.cndemoz.aformchange.ViewsUtil;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.bussiness.UpdateUserInfoBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.datasource.AreaWheelListDataSource;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.image.ImageUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.view.ThreeLevelsWheelDialog;

public class ProfileActivity extends BaseActivity {

    public static final int PHOTOZOOM = 0;
    public static final int PHOTOTAKE = 1; // 拍照
    public static final int IMAGE_COMPLETE = 2; // 结果
    /**
     * onActivityResult treats a result with this request code as a picked image whose Uri is
     * resolved to a file path before cropping.
     */
    public static final int CROPREQCODE = 3;

    private View setting_01, setting_05;
    private View address_container, agent_container, license_no_container, law_office_container;
    private ImageView avatar;
    private EditText name, phone, email, detailed_address, license_no, law_office, photo;
    private TextView address, agent;
    private ThreeLevelsWheelDialog address_dialog;

    private FormHandler formHandler;

    /**
     * Wheel positions of the last confirmed region, starting at 0. Each new address dialog is
     * seeded with them, so reopening it shows the previous choice.
     */
    private int current_p_index = 0;
    private int current_c_index = 0;
    private int current_d_index = 0;
    /**
     * Start from user_sp, are replaced when the wheel dialog is confirmed, and are both sent to
     * the server and written back on a successful save.
     */
    private String province, city, district;

    private LayoutInflater mLayoutInflater;
    private PopupWindow mPopupWindow;
    private TextView photograph, albums;
    private LinearLayout cancel;

    /**
     * Directory and file name for the camera output. onActivityResult rebuilds the captured file's
     * path from these two fields.
     */
    private String photoSavePath; // 保存路径
    private String photoSaveName; // 图片名
    /**
     * Most recent camera or picked-image path. In the IMAGE_COMPLETE case a local variable of the
     * same name is used instead.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6124);
        setContentView(R.layout.activity_profile);
        setTitleBar("个人资料", "保存");
        initData();
        initViews();
        // Listeners are attached after initViews has looked up the views they are set on.
        initListeners();

        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cache directory is created up front because the camera is told to write its output
        // file into it.
        File file = new File(Environment.getExternalStorageDirectory(), "/lawapp/cache/");
        if (!file.exists()) {
            file.mkdirs();
        }
        photoSavePath = Environment.getExternalStorageDirectory() + "/lawapp/cache/";
        // Initial name only; each tap on the camera button replaces it with a fresh timestamp
        // name.
        photoSaveName = String.valueOf(System.currentTimeMillis()) + ".jpg";
    }

    private void initViews() {
        setting_01 = findViewById(R.id.setting_01);
        setting_05 = findViewById(R.id.setting_05);
        address_container = findViewById(R.id.address_container);
        agent_container = findViewById(R.id.agent_container);
        license_no_container = findViewById(R.id.license_no_container);
        law_office_container = findViewById(R.id.law_office_container);
        // Plain users do not see the licence and law-office rows, and every other role loses the
        // agent row. Note that saving checks isLawyer rather than isUser.
        if (CommonUtils.isUser(user_sp)) {
            license_no_container.setVisibility(View.GONE);
            law_office_container.setVisibility(View.GONE);
        } else {
            agent_container.setVisibility(View.GONE);
        }

        //从本地存储中渲染
        avatar = (ImageView) findViewById(R.id.avatar);
        mImageLoader.displayImageForAvatar(user_sp.getString("photo", ""), avatar);
        photo = (EditText) findViewById(R.id.photo);
        name = (EditText) findViewById(R.id.name);
        name.setText(user_sp.getString("relName", ""));
        phone = (EditText) findViewById(R.id.phone);
        phone.setText(user_sp.getString("myPhone", ""));
        email = (EditText) findViewById(R.id.email);
        email.setText(user_sp.getString("email", ""));

        address = (TextView) findViewById(R.id.address);
        province = user_sp.getString("province", "");
        city = user_sp.getString("city", "");
        district = user_sp.getString("district", "");
        // Joins only the non-empty levels in order. For example, province "A" with an empty city
        // shows "A"; city "B" with an empty district shows "A-B"; all three show "A-B-C".
        if (!TextUtils.isEmpty(province)) {
            if (TextUtils.isEmpty(city)) {
                address.setText(province);
            } else {
                if (TextUtils.isEmpty(district)) {
                    address.setText(province + "-" + city);
                } else {
                    address.setText(province + "-" + city + "-" + district);
                }
            }
        }
        detailed_address = (EditText) findViewById(R.id.detailed_address);
        detailed_address.setText(user_sp.getString("address", ""));

        agent = (TextView) findViewById(R.id.agent);
        agent.setText(user_sp.getString("agentName", ""));
        license_no = (EditText) findViewById(R.id.license_no);
        license_no.setText(user_sp.getString("licenceNum", ""));
        law_office = (EditText) findViewById(R.id.law_office);
        law_office.setText(user_sp.getString("layFirm", ""));

        //监听文本输入
        formHandler = new FormHandler(ViewsUtil.getAllEditTexts(this));
        formHandler.initTextAndTextChangedListener();
    }

    private void initData() {

    }

    /**
     * Only these three views route taps to onClick. setting_05 has no case there, so its taps
     * reach only super.onClick.
     */
    private void initListeners() {
        setting_01.setOnClickListener(this);
        setting_05.setOnClickListener(this);
        address_container.setOnClickListener(this);
    }

    /**
     * Save handler. It stops with a toast when no form text changed and sends nothing when
     * validation fails; otherwise it builds the update map and calls updateUserInfo.
     */
    @Override
    protected void setTitleRightButtonAction(View view) {
        CommonUtils.hideSoftKeyboard(view);

        // 判断是否是用户做了修改操作
        if (!formHandler.isTextChange()) {
            ToastUtils.showShort(getContext(), "未修改任何内容");
            return;
        }

        if (validateInput()) {
            // The record id comes from "lawyerid" for lawyers and from "userid" for everyone else.
            HashMap<String, String> updateParams = new HashMap<String, String>();
            if (CommonUtils.isLawyer(user_sp)) {
                updateParams.put("id", user_sp.getString("lawyerid", ""));
            } else {
                updateParams.put("id", user_sp.getString("userid", ""));
            }
            updateParams.put("relname", name.getText().toString());
            // The phone is sent only when it differs from the stored "myPhone". For example,
            // stored "123" with the field still "123" omits "myphone" from the map.
            if (!user_sp.getString("myPhone", "").equals(phone.getText().toString())) {
                updateParams.put("myphone", phone.getText().toString());
            }
            updateParams.put("email", email.getText().toString());
            // Region parts are added only when non-empty, so the map never carries empty values
            // for them; the district is sent under the key "county".
            if (!TextUtils.isEmpty(province)) {
                updateParams.put("province", province);
            }
            if (!TextUtils.isEmpty(city)) {
                updateParams.put("city", city);
            }
            if (!TextUtils.isEmpty(district)) {
                updateParams.put("county", district);
            }
            updateParams.put("address", detailed_address.getText().toString());
            if (CommonUtils.isLawyer(user_sp)) {
                updateParams.put("licencenum", license_no.getText().toString());
                updateParams.put("layfirm", law_office.getText().toString());
            }
            // The photo field holds the vid from a successful avatar upload, so "photo" is sent
            // only after an upload has filled it in this session.
            if (!TextUtils.isEmpty(photo.getText().toString())) {
                updateParams.put("photo", photo.getText().toString());
            }
            updateUserInfo(updateParams);
        }
    }

    /**
     * Checks run in order and stop at the first failure. That failure shows a toast, focuses the
     * field and moves the caret to its end before returning false. The name and email must be
     * non-empty, and the email must also pass isEmail. The licence number is required only for
     * lawyers.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(name.getText().toString())) {
            ToastUtils.showShort(getContext(), "姓名不能为空");
            name.requestFocus();
            name.setSelection(name.length());
            return false;
        }
        if (TextUtils.isEmpty(email.getText().toString())) {
            ToastUtils.showShort(getContext(), "电子邮箱不能为空");
            email.requestFocus();
            email.setSelection(email.length());
            return false;
        }
        if (!InputValidateUtils.isEmail(email.getText().toString())) {
            ToastUtils.showShort(getContext(), "不是可用的电子邮箱");
            email.requestFocus();
            email.setSelection(email.length());
            return false;
        }
        if (CommonUtils.isLawyer(user_sp)) {
            if (TextUtils.isEmpty(license_no.getText().toString())) {
                ToastUtils.showShort(getContext(), "执业证号不能为空");
                license_no.requestFocus();
                license_no.setSelection(license_no.length());
                return false;
            }
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.setting_01:
                // 修改头像
                showPopupWindow(setting_01);
                break;
            case R.id.address_container:
                // A new dialog is built on every tap and seeded with the last confirmed indices
                // and names. Its confirm callback stores the new positions and names and updates
                // the address text.
                address_dialog = new ThreeLevelsWheelDialog(getContext(),
                        new AreaWheelListDataSource(getContext(), false),
                        new ThreeLevelsWheelDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String mCurrentProviceName, String mCurrentCityName, String mCurrentDistrictName, int pCurrent, int cCurrent, int dCurrent) {
                                current_p_index = pCurrent;
                                current_c_index = cCurrent;
                                current_d_index = dCurrent;

                                province = mCurrentProviceName;
                                city = mCurrentCityName;
                                district = mCurrentDistrictName;

                                // Unlike initViews, this shows province-city when the district is
                                // empty, even if the city is also empty.
                                address_dialog.dismiss();
                                if (TextUtils.isEmpty(mCurrentDistrictName))
                                    address.setText(mCurrentProviceName + "-" + mCurrentCityName);
                                else
                                    address.setText(mCurrentProviceName + "-" + mCurrentCityName + "-" + mCurrentDistrictName);
                            }
                        }, current_p_index, current_c_index, current_d_index,
                        province, city, district, 3);
                break;
            default:
                break;
        }

    }

    /**
     * The popup is inflated and its buttons are wired only on the first call, then cached in
     * mPopupWindow. The window settings are applied again before each show, and it is centred over
     * the given view.
     */
    private void showPopupWindow(View parent) {
        if (mPopupWindow == null) {
            View view = mLayoutInflater.inflate(
                    R.layout.pop_select_photo, null);
            mPopupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }
        mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//利用这行代码点击外面的区域关闭
        mPopupWindow
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Each of the three buttons dismisses the popup before acting. The camera button starts a
     * capture into the cache directory; the albums button opens the system gallery.
     */
    public void initPop(View view) {
        photograph = (TextView) view.findViewById(R.id.photograph);
        albums = (TextView) view.findViewById(R.id.albums);
        cancel = (LinearLayout) view.findViewById(R.id.cancel);
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // A new timestamp name for each capture keeps an earlier photo from being
                // overwritten. onActivityResult rebuilds the same path from photoSavePath and
                // photoSaveName, so these must not change between launch and result.
                photoSaveName = String.valueOf(System.currentTimeMillis()) + ".jpg";

                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = Uri.fromFile(new File(photoSavePath,
                        photoSaveName));
                openCameraIntent.putExtra("orientation", 0);
                // The camera writes the full image to this file Uri, which is why the PHOTOTAKE
                // result reads the file path rather than the returned Intent.
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, PHOTOTAKE);
            }
        });
        albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                ImageUtils.openSystemGallery(ProfileActivity.this);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Results that are not RESULT_OK are ignored. There are two steps: a camera capture or picked
     * image is sent to ClipActivity with its path, and the cropped result (IMAGE_COMPLETE) is
     * decoded, shown, compressed and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTOTAKE:
                    path = photoSavePath + photoSaveName;
                    Intent intent = new Intent(getContext(), com.velvebex.lawapp.ui.activity.main.ClipActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent, IMAGE_COMPLETE);
                    break;
                case CROPREQCODE:
                    if (data != null) {
                        // The picked image's content Uri is turned into a file path, because
                        // ClipActivity is given a "path" extra.
                        path = ImageUtils.getSystemGalleryPicPath(getContext(), data.getData());
                        Intent intent2 = new Intent(getContext(), com.velvebex.lawapp.ui.activity.main.ClipActivity.class);
                        intent2.putExtra("path", path);
                        startActivityForResult(intent2, IMAGE_COMPLETE);
                    }
                    break;
                case IMAGE_COMPLETE:
                    // This local path is the cropped file returned by ClipActivity and is captured
                    // by the upload callbacks below.
                    final String path = data.getStringExtra("path");

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // When decoding fails, nothing is shown or uploaded, and the user is asked to
                    // retry.
                    if (bitmap == null) {
                        ToastUtils.showShort(getContext(), "图片解码失败，请重试");
                        return;
                    }
                    avatar.setImageBitmap(bitmap);
                    // The bitmap is re-encoded as JPEG at quality 75 into memory; the upload sends
                    // these bytes, not the file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                    RequestParams params = new RequestParams();
                    byte[] myByteArray = baos.toByteArray();
                    // The upload file name is the path after its last "/". For example,
                    // "/sdcard/a.jpg" is sent as "a.jpg".
                    params.put("myfile", new ByteArrayInputStream(myByteArray), path.substring(path.lastIndexOf("/") + 1));
                    try {
                        // The cropped file is deleted once its bytes are in memory. The stream is
                        // closed in the same try, so an IOException only prints a stack trace and
                        // the upload still goes ahead.
                        File file = new File(path);
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The loading dialog is dismissed in both onSuccess and onFailure.
                    CommonUtils.showLoadingProgressDialog(getContext());
                    AsyncHttpClient client = new AsyncHttpClient();
                    try {
                        client.post(CommonData.FILE_SERVER_UPLOAD_URL, params, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                try {
                                    // "data" holds a JSON string that is parsed a second time. For
                                    // example, a data of {"vid":"v1"} puts "v1" into the photo
                                    // field, and the next save sends it as "photo". A missing key
                                    // raises JSONException, which shows the failure toast.
                                    String data = response.getString("data");
                                    JSONObject obj = new JSONObject(data);
                                    photo.setText(obj.getString("vid"));
                                    File file = new File(path);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.showShort(getContext(), "头像上传失败");
                                }
                                CommonUtils.dismissProgressDialog();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                // When the server sends an error body, its "data" text is added to
                                // the failure toast; otherwise the generic message is shown.
                                CommonUtils.dismissProgressDialog();
                                try {
                                    if (errorResponse != null) {
                                        ToastUtils.showShort(getContext(), "头像上传失败，" + errorResponse.getString("data"));
                                    } else {
                                        ToastUtils.showShort(getContext(), "头像上传失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // An exception thrown while starting the post is reported to both crash
                        // services instead of reaching the user.
                        CrashReport.postCatchedException(e);
                        TestinAgent.uploadException(getContext(), "调用服务器端接口报错", e);
                    }
                    break;
            }
        }
    }

    /**
     * The endpoint is chosen by role and scheme. For example, a lawyer with
     * is_https_updateUserInfo true posts to the https host on port 443 with the path ending
     * "/law/if/lawyer/update", and a user with the flag false posts over http to
     * ".../user/update".
     */
    private void updateUserInfo(HashMap<String, String> updateParams) {
        String role = "";
        if (CommonUtils.isLawyer(user_sp)) {
            role = "lawyer";
        } else {
            role = "user";
        }

        String url = "";
        if (CommonData.is_https_updateUserInfo) {
            url = "https://api.example:443/law/if/" + role + "/update";
        } else {
            url = "http://api.example/law/if/" + role + "/update";
        }

        post(true, url, updateParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply is parsed into UpdateUserInfoBusinessBean. Local storage is
                        // changed only when handleRequestResult accepts it.
                        UpdateUserInfoBusinessBean updateUserInfoBusinessBean = gson.fromJson(response,
                                UpdateUserInfoBusinessBean.class);
                        if (handleRequestResult(updateUserInfoBusinessBean)) {
                            // 更新本地存储
                            user_sp.edit().putString("relName", name.getText().toString()).apply();
                            user_sp.edit().putString("myPhone", phone.getText().toString()).apply();
                            user_sp.edit().putString("email", email.getText().toString()).apply();
                            user_sp.edit().putString("address", detailed_address.getText().toString()).apply();
                            user_sp.edit().putString("province", province).apply();
                            user_sp.edit().putString("city", city).apply();
                            user_sp.edit().putString("district", district).apply();
                            user_sp.edit().putString("licenceNum", license_no.getText().toString()).apply();
                            user_sp.edit().putString("layFirm", law_office.getText().toString()).apply();
                            // The stored photo changes only when the response data carries a
                            // non-empty photo value.
                            if (updateUserInfoBusinessBean.getData() != null
                                    && !TextUtils.isEmpty(updateUserInfoBusinessBean.getData().getPhoto())) {
                                user_sp.edit().putString("photo", updateUserInfoBusinessBean.getData().getPhoto()).apply();
                            }
                            ToastUtils.showShort(getContext(), updateUserInfoBusinessBean.getResultdesc());
                            // 重新初始化表单句柄，便于重新判断表单更改
                            formHandler = new FormHandler(ViewsUtil.getAllEditTexts(ProfileActivity.this));
                            formHandler.initTextAndTextChangedListener();
                        }
                        // Runs whether or not handleRequestResult accepted the result.
                        CommonUtils.dismissProgressDialog();
                    }
                });
    }
}
