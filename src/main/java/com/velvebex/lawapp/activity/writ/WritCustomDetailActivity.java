/*
 * Shows one document-customization order, fetched by the id passed from the list screen, and
 * offers payment when the order is unpaid. initData reads the id extra into queryParams and starts
 * the request before initViews runs. This works because Volley runs the response listener later on
 * the main thread, after onCreate has bound the views. On a successful result the fields are
 * filled and the bottom button is labelled by status; otherwise the empty view is shown.
 */
package com.velvebex.lawapp.activity.writ;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.WritCustomBean;
import com.velvebex.lawapp.bean.bussiness.WritCustomDetailBusinessBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

public class WritCustomDetailActivity extends BaseActivity {

    private HashMap<String, String> queryParams = new HashMap<String, String>();

    private TextView case_type;
    private TextView title;
    private TextView content;
    private TextView area;
    private TextView entrust_user;
    private TextView phone;
    private TextView email;

    private Button status_bar;

    private View empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6155);
        setContentView(R.layout.activity_writ_custom_detail);
        setTitleBar("我的文书定制");
        initData();
        initViews();
    }

    private void initData() {
        // A missing extra yields id 0, which is still sent to the server.
        long id = getIntent().getLongExtra("id", 0);
        queryParams.put("id", id + "");

        getWritCustomDetail();
    }

    private void initViews() {
        case_type = (TextView) findViewById(R.id.case_type);
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        area = (TextView) findViewById(R.id.area);
        entrust_user = (TextView) findViewById(R.id.entrust_user);
        phone = (TextView) findViewById(R.id.phone);
        email = (TextView) findViewById(R.id.email);

        status_bar = (Button) findViewById(R.id.status_bar);

        empty = findViewById(R.id.empty);
    }

    /**
     * 获取文书定制详情
     */
    private void getWritCustomDetail() {

        String url = "http://www.lawapp.example/law/if/docCustomize/detail";
        post(true, url, queryParams, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                WritCustomDetailBusinessBean writCustomDetailBusinessBean = gson.fromJson(response,
                        WritCustomDetailBusinessBean.class);

                if (handleRequestResult(writCustomDetailBusinessBean, true, false, null)) {
                    final WritCustomBean writCustomBean = writCustomDetailBusinessBean.getData();

                    case_type.setText(writCustomBean.getCASE_TYPE_NAME());
                    title.setText(writCustomBean.getTITLE());
                    content.setText(writCustomBean.getCONTENT());
                    // Area is shown as province and city joined by a dash.
                    area.setText(writCustomBean.getPROVINCE() + "-" + writCustomBean.getCITY());
                    // The requester name comes from the stored user profile (relName), not from
                    // the order data.
                    entrust_user.setText(user_sp.getString("relName", ""));
                    phone.setText(writCustomBean.getTELPHONE());
                    email.setText(writCustomBean.getEMAIL());

                    // Only status 0 gets a click action, which opens payment for this order
                    // number. Statuses 1 to 3 just relabel and recolour the button, and any other
                    // value leaves it as the layout defines it.
                    switch (Integer.parseInt(writCustomBean.getSTATUS())) {
                        case 0:
                            status_bar.setText("立即付款");
                            status_bar.setBackgroundColor(getResources().getColor(R.color.app_primary_color));
                            status_bar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), WritCustomPayActivity.class);
                                    intent.putExtra("ordernum", writCustomBean.getORDERNUM());
                                    startActivity(intent);
                                }
                            });
                            break;
                        case 1:
                            status_bar.setText("待受理");
                            status_bar.setBackgroundColor(getResources().getColor(R.color.text_color_grey_normal));
                            break;
                        case 2:
                            status_bar.setText("受理中");
                            status_bar.setBackgroundColor(getResources().getColor(R.color.text_color_grey_normal));
                            break;
                        case 3:
                            status_bar.setText("已受理");
                            status_bar.setBackgroundColor(getResources().getColor(R.color.app_primary_color));
                            break;
                    }
                } else {
                    // Any failed result shows the empty view and leaves the fields blank.
                    empty.setVisibility(View.VISIBLE);
                }
                // The progress dialog is dismissed on both the success and the failure path.
                CommonUtils.dismissProgressDialog();
            }
        }, 1);
    }
}
