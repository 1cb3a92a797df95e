/*
 * Screen where a logged-in user enters a title and a body for a legal consultation and posts them
 * to the server. onCreate binds the views and sets the title bar from the launching intent. A
 * submit click checks both fields, sends users with no stored userid to the login screen, and
 * otherwise calls submitConsult. A successful reply notifies other screens through EventBus and
 * closes every activity except the main one, while a network error closes only this screen.
 * Pressing Back asks for confirmation before leaving.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.bussiness.AddConsultBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.ui.fragment.RoutineFragment;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.RoutineMessage;
import com.velvebex.lawapp.util.event.UserOrderMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 我要咨询
 */

public class IWantToConsultaActivity extends AppBaseActivity {
    @Bind(R.id.i_want_consult_title)
    EditText mIWantConsultTitle;
    @Bind(R.id.want_to_consult_content)
    EditText mWantToConsultContent;
    @Bind(R.id.submit_btn_i_want_consult)
    LinearLayout mSubmitBtnIWantConsult;
    private String mTitlebarName;
    /**
     * Reused request body: submitConsult writes the same fixed keys on every call, so a retry
     * overwrites the entries rather than adding to them.
     */
    HashMap<String, String> submitMap=new HashMap<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_i_want);
        // bind must follow setContentView so the required views exist in the inflated layout;
        // otherwise it fails.
        ButterKnife.bind(this);
        initVariables();
        initViews();
    }
    /**
     * Takes the title bar text from the launching intent's "mTitlebarName" extra. The default
     * "我要咨询" is used when there is none (the consult square passes no title).
     */
    private void initVariables() {
        Intent intent=getIntent();
        if (intent!=null && intent.hasExtra("mTitlebarName")) {
            mTitlebarName = intent.getStringExtra("mTitlebarName");
        }else {
            mTitlebarName="我要咨询";
        }
    }
    private void initViews() {
        setTitleBar(mTitlebarName);
    }

    @OnClick(R.id.i_want_to_consult_submit)
    public void onClick() {
        // When isDoubleClick returns true the tap does nothing, which is on top of the binder's
        // own debouncing.
        if (!UtilsAntiShake.isDoubleClick()) {
            // The text is trimmed, so a title of only spaces counts as empty; the title is checked
            // before the content, so at most one toast shows.
            if (TextUtils.isEmpty(mIWantConsultTitle.getText().toString().trim())) {
                ToastUtils.showShort(getContext(), "标题不能为空");
            } else if (TextUtils.isEmpty(mWantToConsultContent.getText().toString().trim())) {
                ToastUtils.showShort(getContext(), "内容不能为空");
            }else {
                //未登录，跳转到登录页面
                if (TextUtils.isEmpty(mUserInfo.getString("userid",""))){
                    Intent intent=new Intent();
                    // The target is given as a class-name string with an empty intent, so
                    // LoginActivity starts with no extras.
                    navigatorTo("com.velvebex.lawapp.ui.activity.main.LoginActivity",intent);
                }else {
                    submitConsult();
                }
            }
        }
    }

    //提交咨询
    private void submitConsult() {
        // Title and content are sent untrimmed, even though the check in onClick trims them.
        submitMap.put("title", mIWantConsultTitle.getText().toString());
        submitMap.put("content", mWantToConsultContent.getText().toString());
        String url= CommonData.REMOTE_REQUEST_URL_HTTP + "/if/consulting/save";
        // The HTTPS base replaces the HTTP one only when is_https_submitConsult is set; the path
        // is the same in both cases.
        if (CommonData.is_https_submitConsult) {
            url= CommonData.REMOTE_REQUEST_URL_HTTPS + "/if/consulting/save";
        }
        // User fields come from mUserInfo, and missing keys are sent as empty strings. The value
        // stored as myPhone goes out as telphone, and relName goes out as author.
        submitMap.put("userid",mUserInfo.getString("userid",""));
        submitMap.put("email", mUserInfo.getString("email", ""));
        submitMap.put("telphone", mUserInfo.getString("myPhone", ""));
        submitMap.put("author", mUserInfo.getString("relName", ""));
        // tip and casetype carry the same fixed values on every consult sent from this screen.
        submitMap.put("tip", "0");
        submitMap.put("casetype", "1");
        submitMap.put("province", mUserInfo.getString("province", ""));
        submitMap.put("city", mUserInfo.getString("city", ""));
        post(true, url, submitMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AddConsultBusinessBean addConsultBusinessBean=gson.fromJson(response, AddConsultBusinessBean.class);
                // handleRequestResult decides whether the parsed reply counts as success; only
                // then are the toast, events and navigation run.
                if (handleRequestResult(addConsultBusinessBean)){
                    ToastUtils.showShort(getContext(), addConsultBusinessBean.getResultdesc());
                    UserOrderMessage event=new UserOrderMessage();
                    event.alreadyUse=true;
                    // The static index is set before the events are posted, so any subscriber that
                    // reads it afterwards sees USER_ORDER.
                    RoutineFragment.UserOrderIndex=RoutineFragment.UserOrderIndexEnum.USER_ORDER;
                    EventBus.getDefault().post(event);
                    EventBus.getDefault().post(new RoutineMessage());
                    // This closes every activity except MainActivity, this one included, and then
                    // records page 1 in MainActivity's static currentPageIndex.
                    LawApplication.getInstance().exitExceptMainActivity();
                    MainActivity.currentPageIndex=1;
                }
                // The progress dialog is dismissed whether or not handleRequestResult accepted the
                // reply.
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
                // On a network error the screen closes, and the typed title and content are not
                // kept.
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back skips super.onKeyDown, so the activity stays open behind the dialog and
                // closes only when the confirm button calls finish. The cancel button has no
                // listener and only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("是否放弃提交？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        finish();
                    }
                }).setNegativeButton("取消", null);
                builder.show();
                result = false;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }
}
