package com.velvebex.lawapp.adapter;

import android.content.Context;

import java.util.List;

/**
 * Rows of the test log list (MyTestLogActivity), one line of text each. A null list shows no rows.
 */
public class MyTestLogAdapter extends MySolutionTestAdapter {

    public MyTestLogAdapter(List<String> data, Context context) {
        super(data, context);
    }
}
