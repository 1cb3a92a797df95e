/*
 * Shows and edits a lawyer's profile, using values kept in the mUserInfo preferences. initViews
 * fills the bound text views from those preferences and starts change tracking. Each row opens an
 * input dialog, a province/city/district picker or a multi-choice list of fields, and these only
 * change the on-screen text. The avatar flows from camera or gallery through a crop into an upload
 * that stores the returned vid. Saving collects the on-screen values into one update request, and
 * a successful response writes them back to preferences and resets the change tracking.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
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
import com.velvebex.lawapp.bean.GoodFieldBean;
import com.velvebex.lawapp.bean.ProvinceModel;
import com.velvebex.lawapp.bean.bussiness.UpdateUserInfoBusinessBean;
import com.velvebex.lawapp.mockservice.MockGoodField;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.cndemoz.aformchange.FormHandler;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.JsonParseHandler;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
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
import com.velvebex.lawapp.widget.TextDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.mypermissions.EasyPermissions;

public class LawyerMySettingActivity extends AppBaseActivity implements
	EasyPermissions.PermissionCallbacks {
    /**
     * These fields are filled by the ViewBinder's bind and nulled by its unbind, so they are valid
     * only between those two calls.
     */
    @Bind(R.id.avatar) CircleNetImageView mAvatar;
    @Bind(R.id.name) TextView mName;
    @Bind(R.id.id_number) TextView mIdNumber;
    @Bind(R.id.my_phone) TextView mMyPhone;
    @Bind(R.id.good_field) TextView mGoodField;
    @Bind(R.id.where) TextView mWhere;
    @Bind(R.id.work_number) TextView mWorkNumber;
    @Bind(R.id.work_year) TextView mWorkYear;
    @Bind(R.id.aliaccount) TextView mAliaccount;
    @Bind(R.id.individual_resume) TextDrawable mIndividualResume;
    @Bind(R.id.setting_tele_phone) LinearLayout mSettingTelePhone;
    
    /**
     * Built on first use and then reused, so the checked state and mCount carry over between
     * openings of the dialog.
     */
    private Dialog mMultiSelect;
    private String[] mTotalFields;
    private FormHandler mFormHandler;
    /**
     * Vid from a successful avatar upload. A non-empty value counts as a change on save even when
     * no text changed. It is set back to null after a successful save.
     */
    private String mPhotoVid;

    /**
     * Checked flags parallel to mTotalFields by index. mCount tracks how many are checked and is
     * held at three or fewer.
     */
    private boolean[] mIsGoodFields;
    private int mCount;

    private List<ProvinceModel> mProvinceList;
    /**
     * Parallel lists indexed by picker position. For example, mCityModel.get(p) holds the city
     * names of province p, and mDistrict.get(p).get(c) holds the district names of city c in
     * province p.
     */
    protected ArrayList<String> mProvinceModels = new ArrayList<String>();
    protected ArrayList<ArrayList<String>> mCityModel = new ArrayList<ArrayList<String>>();
    protected ArrayList<ArrayList<ArrayList<String>>> mDistrict = new ArrayList<ArrayList<ArrayList<String>>>();
    OptionsPickerView pvOptinos;

    /**
     * Start as the stored province and city, are replaced by picker selections, and are only sent
     * on save when non-empty.
     */
    private String mProvinceString;
    private String mCityString;
    private String mDistinctString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_lawyer_my_settings_information);
	// Binding must come before initViews, because initViews writes into the bound views.
	ButterKnife.bind(this);
	setTitleBar("设置", "保存");
	// initViews creates pvOptinos, and initData's initPickView configures it, so swapping these
	// two calls would configure a null picker.
	initViews();
	initData();
    }

    private void initData() {
	/**
	 * 初始化省市区信息
	 */
	mProvinceList = JsonParseHandler.readLocalJson(getContext(), "province_data.json", gson);
	// Relies on mProvinceList being non-null, since initPickView calls size() on it straight away.
	initPickView();
    }

    /**
     * Walks province → city → district and fills the three parallel lists. For example, if
     * province 0 has cities A and B, then mCityModel gets [A, B] at index 0, and mDistrict.get(0)
     * gets [districtsOfA, districtsOfB].
     */
    private void initPickView() {
	for(int i = 0;i < mProvinceList.size();i++) {
	    mProvinceModels.add(mProvinceList.get(i).getName());
	    ArrayList<String> cityNames = new ArrayList<String>();
	    ArrayList<ArrayList<String>> distretNames = new ArrayList<ArrayList<String>>();
	    for(int j = 0;j < mProvinceList.get(i).getCityList().size();j++) {
		cityNames.add(mProvinceList.get(i).getCityList().get(j).getName());
		ArrayList<String> districtList = new ArrayList<String>();
		for (int k = 0; k < mProvinceList.get(i).getCityList().get(j).getDistrictList().size(); k++) {
		    districtList.add(mProvinceList.get(i).getCityList().get(j).getDistrictList().get(k).getName());
		}
		distretNames.add(districtList);
	    }
	    mCityModel.add(cityNames);
	    mDistrict.add(distretNames);
	}

	pvOptinos.setPicker(mProvinceModels,mCityModel,mDistrict,true);
	pvOptinos.setTitle("选择城市");
	pvOptinos
		.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
		    @Override
		    public void onOptionsSelect(int options1, int option2, int options3) {
			//返回的分别是三个级别的选中位置
			mProvinceString = mProvinceModels.get(options1);
			mCityString = mCityModel.get(options1).get(option2);
			mDistinctString = mDistrict.get(options1).get(option2).get(options3);
			String cityString = mProvinceModels.get(options1) + "-"
				+ mCityModel.get(options1).get(option2) + "-"
				+ mDistrict.get(options1).get(option2).get(options3);
			mWhere.setText(cityString);
		    }
		});

    }

    @Override
    protected void setTitleRightButtonAction(View v) {
	// Refuses to send anything when the form handler reports no text change and no new avatar vid
	// exists.
	if (!mFormHandler.isTextChange()&&TextUtils.isEmpty(mPhotoVid)){
	    ToastUtils.showShort(getContext(),"未修改任何内容");
	}else{
	    HashMap<String,String> updateParams = new HashMap<>();
	    // The request id comes from a different preference key depending on whether the user is a
	    // lawyer.
	    if (CommonUtils.isLawyer()){
		updateParams.put("id", mUserInfo.getString("lawyerid",""));
	    }else {
		updateParams.put("id", mUserInfo.getString("userid",""));
	    }
	    // The name is always sent. The phone is sent only when it differs from the stored one, and
	    // the remaining fields only when non-empty, so clearing one of them on screen does not
	    // send an empty value.
	    updateParams.put("relname",mName.getText().toString());
	    if (!mUserInfo.getString("myPhone","").equals(mMyPhone.getText().toString())) {
		updateParams.put("myphone",mMyPhone.getText().toString());
	    }
	    if (!TextUtils.isEmpty(mProvinceString)){
		updateParams.put("province",mProvinceString);
	    }
	    if (!TextUtils.isEmpty(mCityString)){
		updateParams.put("city",mCityString);
	    }
	    if (!TextUtils.isEmpty(mPhotoVid)) {
		updateParams.put("photo",mPhotoVid);
	    }
	    if (!TextUtils.isEmpty(mIdNumber.getText().toString())) {
		updateParams.put("idnumber",mIdNumber.getText().toString());
	    }
	    if (!TextUtils.isEmpty(mGoodField.getText().toString())) {
		updateParams.put("goodfield",mGoodField.getText().toString());
	    }
	    if (!TextUtils.isEmpty(mWorkNumber.getText().toString())) {
		updateParams.put("licenceNum",mWorkNumber.getText().toString());
	    }
	    if (!TextUtils.isEmpty(mWorkYear.getText().toString())) {
		updateParams.put("worktime",mWorkYear.getText().toString());
	    }
	    if (!TextUtils.isEmpty(mAliaccount.getText().toString())) {
		updateParams.put("aliaccount",mAliaccount.getText().toString());
	    }
	    if (!TextUtils.isEmpty(mIndividualResume.getText().toString())) {
		updateParams.put("profile",mIndividualResume.getText().toString());
	    }
	    updateUserInfo(updateParams);
	}
}

private void initViews() {
	pvOptinos = new OptionsPickerView(this);
       // The handler is built over all text views before they are filled.
       // initTextAndTextChangedListener runs only after every setText below, and the save step
       // asks this same handler for isTextChange.
       mFormHandler = new FormHandler(ViewsUtil.getAllTextViews(this));
	UtilsNetImage.setNetImageUrl(mUserInfo.getString("photo",""), mAvatar);
	mName.setText(mUserInfo.getString("relName",""));
	mIdNumber.setText(mUserInfo.getString("idnumber",""));
	mMyPhone.setText(mUserInfo.getString("myPhone",""));
	// A disabled view does not deliver clicks, so the phone dialog in onClick cannot be opened
	// from this row.
	mSettingTelePhone.setEnabled(false);
	mGoodField.setText(mUserInfo.getString("goodfield", ""));
	mProvinceString = mUserInfo.getString("province","");
	mCityString = mUserInfo.getString("city","");
	// The location row shows text only when both province and city are stored. Otherwise it is
	// cleared.
	if (mProvinceString.equals("")||mCityString.equals("")){
	    mWhere.setText("");
	}else{
	    mWhere.setText(mProvinceString + "-" + mCityString);
	}
	mWorkNumber.setText(mUserInfo.getString("licenceNum",""));
	mWorkYear.setText(mUserInfo.getString("worktime",""));
	mAliaccount.setText(mUserInfo.getString("aliaccount",""));
	mIndividualResume.setText(mUserInfo.getString("profile", ""));
	mFormHandler.initTextAndTextChangedListener();
    }

    private void showMultiSelectDialog() {
	if (mMultiSelect == null) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    //此处采用添加按钮监听的方式实现选择取消和确认
	    mTotalFields = new String[] {};
	    GoodFieldBean bean = gson.fromJson(new MockGoodField().getJsonData(),
		    GoodFieldBean.class);
	    // toArray with an empty array allocates a new array of the list's size and returns it.
	    mTotalFields = bean.getGoodFields().toArray(mTotalFields);
	    String[] goodfields = CommonUtils.getLawyerGoodfield();
	    // Marks which entries of mTotalFields are among the lawyer's current fields, aligned by
	    // index, so the dialog opens with them checked.
	    mIsGoodFields = CommonUtils.getGoodFieldPosition(goodfields, mTotalFields);
	    if (goodfields != null){
		mCount = goodfields.length;
	    }else {
		mCount = 0;
	    }
	    builder.setTitle("选择擅长领域")
		    .setMultiChoiceItems(mTotalFields, mIsGoodFields,
			    new DialogInterface.OnMultiChoiceClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
			// Counts first, then undoes the change if the limit is passed. For example, with three
			// checked, a fourth tap makes mCount 4, which triggers the toast, clears the flag and
			// the list check, and brings mCount back to 3.
			mCount = mCount + (isChecked ? 1 : -1);
			mIsGoodFields[which] = isChecked;
			if (mCount > 3) {
			    Toast.makeText(getContext(), "最多只能选择三项", Toast.LENGTH_SHORT).show();
			    mIsGoodFields[which] = false;
			    mCount--;
			    ((AlertDialog) dialog).getListView().setItemChecked(which, false);
			}
		    }
			    })
			    .setPositiveButton("确定",
			    new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
			// Joins the checked names with commas and no trailing separator. For example, flags
			// [true, false, true] over ["A", "B", "C"] give "A,C".
			String goodfields = "";
			for (int i = 0; i < mTotalFields.length; i++) {
			    if (mIsGoodFields[i]) {
				if (goodfields == null || goodfields.equals("")) {
				    goodfields = goodfields + mTotalFields[i];
				} else {
				    goodfields = goodfields + "," + mTotalFields[i];
				}
			    }
			}
			mGoodField.setText(goodfields);
		    }
			    })
			    .setNegativeButton("取消",null).create();
	    mMultiSelect = builder.create();
	}
	mMultiSelect.show();
    }

    private void uploadNewPhoto(String localPath) {
	if (localPath == null){
	    ToastUtils.showShort(getContext(),"图片为空！");
	    return;
	}
	// decodeFile returns null when the file cannot be read as an image, which is caught by the
	// check below.
	Bitmap bm = BitmapFactory.decodeFile(localPath);
	if (bm==null){
	    ToastUtils.showShort(getContext(),"图片解码失败，请重试");
	}else {
	    mAvatar.setImageBitmap(bm);
	    List<FormImage> formImageList = new ArrayList<>();
	    FormImage formImage = new FormImage(bm);
	    // The name is everything after the last "/", for example "/sdcard/crop.jpg" becomes
	    // "crop.jpg".
	    formImage.setFileName(localPath.substring(localPath.lastIndexOf("/")+1));
	    formImage.setName("myfile");
	    formImageList.add(formImage);

	    // The bitmap is already decoded in memory and wrapped in formImage, so the cropped file on
	    // disk is deleted before the upload starts.
	    File file_clip = new File(localPath);
	    if (file_clip != null && file_clip.exists()) {
		file_clip.delete();
	    }
	    // The progress dialog is dismissed in both the error and the success callback.
	    CommonUtils.showLoadingProgressDialog(getContext());
	    LawApi.uploadImage(formImageList, new NetListener<String>() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
		    CommonUtils.dismissProgressDialog();
		    ToastUtils.showShort(getContext(),"头像上传失败");
		}

		@Override
		public void onResponse(String response) {
		    try {
			// The "data" field holds JSON as a string, so it is parsed a second time to read
			// "vid". If parsing fails, the avatar is reset to the stored photo URL and mPhotoVid
			// is left unchanged.
			JSONObject jsb = new JSONObject(response);
			String data = jsb.getString("data");
			JSONObject object = new JSONObject(data);
			mPhotoVid = object.getString("vid");
			L.e("上传头像成功vid:"+mPhotoVid);
		    } catch (JSONException e) {
			e.printStackTrace();
			UtilsNetImage.setNetImageUrl(mUserInfo.getString("photo",""), mAvatar);
			ToastUtils.showShort(getContext(),"头像上传失败");
		    }
		    CommonUtils.dismissProgressDialog();
		}
	    });
	}
    }

    private void updateUserInfo(HashMap<String, String> updateParams) {
	LawApi.netLawyerUpdate(true,updateParams, new NetResponse<String>() {
	    @Override
	    public void onSuccessResponse(String response) {
		// Only a result accepted by handleRequestResult updates local state. The photo URL is
		// stored only when the response carries a non-empty one.
		UpdateUserInfoBusinessBean mobileLogin = gson.fromJson(response,UpdateUserInfoBusinessBean.class);
		if (handleRequestResult(mobileLogin)){
		    if (mobileLogin.getData()!=null)
			if (!TextUtils.isEmpty(mobileLogin.getData().getPhoto())){
			    mUserInfo.edit().putString("photo",mobileLogin.getData().getPhoto()).apply();
			}
		    // Each edited value is written back to preferences, so the next time initViews runs it
		    // shows what was saved.
		    mUserInfo.edit().putString("relName",mName.getText().toString()).apply();
		    mUserInfo.edit().putString("idnumber",mIdNumber.getText().toString()).apply();
		    mUserInfo.edit().putString("myPhone",mMyPhone.getText().toString()).apply();
		    mUserInfo.edit().putString("goodfield",mGoodField.getText().toString()).apply();
		    mUserInfo.edit().putString("province",mProvinceString).apply();
		    mUserInfo.edit().putString("city",mCityString).apply();
		    mUserInfo.edit().putString("district",mDistinctString).apply();
		    mUserInfo.edit().putString("licenceNum",mWorkNumber.getText().toString()).apply();
		    mUserInfo.edit().putString("worktime",mWorkYear.getText().toString()).apply();
		    mUserInfo.edit().putString("aliaccount",mAliaccount.getText().toString()).apply();
		    mUserInfo.edit().putString("profile",mIndividualResume.getText().toString()).apply();
                    ToastUtils.showShort(getContext(),mobileLogin.getResultdesc());
                    // Rebuilding the form handler makes the just-saved text the new baseline, and
                    // clearing mPhotoVid means the next save needs a fresh change.
                    mFormHandler = new FormHandler(ViewsUtil.getAllTextViews(LawyerMySettingActivity.this));
									mFormHandler.initTextAndTextChangedListener();
                    mPhotoVid = null;
								}
							}

							@Override
							public void onFailResponse(VolleyError volleyError) {
								ToastUtils.showShort(getContext(),"网络异常");
							}
						},this.getContext());
}

@Override
public void onPermissionsGranted(int requestCode, List<String> perms) {
	try {
		// Called once camera permission is granted. Any exception from starting the camera is
		// turned into a toast instead of a crash.
		UtilsPhoto.startActionCamera(getActivity());
	}catch (Exception e) {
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
	// Passes the result on to EasyPermissions, which then calls onPermissionsGranted or
	// onPermissionsDenied on this activity.
	EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// The photo steps chain through request codes: a gallery pick (2) or a camera shot (1) starts
	// a crop, and the crop result (0) is uploaded from mCropUri's path. Results other than OK are
	// ignored.
	if (resultCode == Activity.RESULT_OK) {
		switch (requestCode) {
			case 2://从相册选取
				UtilsPhoto.startActionCrop(data.getData(), getActivity());
				break;
			case 1://裁剪图片
				UtilsPhoto.startActionCrop(UtilsPhoto.mPhotoUri, getActivity());
				break;
			case 0://上传，设置头像
                uploadNewPhoto(UtilsPhoto.mCropUri.getPath());
				break;
			default:
				break;
		}
	}
}

@OnClick({R.id.setting_avatar, R.id.setting_name, R.id.setting_id_number, R.id.setting_good_field,
	R.id.setting_where, R.id.setting_work_number, R.id.setting_work_year, R.id.setting_aliaccount,
	R.id.individual_resume, R.id.logout, R.id.setting_tele_phone})
public void onClick(View view) {
	// A second guard that drops the click altogether when UtilsAntiShake reports a double click.
	if (UtilsAntiShake.isDoubleClick())//防止重复点击
		return;
	switch (view.getId()) {
		case R.id.setting_avatar://选择头像
		    UtilsPhoto.showAvatarSelectWindow(view, getActivity());
			break;
		case R.id.setting_name://姓名
			// Each SettingDialog listener returns whether to dismiss. Empty input returns false,
			// which leaves the dialog open and the field unchanged.
			new SettingDialog(getContext()).setOnConfirmClickListener(new SettingDialog.OnConfirmClickListener() {
				@Override
				public boolean onConfirmClickListener(String msg) {
					boolean dismiss = false;
					if (!TextUtils.isEmpty(msg)) {
						mName.setText(msg);
						dismiss = true;
					}
					return dismiss;
				}
			}).setTitle("修改姓名").setContent(mName.getText().toString()).showMe();
			break;
		case R.id.setting_id_number://身份证号码
			new SettingDialog(getContext()).setTitle("修改身份证号码")
					.setContent(mIdNumber.getText().toString())
					.setHintContent("请输入身份证号码")
					.setTextMaxLength(36)
					.setInputType(InputType.TYPE_CLASS_NUMBER)
					.setDigitsFilter(getResources().getString(R.string.filter_vcode))
					.setOnConfirmClickListener(new SettingDialog.OnConfirmClickListener() {
						@Override
						public boolean onConfirmClickListener(String msg) {
							boolean dismiss = false;
							if (!TextUtils.isEmpty(msg)) {
								// A non-empty ID number is applied only if it passes validation.
								// Otherwise a toast is shown and the dialog stays open.
								if (InputValidateUtils.isValidateIdNum(msg)){
									mIdNumber.setText(msg);
									dismiss = true;
								} else {
									ToastUtils.showShort(getContext(),"请输入正确的身份证号码");
								}
							}
							return dismiss;
						}
					}).showMe();
			break;
		case R.id.setting_tele_phone://手机号码
			new SettingDialog(getContext()).setOnConfirmClickListener(new SettingDialog.OnConfirmClickListener() {
				@Override
				public boolean onConfirmClickListener(String msg) {
					boolean dismiss = false;
					if (!TextUtils.isEmpty(msg)) {
						// The phone number has the same shape: only valid mobile numbers close the
						// dialog and update the row.
						if (InputValidateUtils.isMobileNo(msg)){
							mMyPhone.setText(msg);
							dismiss = true;
						} else
							ToastUtils.showShort(getContext(),"请输入正确的手机号码");
					}
					return dismiss;
				}
			}).setTitle("修改手机号码").setTextMaxLength(11).setContent(mMyPhone.getText().toString()).setInputType(InputType.TYPE_CLASS_PHONE).showMe();
			break;
		case R.id.setting_good_field://擅长领域
			// Changes only the on-screen text. The new fields are sent when the title-bar save
			// runs.
			showMultiSelectDialog();
			break;
		case R.id.setting_where://按省市区选择
			// Shows the picker configured in initPickView, whose select listener updates the
			// stored names and the row text.
			pvOptinos.show();
			break;
		case R.id.setting_work_number://执业证号
			new SettingDialog(this).setContent(mWorkNumber.getText().toString())
					.setTitle("修改执业证号")
					.setContent(mWorkNumber.getText().toString())
					.setHintContent("请输入执业证号")
					.setTextMaxLength(17)
					.setInputType(InputType.TYPE_CLASS_NUMBER)
					.setDigitsFilter(getResources().getString(R.string.number))
					.setOnConfirmClickListener(new SettingDialog.OnConfirmClickListener() {
						@Override
						public boolean onConfirmClickListener(String msg) {
							boolean dismiss = false;
							if (!TextUtils.isEmpty(msg)) {
                                mWorkNumber.setText(msg);
								dismiss = true;
							}
							return dismiss;
						}
					})
					.showMe();
			break;
		case R.id.setting_work_year://执业年限
			new SettingDialog(this).setContent(mWorkYear.getText().toString())
					.setTitle("修改执业年限")
					.setContent(mWorkYear.getText().toString())
					.setHintContent("请输入执业年限")
					.setTextMaxLength(2)
					.setInputType(InputType.TYPE_CLASS_NUMBER)
					.setDigitsFilter(getResources().getString(R.string.number))
					.setOnConfirmClickListener(new SettingDialog.OnConfirmClickListener() {
						@Override
						public boolean onConfirmClickListener(String msg) {
							boolean dismiss = false;
							if (!TextUtils.isEmpty(msg)) {
								mWorkYear.setText(msg);
								dismiss = true;
							}
							return dismiss;
						}
					}).showMe();
			break;
		case R.id.setting_aliaccount://支付宝账号
			new SettingDialog(this).setContent(mAliaccount.getText().toString())
					.setTitle("修改支付宝账号")
					.setContent(mAliaccount.getText().toString())
					.setHintContent("请输入支付宝账号")
					.setTextMaxLength(36)
					.setInputType(InputType.TYPE_CLASS_NUMBER)
					.setDigitsFilter(getResources().getString(R.string.filter_vcode))
					.setOnConfirmClickListener(new SettingDialog.OnConfirmClickListener() {
						@Override
						public boolean onConfirmClickListener(String msg) {
							boolean dismiss = false;
							if (!TextUtils.isEmpty(msg)) {
                                mAliaccount.setText(msg);
								dismiss = true;
							}
							return dismiss;
						}
					}).showMe();
			break;
		case R.id.individual_resume://个人简介
			new SettingDialog(this).setContent(mIndividualResume.getText().toString())
					.setTitle("修改个人简介")
					.setContent(mIndividualResume.getText().toString())
					.setHintContent("请输个人简介")
					.setMinLines(5)
					.setMaxLines(10)
					.setOnConfirmClickListener(new SettingDialog.OnConfirmClickListener() {
						@Override
						public boolean onConfirmClickListener(String msg) {
							boolean dismiss = false;
							if (!TextUtils.isEmpty(msg)) {
								mIndividualResume.setText(msg);
								dismiss = true;
							}
							return dismiss;
						}
					}).showMe();
			break;
		case R.id.logout:
			// Leaves the session through CommonUtils.logOut, and unsaved edits on this screen are
			// not sent.
			CommonUtils.logOut(getContext());
			break;
		default:
			break;
	}
}
}
