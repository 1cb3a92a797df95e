/*
 * Shows the signed-in user's profile from the mUserInfo preferences and lets rows be edited on
 * screen, sending changes to the server only when the title bar's right button is pressed.
 * onCreate binds the views, fills them from preferences and builds a three-level province, city
 * and district picker from a local JSON file. The dialogs, the picker and the avatar flow change
 * only the on-screen text, the three region strings and mPhotoVid. setTitleRightButtonAction
 * gathers these into one request, and on success updateUserInfo writes them back to preferences
 * and rebuilds the change tracker. For the avatar, camera or album results go to cropping, and the
 * cropped file is uploaded to obtain the vid that is sent at save time.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.ProvinceModel;
import com.velvebex.lawapp.bean.bussiness.UpdateUserInfoBusinessBean;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.cndemoz.aformchange.FormHandler;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.JsonParseHandler;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsCheck;
import com.cndemoz.aformchange.ViewsUtil;
import com.velvebex.lawapp.util.http.volley.FormImage;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.util.image.UtilsPhoto;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.util.image.netImage.UtilsNetImage;
import com.velvebex.lawapp.widget.L;
import com.velvebex.lawapp.widget.SettingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.mypermissions.EasyPermissions;

public class MySettingActivity extends AppBaseActivity implements EasyPermissions.PermissionCallbacks {
    @Bind(R.id.avatar)
    CircleNetImageView mAvatar;
    @Bind(R.id.setting_avatar)
    LinearLayout mSettingAvatar;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.setting_name)
    LinearLayout mSettingName;
    @Bind(R.id.setting_xingbie)
    LinearLayout mSettingXingbie;
    @Bind(R.id.my_phone)
    TextView mMyPhone;
    @Bind(R.id.setting_tele_phone)
    LinearLayout mSettingTelePhone;
    @Bind(R.id.email)
    TextView mEmail;
    @Bind(R.id.setting_email)
    LinearLayout mSettingEmail;
    @Bind(R.id.where)
    TextView mWhere;
    @Bind(R.id.setting_where)
    LinearLayout mSettingWhere;
    @Bind(R.id.detail)
    TextView mDetail;
    @Bind(R.id.setting_detial)
    LinearLayout mSettingDetial;
    @Bind(R.id.logout)
    TextView mLogout;
    /**
     * Built over all of the activity's text views; its isTextChange result is one of the two
     * conditions that allow a save.
     */
    private FormHandler mFormHandler;
    /**
     * Set by a successful upload and cleared after a successful save, so a non-empty value means
     * an avatar change that has not been saved yet.
     */
    private String mPhotoVid;/*返回的头像vid*/
    OptionsPickerView pvOptinos;
    /**
     * These three lists run in parallel: entry i holds a province name, mCityModel.get(i) holds
     * that province's cities, and mDistrict.get(i).get(j) holds the districts of city j.
     */
    protected ArrayList<String> mProvinceModels = new ArrayList<>();
    protected ArrayList<ArrayList<String>> mCityModel = new ArrayList<>();
    protected ArrayList<ArrayList<ArrayList<String>>> mDistrict = new ArrayList<>();
    private List<ProvinceModel> mProvinceList;
    /**
     * The current region choice, loaded from preferences and replaced by the picker. It is sent on
     * save and written back to preferences on success.
     */
    private String mProvinceString;
    private String mCityString;
    private String mDistinctString;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_settings_information);
        // Must follow setContentView so the bound ids can be found; initViews then reads the bound
        // fields.
        ButterKnife.bind(this);
        setTitleBar("设置", "保存");
        initViews();
        initData();
    }

    private void initViews() {
        pvOptinos = new OptionsPickerView(this);
        mFormHandler = new FormHandler(ViewsUtil.getAllTextViews(this));
        UtilsNetImage.setNetImageUrl(mUserInfo.getString("photo", ""), mAvatar);
        mName.setText(mUserInfo.getString("relName", ""));
        mMyPhone.setText(mUserInfo.getString("myPhone", ""));
        // A disabled view does not perform clicks on touch, so the phone number row cannot open
        // its edit dialog.
        mSettingTelePhone.setEnabled(false);
        mEmail.setText(mUserInfo.getString("email", ""));
        mProvinceString = mUserInfo.getString("province", "");
        mCityString = mUserInfo.getString("city", "");
        mDistinctString = mUserInfo.getString("district", "");

        // The region is shown only when all three parts are stored. For example, province "A",
        // city "B" and district "C" display as "A-B-C", while any empty part leaves the text
        // blank. The parts are still kept in the fields either way.
        if (mProvinceString.isEmpty() || mCityString.isEmpty() || mDistinctString.isEmpty()) {
            mWhere.setText("");
        } else {
            mWhere.setText(mProvinceString + "-" + mCityString + "-" + mDistinctString);
        }
        mDetail.setText(mUserInfo.getString("address", ""));
        // Runs only after every field holds its stored value.
        mFormHandler.initTextAndTextChangedListener();
    }


    private void initData() {
        // initPickView iterates this list directly and needs it non-null.
        mProvinceList = JsonParseHandler.readLocalJson(getContext(), "province_data.json", gson);
        initPickView();
    }

    private void initPickView() {
        // Example: if province 0 has two cities and city 1 has three districts, then
        // mCityModel.get(0) holds two names and mDistrict.get(0).get(1) holds three. A city with
        // no districts still gets an empty list, which keeps the indices aligned.
        for (int i = 0; i < mProvinceList.size(); i++) {//遍历省份
            mProvinceModels.add(mProvinceList.get(i).getName());    //省份的名字集合
            ArrayList<String> optionw2 = new ArrayList<>();
            ArrayList<ArrayList<String>> option3 = new ArrayList<>();
            for (int j = 0; j < mProvinceList.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                optionw2.add(mProvinceList.get(i).getCityList().get(j).getName());//add该省的所有的城市
                ArrayList<String> option3_0 = new ArrayList<>();
                for (int k = 0; k < mProvinceList.get(i).getCityList().get(j).getDistrictList().size(); k++) {//遍历该城市的所有地区
                    option3_0.add(mProvinceList.get(i).getCityList().get(j).getDistrictList().get(k).getName());//add该城市的所有地区的数据
                }
                option3.add(option3_0);
            }
            mCityModel.add(optionw2);
            mDistrict.add(option3);
        }
        // The final true argument is passed to the picker library as given.
        pvOptinos.setPicker(mProvinceModels, mCityModel, mDistrict, true);
        pvOptinos.setTitle("选择城市");
        pvOptinos.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The three indices address the same nested lists, so (0, 1, 2) selects
                // mDistrict.get(0).get(1).get(2). The label shown is built from the same three
                // names.
                mProvinceString = mProvinceModels.get(options1);
                mCityString = mCityModel.get(options1).get(option2);
                mDistinctString = mDistrict.get(options1).get(option2).get(options3);
                String location = mProvinceModels.get(options1) + "-" + mCityModel.get(options1).get(option2) + "-" + mDistrict.get(options1).get(option2).get(options3);
                mWhere.setText(location);
            }
        });
    }


    //权限的隐式回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // requestCode is not checked, so any granted request opens the camera. If starting it
        // throws, a long toast appears instead.
        try {

            UtilsPhoto.startActionCamera(this);
        } catch (Exception e) {
            Toast.makeText(getContext(), "相机无法完成初始化,请正确授权", Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showShort(getContext(), "相机无法完成初始化,请正确授权");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled camera, album or crop screen changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:/*裁剪后返回*/
                    uploadNewPhoto(UtilsPhoto.mCropUri.getPath());/*剪切图片返回*/
                    break;
                case 1:/*相机返回*/
                    // The camera writes to UtilsPhoto.mPhotoUri, and that image is cropped next.
                    // The crop returns here with code 0 and is then uploaded.
                    UtilsPhoto.startActionCrop(UtilsPhoto.mPhotoUri, MySettingActivity.this);

                    break;
                case 2:/*相册返回*/
                    UtilsPhoto.startActionCrop(data.getData(), MySettingActivity.this);
                    break;

                default:
                    break;

            }
        }
    }


    /**
     * 上传头像
     *
     * @param tempPath 图片的路径
     */
    private void uploadNewPhoto(String tempPath) {
        if (tempPath == null) {
            ToastUtils.showShort(this, "图片为空！");
        }
        // The file is decoded before it is deleted; if decoding fails, the method stops before any
        // preview or upload.
        Bitmap bitmap = BitmapFactory.decodeFile(tempPath);
        if (bitmap == null) {
            ToastUtils.showShort(getContext(), "图片解码失败，请重试");
            return;
        }
        // The preview appears at once. If the upload response cannot be parsed, the stored photo
        // URL is shown again.
        mAvatar.setImageBitmap(bitmap);
        List<FormImage> formImages = new ArrayList<>();
        FormImage formImage = new FormImage(bitmap);
        // The file name is everything after the last "/", so "/storage/tmp/crop.jpg" becomes
        // "crop.jpg".
        formImage.setFileName(tempPath.substring(tempPath.lastIndexOf("/") + 1));
        formImage.setName("myfile");
        formImages.add(formImage);
        // The bitmap is already in memory, so the temporary crop file can be removed before the
        // upload starts.
        File file = new File(tempPath);
        if (file.exists()) {
            file.delete();/*删除创建的临时文件*/
        }
        // Every path of the callback below dismisses this dialog.
        CommonUtils.showLoadingProgressDialog(getContext());
        LawApi.uploadImage(formImages, new NetListener<String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "头像上传失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // The "data" value is read as a string that itself contains JSON, so it is
                    // parsed a second time to reach "vid".
                    String data = new JSONObject(response).getString("data");
                    JSONObject object = new JSONObject(data);
                    mPhotoVid = object.getString("vid");
                    L.e("上传头像成功" + "vid:" + mPhotoVid);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response without the expected "data" or "vid" is treated as a failed
                    // upload, and the avatar reverts to the stored photo.
                    UtilsNetImage.setNetImageUrl(mUserInfo.getString("photo", ""), mAvatar);
                    ToastUtils.showShort(getContext(), "头像上传失败");
                }
                CommonUtils.dismissProgressDialog();
            }
        });
    }


    /**
     * 请求修改用户信息
     */
    private void updateUserInfo(HashMap<String, String> updateParams) {
        NetResponse<String> response = new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                UpdateUserInfoBusinessBean updateUserInfoBusinessBean = gson.fromJson(response, UpdateUserInfoBusinessBean.class);
                // Preferences are updated only when handleRequestResult accepts the parsed result.
                if (handleRequestResult(updateUserInfoBusinessBean)) {//处理请求解果
                    //更新修改的UserInfo到本地
                    mUserInfo.edit().putString("relName", mName.getText().toString()).apply();
                    mUserInfo.edit().putString("myPhone", mMyPhone.getText().toString()).apply();
                    mUserInfo.edit().putString("email", mEmail.getText().toString()).apply();
                    mUserInfo.edit().putString("address", mDetail.getText().toString()).apply();
                    mUserInfo.edit().putString("province", mProvinceString).apply();
                    mUserInfo.edit().putString("city", mCityString).apply();
                    mUserInfo.edit().putString("district", mDistinctString).apply();
                    // The photo key changes only when the server returns a non-empty photo in
                    // data.
                    if (updateUserInfoBusinessBean.getData() != null && !TextUtils.isEmpty(updateUserInfoBusinessBean.getData().getPhoto())) {
                        mUserInfo.edit().putString("photo", updateUserInfoBusinessBean.getData().getPhoto()).apply();
                    }
                    ToastUtils.showShort(getContext(), updateUserInfoBusinessBean.getResultdesc());
                    //更新formHandler
                    mFormHandler = new FormHandler(ViewsUtil.getAllTextViews(MySettingActivity.this));
                    mFormHandler.initTextAndTextChangedListener();
                    mPhotoVid = null;//清空头像vid
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");

            }
        };
        // The request goes out without further checks; all parameter choices were made by the
        // caller.
        LawApi.netUserUpdate(true, updateParams, response, this);
    }

    /**
     * 按钮点击事件处理
     */
    @Override
    protected void setTitleRightButtonAction(View v) {
        // A save happens when the text changed or an uploaded avatar vid is pending. An avatar
        // change alone is enough to send the full profile.
        if (mFormHandler.isTextChange() || !TextUtils.isEmpty(mPhotoVid)) {/*如果有修改*/
            HashMap<String, String> updateParams = new HashMap<>();
            // The record id comes from "lawyerid" for lawyers and from "userid" for everyone else.
            if (CommonUtils.isLawyer()) {
                updateParams.put("id", mUserInfo.getString("lawyerid", ""));
            } else {
                updateParams.put("id", mUserInfo.getString("userid", ""));
            }
            updateParams.put("relname", mName.getText().toString());
            // The phone number is sent only when it differs from the stored value; name, email and
            // address are always sent.
            if (!mUserInfo.getString("myPhone", "").equals(mMyPhone.getText().toString())) {
                updateParams.put("myphone", mMyPhone.getText().toString());
            }
            updateParams.put("email", mEmail.getText().toString());
            // Each region part is sent only when non-empty. The district is sent under "county",
            // although it is stored locally as "district".
            if (!TextUtils.isEmpty(mProvinceString)) {
                updateParams.put("province", mProvinceString);
            }
            if (!TextUtils.isEmpty(mCityString)) {
                updateParams.put("city", mCityString);
            }

            if (!TextUtils.isEmpty(mDistinctString)) {
                updateParams.put("county", mDistinctString);
            }
            if (!TextUtils.isEmpty(mPhotoVid)) {
                updateParams.put("photo", mPhotoVid);
            }
            updateParams.put("address", mDetail.getText().toString());
            updateUserInfo(updateParams);
        } else {
            ToastUtils.showShort(getContext(), "未修改任何内容");
        }
    }


    @OnClick({R.id.setting_avatar, R.id.setting_name, R.id.setting_xingbie, R.id.setting_tele_phone,
            R.id.setting_email, R.id.setting_where, R.id.logout, R.id.setting_detial})
    public void onClick(View view) {
        // A tap that UtilsAntiShake reports as a double click is ignored before any dialog or
        // picker opens.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.setting_avatar:
                UtilsPhoto.showAvatarSelectWindow(view, getActivity());
                break;
            case R.id.setting_name://姓名修改
                // The confirm callback returns true only when the input is accepted. Empty content
                // returns false and leaves the name unchanged.
                new SettingDialog(getContext()).setOnConfirmClickListener(new SettingDialog.OnConfirmClickListener() {
                    @Override
                    public boolean onConfirmClickListener(String content) {//自定义内容校验方法
                        boolean result = false;
                        if (!TextUtils.isEmpty(content)) {
                            mName.setText(content);
                            result = true;
                        }
                        return result;
                    }
                }).setTitle("修改姓名").setContent(mName.getText().toString()).showMe();
                break;
            case R.id.setting_tele_phone://手机号码修改
                new SettingDialog(getContext()).setOnConfirmClickListener(new SettingDialog.OnConfirmClickListener() {
                    @Override
                    public boolean onConfirmClickListener(String content) {
                        boolean result = false;
                        if (!TextUtils.isEmpty(content)) {
                            // A non-empty number that fails isMobileNo gets a toast and returns
                            // false, so the field keeps its old value.
                            if (InputValidateUtils.isMobileNo(content)) {
                                mMyPhone.setText(content);
                                result = true;
                            } else {
                                ToastUtils.showShort(getContext(), "请输入正确的手机号");
                            }

                        }

                        return result;
                    }
                }).setTitle("修改手机号码").setContent(mMyPhone.getText().toString()).setInputType(InputType.TYPE_CLASS_PHONE).showMe();
                break;
            case R.id.setting_where://地区选择
                // The picker's select listener updates the region strings and label. Nothing is
                // sent until save.
                pvOptinos.show();
                break;
            case R.id.setting_detial://详细地址
                new SettingDialog(getContext()).setOnConfirmClickListener(new SettingDialog.OnConfirmClickListener() {
                    @Override
                    public boolean onConfirmClickListener(String content) {
                        boolean result = false;
                        if (!TextUtils.isEmpty(content)) {
                            mDetail.setText(content);
                            result = true;
                        }
                        return result;
                    }
                }).setTitle("修改详细地址").setContent(mDetail.getText().toString()).showMe();
                break;
            case R.id.setting_email:
                new SettingDialog(getContext()).setOnConfirmClickListener(new SettingDialog.OnConfirmClickListener() {
                    @Override
                    public boolean onConfirmClickListener(String content) {
                        boolean result = false;
                        if (!TextUtils.isEmpty(content)) {
                            // Works like the phone check: the email is accepted only when
                            // checkEmailFormat passes, and otherwise a toast is shown.
                            if (UtilsCheck.checkEmailFormat(content)) {
                                mEmail.setText(content);
                                result = true;
                            } else {
                                ToastUtils.showShort(getContext(), "请输入正确的邮箱号");
                            }

                        }
                        return result;
                    }
                }).setTitle("修改邮箱").setContent(mEmail.getText().toString()).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS).showMe();

                break;
            case R.id.logout://退出登录
                // Logout runs right away, whether or not there are unsaved edits on this screen.
                CommonUtils.logOut(getContext());
                break;
        }
    }
}
