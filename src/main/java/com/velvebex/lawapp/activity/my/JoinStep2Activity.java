/*
 * Collects front and back photos of an ID card and of a practice licence for a lawyer's join
 * application. It uploads each picked photo to a file server and then submits the application with
 * the ids the server returns. Each grid shows up to two photos plus an add tile. Tapping the add
 * tile opens a camera or album popup; the result comes back through onActivityResult into
 * uploadPhoto, and the upload callback appends a display URL and an id to the matching pair of
 * lists. These lists are shared by the grids, the click handlers and submission, and each pair
 * must stay index-aligned, with the front at 0 and the back at 1. A status stored in user_sp
 * decides whether editing is allowed, and a successful submit writes status 1 along with the
 * entered details back into user_sp.
 */
package com.velvebex.lawapp.activity.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMySettingActivity;
import com.velvebex.lawapp.ui.activity.my.JustPreviewActivity;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.bean.bussiness.UpdateUserInfoBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.imageloader.UniversalImageLoader;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.image.ImageTools;
import com.velvebex.lawapp.util.image.ImageUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.vo.Lawyer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * 加盟第二步
 */
public class JoinStep2Activity extends BaseActivity {

    /**
     * Chooses which pair of lists the next upload result lands in. It is set by the grid click
     * that opens the popup and is read only when the upload response arrives.
     */
    private boolean isIdCard = true;

    /**
     * Request code for the camera intent; onActivityResult matches it and rebuilds the saved file
     * path from the two path fields below.
     */
    public static final int PHOTOTAKE = 1;
    public static final int PHOTOZOOM = 0; // 相册
    public static final int IMAGE_COMPLETE = 2; // 截图
    private LinearLayout cancel;
    private TextView photograph; // 拍照
    private TextView albums; // 相册
    private PopupWindow mPopupWindow;
    private LayoutInflater mLayoutInflater;
    private Intent intent;
    private Lawyer lawyer_info;

    /**
     * Directory on external storage where the camera is told to write. Joined with photoSaveName,
     * which is reset on each camera launch, it names the file that onActivityResult uploads.
     */
    private String photoSavePath; // 保存图片路径
    private String photoSaveName; // 图片名

    private Button btn_submit;

    private GridView id_card_grid;
    private GridView license_grid;

    private IdCardGridAdapter idCardGridAdapter;
    private LicenseGridAdapter licenseGridAdapter;

    /**
     * Read from user_sp in initData, with 0 when absent. With 0 the photo lists start empty. 1
     * disables submitting, adding and deleting. 2 only relabels the button. Any non-zero value
     * preloads the four stored photos and their ids.
     */
    private int join_status;
    //应当从文件服务器得到vid，再由vid拼得图片列表
    //身份证（正、反）
    private List<String> idCardPhotos = new ArrayList<>();
    //营业/执业证（正、反）
    private List<String> licensePhotos = new ArrayList<>();

    //身份证（正、反）--vid
    private List<String> idCardVids = new ArrayList<>();
    //营业/执业证（正、反）--vid
    private List<String> licenseVids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6127);
        setContentView(R.layout.activity_join_step_02);
        setTitleBar("我要加盟");
        // initData has to run first because initViews reads join_status and the adapters created
        // there read the photo lists. initListeners comes last since it attaches to the button and
        // grids that initViews looks up.
        initData();
        initViews();
        initListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Status 1 shows the button greyed as under review. initListeners also leaves it without a
        // click listener, so tapping it does nothing. Status 2 keeps it active with a revision
        // label.
        if (join_status == 1) {
            btn_submit.setText("审核中");
            btn_submit.setBackgroundColor(getResources().getColor(R.color.text_color_grey_normal));
        } else if (join_status == 2) {
            btn_submit.setText("修改申请");
        }
        id_card_grid = (GridView) findViewById(R.id.id_card_grid);
        idCardGridAdapter = new IdCardGridAdapter();
        id_card_grid.setAdapter(idCardGridAdapter);
        license_grid = (GridView) findViewById(R.id.license_grid);
        licenseGridAdapter = new LicenseGridAdapter();
        license_grid.setAdapter(licenseGridAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        intent = getIntent();
        // The other details were entered on the previous step and arrive as a serialized Lawyer.
        // onClick and submitJoinApply read them, and a missing extra leaves lawyer_info null.
        lawyer_info = (Lawyer) intent.getSerializableExtra("lawyer_info");
        photoSavePath = Environment.getExternalStorageDirectory() + "/lawapp/cache/";

        //初始化vids列表和photos列表的顺序必须是正、反两个顺序
        join_status = user_sp.getInt("status", 0);
        // Each stored photo value is a full image URL, and its id is the text after the last "=":
        // a URL ending in "?vid=abc" yields "abc". With no "=", lastIndexOf gives -1, the
        // substring starts at 0 and the whole string is kept. A missing key still adds an empty
        // entry, so all four lists reach size 2 whenever status is non-zero. Each pair is filled
        // front then back.
        if (join_status != 0) {
            //正面
            idCardPhotos.add(user_sp.getString("idphotoface", ""));
            //反面
            idCardPhotos.add(user_sp.getString("idphotooppo", ""));
            //正面
            idCardVids.add(user_sp.getString("idphotoface", "").substring(user_sp.getString("idphotoface", "").lastIndexOf("=") + 1));
            //反面
            idCardVids.add(user_sp.getString("idphotooppo", "").substring(user_sp.getString("idphotooppo", "").lastIndexOf("=") + 1));
            //正面
            licensePhotos.add(user_sp.getString("licencephotoface", ""));
            //反面
            licensePhotos.add(user_sp.getString("licencephotooppo", ""));
            //正面
            licenseVids.add(user_sp.getString("licencephotoface", "").substring(user_sp.getString("licencephotoface", "").lastIndexOf("=") + 1));
            //反面
            licenseVids.add(user_sp.getString("licencephotooppo", "").substring(user_sp.getString("licencephotooppo", "").lastIndexOf("=") + 1));

        }

    }

    /**
     * 设置监听
     */
    private void initListeners() {
        // Under review (status 1) the button gets no listener, so onClick never handles it.
        if (join_status != 1) btn_submit.setOnClickListener(this);

        //添加照片
        id_card_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add tile is the last cell and exists only while fewer than two photos are
                // present. With one photo, getCount is 2, so position 1 is the add tile and
                // position 0 previews. Adding is also blocked under review. Any other cell opens
                // that photo's URL in the preview screen.
                if (idCardPhotos.size() != 2 && position == idCardGridAdapter.getCount() - 1) {
                    if (join_status != 1 && idCardPhotos.size() < 2) {
                        //身份证
                        isIdCard = true;
                        showPopupWindow(view);
                    }
                } else {
                    //跳转到大图界面
                    Intent intent = new Intent(getContext(), JustPreviewActivity.class);
                    intent.putExtra("html", idCardPhotos.get(position));
                    startActivity(intent);
                }
            }
        });
        license_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as the ID card grid. Clearing isIdCard here routes the next upload
                // into the licence lists instead.
                if (licensePhotos.size() != 2 && position == licenseGridAdapter.getCount() - 1) {
                    if (join_status != 1 && licensePhotos.size() < 2) {
                        //执业证照
                        isIdCard = false;
                        showPopupWindow(view);
                    }
                } else {
                    //跳转到大图界面
                    Intent intent = new Intent(getContext(), JustPreviewActivity.class);
                    intent.putExtra("html", licensePhotos.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 弹出框
     *
     * @param parent
     */
    private void showPopupWindow(View parent) {
        // The popup and its button listeners are built once and reused. Later calls only reapply
        // the window settings and show it again over the tapped cell.
        if (null == mPopupWindow) {
            View view = mLayoutInflater.inflate(R.layout.pop_select_photo, null);
            // 创建全屏的PopupWindow实例
            mPopupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }

        mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 居中显示
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * 初始化拍照和图库
     */
    public void initPop(View view) {
        photograph = (TextView) view.findViewById(R.id.photograph); // 拍照
        albums = (TextView) view.findViewById(R.id.albums); // 相册
        cancel = (LinearLayout) view.findViewById(R.id.cancel);

        // 拍照
        photograph.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
                // A fresh millisecond-based name for each capture keeps earlier captures from
                // being overwritten. onActivityResult reads this field back, so it must not change
                // between launching the camera and receiving the result.
                photoSaveName = System.currentTimeMillis() + ".jpg";
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // 保存拍照后的照片路径
                Uri imageUri = Uri.fromFile(new File(photoSavePath, photoSaveName));
                openCameraIntent.putExtra("orientation", 0);
                // With EXTRA_OUTPUT the camera writes the full image to that file. The result
                // intent therefore carries no image, and the path is rebuilt from the fields
                // instead.
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, PHOTOTAKE);
            }
        });

        // 查看相册图片
        albums.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
                // Gallery results are matched in onActivityResult under request code 3. The
                // request code this helper uses has to be 3 for a picked image to reach
                // uploadPhoto.
                ImageUtils.openSystemGallery(JoinStep2Activity.this);
            }
        });

        // 取消
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Builds the update request from the details carried in lawyer_info plus the
                // lawyer id stored in user_sp.
                HashMap<String, String> updateParams = new HashMap<>();
                updateParams.put("id", user_sp.getString("lawyerid", ""));
                updateParams.put("relname", lawyer_info.getRelname());
                updateParams.put("idnumber", lawyer_info.getIdnumber());
                updateParams.put("worktime", lawyer_info.getWorktime());
                updateParams.put("goodfield", lawyer_info.getGoodfield());
                // The phone number goes into the request only when it differs from the stored
                // "myPhone", so an unchanged number is left out.
                if (!user_sp.getString("myPhone", "").equals(lawyer_info.getMyphone())) {
                    updateParams.put("myphone", lawyer_info.getMyphone());
                }
                updateParams.put("email", lawyer_info.getEmail());
                updateParams.put("province", lawyer_info.getProvince());
                updateParams.put("city", lawyer_info.getCity());
                updateParams.put("county", lawyer_info.getCounty());
                updateParams.put("licencenum", lawyer_info.getLicencenum());
                updateParams.put("layfirm", lawyer_info.getLayfirm());
                updateParams.put("address", lawyer_info.getAddress());
                updateParams.put("profile", lawyer_info.getProfile());

                //注：1、身份证照片和执业证照正反面都是必传；2、需调用图片上传接口，将图片vid和信息一起提交更新
                updateParams.put("status", "1");

                // The checks run in order and stop at the first failure: the two photo counts
                // first, then the two id counts. Only when all four lists hold exactly two entries
                // are the ids added, front from index 0 and back from index 1, and the request
                // sent.
                if (idCardPhotos.size() != 2) {
                    ToastUtils.showShort(getContext(), "请上传身份证（需正反两张）");
                } else if (licensePhotos.size() != 2) {
                    ToastUtils.showShort(getContext(), "请上传执业证照（需正反两张）");
                } else if (idCardVids.size() != 2) {
                    ToastUtils.showShort(getContext(), "身份证上传失败，请重试");
                } else if (licenseVids.size() != 2) {
                    ToastUtils.showShort(getContext(), "执业证照上传失败，请重试");
                } else {
                    updateParams.put("idphotoface", idCardVids.get(0));
                    updateParams.put("idphotooppo", idCardVids.get(1));
                    updateParams.put("licencephotoface", licenseVids.get(0));
                    updateParams.put("licencephotooppo", licenseVids.get(1));
                    //提交申请
                    submitJoinApply(updateParams);
                }
                break;
        }
    }

    /**
     * 压缩图片并上传到文件服务器
     */
    private void uploadPhoto(String path) {
        //压缩图片
        Bitmap convertBmp = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            // The image is decoded with 800 by 800 passed as limits. A null bitmap ends the upload
            // with a toast, before any dialog appears or any request is made.
            convertBmp = ImageTools.convertToBitmap(path, 800, 800);
            if (convertBmp == null) {
                ToastUtils.showShort(getContext(), "图片解码失败，请重试");
                return;
            }
            // JPEG quality depends on the decoded size. A 1200 by 900 bitmap exceeds 1000 in width
            // and is written at 55. An 800 by 600 bitmap is written at 75.
            if (convertBmp.getWidth() > 1000 || convertBmp.getHeight() > 1000) {
                convertBmp.compress(Bitmap.CompressFormat.JPEG, 55, baos);
            } else {
                convertBmp.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            }

            RequestParams params = new RequestParams();
            // toByteArray returns a copy of the buffer, so the request keeps its bytes after the
            // finally block recycles the bitmap and closes the stream. That cleanup runs as soon
            // as post returns, before any response arrives.
            byte[] myByteArray = baos.toByteArray();
            ByteArrayInputStream myByteArrayInputStream = new ByteArrayInputStream(myByteArray);

            // The upload name is the path after its last '/', so "/sdcard/a.jpg" becomes
            // "a.jpg".
            params.put("myfile", myByteArrayInputStream, path.substring(path.lastIndexOf("/") + 1));
            // The loading dialog is dismissed in every callback branch below: after parsing on
            // success, and first thing on failure.
            CommonUtils.showLoadingProgressDialog(getContext());
            AsyncHttpClient client = new AsyncHttpClient();
            //注意这里使用的是文件服务器提供的上传接口地址
            client.post(CommonData.FILE_SERVER_UPLOAD_URL, params, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        // The "data" field holds JSON as text, so it is parsed a second time to
                        // read "vid". The id and a display URL, the image prefix followed by the
                        // id, are appended to the same pair of lists, which keeps the pair
                        // index-aligned. The first upload becomes the front.
                        String data = response.getString("data");
                        String vid = new JSONObject(data).getString("vid");

                        // isIdCard is read when the response arrives, not when the upload starts,
                        // so it names the grid whose add tile was tapped most recently.
                        if (isIdCard) {
                            //身份证（正、反）
                            idCardVids.add(vid);
                            idCardPhotos.add(CommonData.FILE_SERVER_GET_IMAGE_URL + vid);
                            idCardGridAdapter.notifyDataSetChanged();

                        } else {
                            //营业/执业证（正、反）
                            licenseVids.add(vid);
                            licensePhotos.add(CommonData.FILE_SERVER_GET_IMAGE_URL + vid);
                            licenseGridAdapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(getContext(), "图片上传失败，请重试");
                    }
                    CommonUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, JSONObject errorResponse) {
                    // A JSON error body is shown with its "data" text appended; without a body a
                    // generic retry message appears.
                    CommonUtils.dismissProgressDialog();
                    try {
                        if (null != errorResponse) {
                            ToastUtils.showShort(getContext(),
                                    "图片上传失败，" + errorResponse.getString("data"));
                        } else {
                            ToastUtils.showShort(getContext(), "图片上传失败，请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // A failure before the request is handed off, such as in decoding or compression, is
            // only logged, with no message shown to the user.
            e.printStackTrace();
        } finally {
            //释放内存
            try {
                if (convertBmp != null) {
                    convertBmp.recycle();
                    System.gc();
                }
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera or album, are ignored and the
        // lists stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照
                case PHOTOTAKE:
                    // The camera returns no path, so the file name chosen before launch is joined
                    // to the save directory again.
                    uploadPhoto(photoSavePath + photoSaveName);
                    break;
                // 从相册获取
                case 3:
                    // The picked content Uri is resolved to a file path by ImageUtils before
                    // uploading.
                    if (data != null) {
                        String path = ImageUtils.getSystemGalleryPicPath(getContext(), data.getData());
                        uploadPhoto(path);
                    }
                    break;
            }
        }
    }

    /**
     * 提交加盟申请
     */
    private void submitJoinApply(HashMap<String, String> updateParams) {
        String url;
        // A flag in CommonData picks the secure or the plain endpoint for the same update path.
        if (CommonData.is_https_updateUserInfo) {
            url = "https://www.lawservice.example:443/law/if/lawyer/update";
        } else {
            url = "http://www.lawservice.example/law/if/lawyer/update";
        }
        // The response text is parsed into UpdateUserInfoBusinessBean and checked by
        // handleRequestResult. Only a passing result saves state and leaves the page; the progress
        // dialog is dismissed either way.
        post(true, url, updateParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UpdateUserInfoBusinessBean updateUserInfoBusinessBean = gson.fromJson(response, UpdateUserInfoBusinessBean.class);
                if (handleRequestResult(updateUserInfoBusinessBean)) {
                    //加盟申请成功

                    //保存用户信息
                    user_sp.edit().putString("relName", lawyer_info.getRelname()).apply();
                    user_sp.edit().putString("myPhone", lawyer_info.getMyphone()).apply();
                    user_sp.edit().putString("email", lawyer_info.getEmail()).apply();
                    user_sp.edit().putString("province", lawyer_info.getProvince()).apply();
                    user_sp.edit().putString("city", lawyer_info.getCity()).apply();
                    user_sp.edit().putString("district", lawyer_info.getCounty()).apply();
                    user_sp.edit().putString("licenceNum", lawyer_info.getLicencenum()).apply();
                    user_sp.edit().putString("layFirm", lawyer_info.getLayfirm()).apply();
                    user_sp.edit().putString("address", lawyer_info.getAddress()).apply();
                    user_sp.edit().putString("idnumber", lawyer_info.getIdnumber()).apply();
                    user_sp.edit().putString("worktime", lawyer_info.getWorktime()).apply();
                    user_sp.edit().putString("goodfield", lawyer_info.getGoodfield()).apply();
                    user_sp.edit().putString("profile", lawyer_info.getProfile()).apply();
                    user_sp.edit().putString("idphotoface", idCardPhotos.get(0)).apply();
                    user_sp.edit().putString("idphotooppo", idCardPhotos.get(1)).apply();
                    user_sp.edit().putString("licencephotoface", licensePhotos.get(0)).apply();
                    user_sp.edit().putString("licencephotooppo", licensePhotos.get(1)).apply();
                    user_sp.edit().putInt("status", 1).apply();

                    ToastUtils.showShort(getContext(), "加盟申请成功，客服人员将于48小时内与您联系。");
                    //关闭最近的页面，回到设置页面
                    LawApplication.getInstance().popupLatestActivity(3);
                    Intent intent = new Intent(getContext(), LawyerMySettingActivity.class);
                    // SINGLE_TOP reuses the settings screen when it is already at the top of the
                    // task instead of creating another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The network error is reported to both crash-reporting services before the user
                // sees a message. Nothing is written to user_sp on this path, so the stored status
                // is unchanged.
                CrashReport.postCatchedException(error);
                TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
                //关闭最近的页面，回到设置页面
                LawApplication.getInstance().popupLatestActivity(3);
                Intent intent = new Intent(getContext(), LawyerMySettingActivity.class);
                // Both outcomes return to LawyerMySettingActivity. Success uses SINGLE_TOP and the error
                // path uses REORDER_TO_FRONT.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
    }

    /**
     * 身份证列表
     */
    private class IdCardGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell holds the add tile while fewer than two photos exist. 0 photos give 1
            // cell, 1 photo gives 2, and 2 photos give exactly 2 with no add tile.
            return idCardPhotos.size() != 2 ? idCardPhotos.size() + 1 : 2;
        }

        @Override
        public Object getItem(int position) {
            // getView and the grid's click handler read idCardPhotos by position, so no item
            // object is returned here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is the add tile; type 1 is a photo cell with a delete button.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // With one photo, position 1 is type 0 and position 0 is type 1. With two photos,
            // every position is type 1.
            return idCardPhotos.size() != 2 && position == getCount() - 1 ? 0 : 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            // A new view is inflated on every call for either type, and the passed convertView is
            // not reused.
            switch (getItemViewType(position)) {
                case 0:
                    view = mLayoutInflater.inflate(R.layout.grid_item_join_step_02_1, parent, false);
                    break;
                case 1:
                    view = mLayoutInflater.inflate(R.layout.grid_item_join_step_02_2, parent, false);
                    final GifImageView image = (GifImageView) view.findViewById(R.id.image);
                    // The image is stretched to fill the cell only once it has finished loading;
                    // failures and cancellations leave the view as inflated.
                    UniversalImageLoader.getInstance(getContext()).displayImage(idCardPhotos.get(position), image, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                        }
                    });
                    //如果已经提交申请则不再显示关闭按钮
                    ImageView close = (ImageView) view.findViewById(R.id.close);
                    // Under review the delete button is hidden, so photos loaded from user_sp
                    // can't be removed.
                    if (join_status != 1) {
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(getContext())
                                        .setTitle("提示")
                                        .setMessage("是否删除照片？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The photo and its id are removed at the same index
                                                // to keep the pair aligned. Removing the front
                                                // shifts the back to index 0, and the next upload
                                                // then fills index 1. position is the one captured
                                                // when this cell was bound.
                                                idCardPhotos.remove(position);
                                                //删除相应的vid
                                                idCardVids.remove(position);
                                                idCardGridAdapter.notifyDataSetChanged();
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .show();
                            }
                        });
                    } else {
                        close.setVisibility(View.GONE);
                    }

                    break;
                default:
                    break;
            }

            return view;
        }
    }

    /**
     * 执业证照列表
     */
    private class LicenseGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Same counting as the ID card grid: a trailing add tile until two licence photos
            // exist, so 1 photo gives 2 cells and 2 photos give 2.
            return licensePhotos.size() != 2 ? licensePhotos.size() + 1 : 2;
        }

        @Override
        public Object getItem(int position) {
            // Licence photos are read directly from licensePhotos by position, both here in
            // getView and in the grid's click handler.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The add tile is the last cell, and only while licensePhotos holds fewer than two
            // entries.
            return licensePhotos.size() != 2 && position == getCount() - 1 ? 0 : 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            switch (getItemViewType(position)) {
                case 0:
                    view = mLayoutInflater.inflate(R.layout.grid_item_join_step_02_1, parent, false);
                    break;
                case 1:
                    view = mLayoutInflater.inflate(R.layout.grid_item_join_step_02_2, parent, false);
                    final GifImageView image = (GifImageView) view.findViewById(R.id.image);
                    // Loads the licence photo URL at this position and switches to FIT_XY only
                    // after a successful load.
                    UniversalImageLoader.getInstance(getContext()).displayImage(licensePhotos.get(position), image, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                        }
                    });
                    //如果已经提交申请则不再显示关闭按钮
                    ImageView close = (ImageView) view.findViewById(R.id.close);
                    // Deleting is allowed unless the application is under review, in which case
                    // the button is hidden.
                    if (join_status != 1) {
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(getContext())
                                        .setTitle("提示")
                                        .setMessage("是否删除照片？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Both licence lists lose the same index so that ids
                                                // keep matching their URLs; submission later reads
                                                // index 0 as the front and index 1 as the back.
                                                licensePhotos.remove(position);
                                                //删除相应的vid
                                                licenseVids.remove(position);
                                                licenseGridAdapter.notifyDataSetChanged();
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .show();
                            }
                        });
                    } else {
                        close.setVisibility(View.GONE);
                    }

                    break;
                default:
                    break;
            }

            return view;
        }
    }
}
