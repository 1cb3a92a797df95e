// Stand-in for the OpenIM (Alibaba Baichuan IM) SDK, an IM service that can't be had here:
// the SDK's chat screen, which its chat intent opens. It names the contact the chat is with and
// says that no chat server can be reached here; it sends and receives nothing.
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChattingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String contact = getIntent().getStringExtra(YWIMKit.EXTRA_CONTACT_ID);
        setTitle(contact);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(contact);
        name.setTextSize(18);
        root.addView(name);
        TextView note = new TextView(this);
        note.setText("即时通讯服务暂不可用，无法收发消息");
        root.addView(note);
        setContentView(root);
    }
}
