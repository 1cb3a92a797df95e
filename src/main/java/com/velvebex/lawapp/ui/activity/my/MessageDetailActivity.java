package com.velvebex.lawapp.ui.activity.my;

import android.os.Bundle;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;

/**
 * Shows a fixed layout only. It reads no intent extras and loads no data.
 */
public class MessageDetailActivity extends AppBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
    }
}
