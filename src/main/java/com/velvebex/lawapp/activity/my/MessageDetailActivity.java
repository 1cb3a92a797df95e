/*
 * Shows one message received from the list screen as the serialized "selected_msg" extra, with the
 * same type label and date format as the list rows. initData must run before initViews, because
 * the views read selected_msg.
 */
package com.velvebex.lawapp.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.MessageBean;
import com.velvebex.lawapp.util.DateUtils;

import java.util.Date;

public class MessageDetailActivity extends BaseActivity {
    private TextView msg_type;
    private TextView date;
    private TextView content;
    private Intent intent;
    private MessageBean selected_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        setTitleBar("个人消息");
        initData();
        initViews();
        initListeners();
    }

    private void initData() {
        intent = getIntent();
        // The key must match the one MessageActivity puts on the intent.
        selected_msg = (MessageBean) intent.getSerializableExtra("selected_msg");
    }

    private void initViews() {
        msg_type = (TextView) findViewById(R.id.msg_type);
        // MSG_TYPE 0 is shown as a system message and any other value as a user message, matching
        // the list.
        msg_type.setText(selected_msg.getMSG_TYPE() == 0 ? "系统消息" : "用户消息");
        date = (TextView) findViewById(R.id.date);
        // CREATE_DATE is read as epoch milliseconds.
        date.setText(DateUtils.formatDateWithPattern(new Date(selected_msg.getCREATE_DATE()), "yyyy-MM-dd HH:mm:ss"));
        content = (TextView) findViewById(R.id.content);
        content.setText(selected_msg.getCONTENT());
    }

    private void initListeners() {

    }
}
