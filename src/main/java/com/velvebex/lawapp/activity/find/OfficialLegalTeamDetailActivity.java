/*
 * Shows a team profile taken from a LawyerBean passed under "selected_lawyer": name, avatar, phone
 * and email, plus a members web page embedded in a WebViewForScrollView. onCreate runs initData,
 * then initViews, then initListeners, so the bean is loaded before any view reads it and the
 * avatar is found before its listener is set. A user viewer also gets the contact and entrust
 * buttons, which are routed through this activity's onClick. Tapping the avatar opens
 * FansDetailActivity.
 */
package com.velvebex.lawapp.activity.find;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.activity.entrust.CaseEntrustActivity;
import com.velvebex.lawapp.activity.my.FansDetailActivity;
import com.velvebex.lawapp.bean.LawyerBean;
import com.velvebex.lawapp.openim.OpenIMHelper;
import com.velvebex.lawapp.util.CommonUtils;
import com.tencent.bugly.crashreport.CrashReport;

import com.view.WebViewForScrollView;

public class OfficialLegalTeamDetailActivity extends BaseActivity {

    private LawyerBean selected_lawyer;
    private ImageView avatar;
    private TextView name;
    private TextView phone;
    private TextView email;
    private TextView skill;
    private WebViewForScrollView members;
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6139);
        setContentView(R.layout.activity_official_legal_team_detail);
        setTitleBar("详细信息");

        initData();
        initViews();
        initListeners();
    }

    /**
     * Looked up and hidden only when a user views an entry whose LAWER_LEVEL is 0.
     */
    private View appoint_entrust_box;

    private void initData() {
        selected_lawyer = (LawyerBean) getIntent().getSerializableExtra("selected_lawyer");
    }

    private void initViews() {
        avatar = (ImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        // Name and avatar are filled for every role, before the user-only branch.
        name.setText(selected_lawyer.getREL_NAME());
        mImageLoader.displayImageForAvatar(selected_lawyer.getPHOTO(), avatar);

        // Only a user gets the action bar and the button listeners; for other roles the
        // btn_contact and btn_entrust cases of onClick never run.
        if (CommonUtils.isUser(user_sp)) {
            user_option = findViewById(R.id.user_option);
            user_option.setVisibility(View.VISIBLE);

            if (selected_lawyer.getLAWER_LEVEL() == 0) {
                appoint_entrust_box = findViewById(R.id.appoint_entrust_box);
                appoint_entrust_box.setVisibility(View.GONE);
            }

            btn_contact = (TextView) findViewById(R.id.btn_contact);
            btn_entrust = (TextView) findViewById(R.id.btn_entrust);
            btn_contact.setOnClickListener(this);
            btn_entrust.setOnClickListener(this);
        }

        phone = (TextView) findViewById(R.id.phone);
        // The phone is shown exactly as stored in the bean.
        phone.setText(selected_lawyer.getMY_PHONE());
        email = (TextView) findViewById(R.id.email);
        email.setText(selected_lawyer.getEMAIL());
        skill = (TextView) findViewById(R.id.skill);

        members = (WebViewForScrollView) findViewById(R.id.members);
        progressBar = findViewById(R.id.progressBar);

        WebSettings webSettings = members.getSettings();
        // JavaScript is enabled for the embedded members page.
        webSettings.setJavaScriptEnabled(true);

        // The progress indicator stays visible until an onPageFinished callback hides it.
        members.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        // Loads a fixed page whose address does not depend on the bean.
        members.loadUrl("http://lawteam.example/wap/lawyers/index.html");
    }

    /**
     * Assigned only in the user branch of initViews, so these stay null for other roles.
     */
    private TextView btn_contact;
    private TextView btn_entrust;
    private View user_option;

    private void initListeners() {
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FansDetailActivity.class);
                if (CommonUtils.isLawyer(user_sp)) { // lawyer
                    // The viewer's id is sent under "lawyerid" or "userid" by role, read from
                    // user_sp with "-1" as the default and parsed to a long.
                    intent.putExtra("lawyerid", Long.parseLong(user_sp.getString("lawyerid", "-1")));
                } else { // user
                    intent.putExtra("userid", Long.parseLong(user_sp.getString("userid", "-1")));
                }
                // LAWERID is stored as a string and must parse as a long at this point.
                intent.putExtra("attenlawerid", Long.parseLong(selected_lawyer.getLAWERID()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs before the two action-button cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_contact:
                OpenIMHelper.getInstance().contact_cs(getContext());
                break;
            case R.id.btn_entrust:
                // Only the positive button of this confirmation starts CaseEntrustActivity, with
                // is_appoint set to 1 and the bean under "selectedLawyer"; the negative button
                // just closes the dialog.
                new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("指定委托前，请先联系客服，否则可能导致律师不能及时接受委托").setPositiveButton("已联系", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(), CaseEntrustActivity.class);
                        intent.putExtra("is_appoint", 1);
                        intent.putExtra("selectedLawyer", selected_lawyer);
                        startActivity(intent);
                    }
                }).setNegativeButton("未联系", null).show();
                break;
        }
    }
}
