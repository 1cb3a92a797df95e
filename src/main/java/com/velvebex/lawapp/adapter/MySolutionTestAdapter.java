package com.velvebex.lawapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.util.ViewHolder;

import java.util.List;

/**
 * Rows of the "my solutions" list (MySolutionActivity), one line of text each. A null list shows no
 * rows. The test log list (MyTestLogAdapter) shows its rows the same way.
 */
public class MySolutionTestAdapter extends BaseAdapter {
    private List<String> mData;
    private Context mContext;

    public MySolutionTestAdapter(List<String> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_solution, parent, false);
        }
        TextView textView = ViewHolder.get(convertView, R.id.my_solution_tv);
        textView.setText(getItem(position));
        return convertView;
    }
}
