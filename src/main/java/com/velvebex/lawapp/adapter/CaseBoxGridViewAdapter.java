/*
 * Feeds a grid of home-screen scene entries, where each cell is a TextView showing a shortened
 * title with an icon drawn above it. The scene list and the icon list are read at the same
 * position, so the icon list must be at least as long as the scene list.
 */
package com.velvebex.lawapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.mobileim.YWChannel;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.SceneBean;
import com.velvebex.lawapp.util.DeviceInfoUtils;
import com.velvebex.lawapp.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CaseBoxGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<SceneBean.DataBean.HomeScreenBean> dataList = new ArrayList<SceneBean.DataBean.HomeScreenBean>();
    private List<Integer> imageList = new ArrayList<Integer>();

    /**
     * The raw lists are assigned unchecked, so callers must pass HomeScreenBean items and Integer
     * drawable resource ids.
     */
    public CaseBoxGridViewAdapter(Context mContext, List dataList, List images) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.imageList = images;
    }

    @Override
    public int getCount() {
        // A null scene list gives an empty grid, but getView itself does not check for null.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, null);
        }
        TextView contentTv = (TextView) ViewHolder.get(convertView, R.id.case_box_item_tv);
        // Titles up to 5 characters show in full, while longer ones are cut to their first 4: a
        // 7-character title shows 4 characters, and so does a 6-character one.
        if (dataList.get(position).getTitle().length() <= 5) {
            contentTv.setText(dataList.get(position).getTitle());
        } else {
            contentTv.setText(dataList.get(position).getTitle().substring(0, 4));
        }
        Drawable topDrawable = YWChannel.getResources().getDrawable(imageList.get(position));
        // setCompoundDrawables draws with the bounds already set, so the icon is sized here to a
        // 55dp square.
        topDrawable.setBounds(0, 0, DeviceInfoUtils.Dip2px(mContext, 55), DeviceInfoUtils.Dip2px(mContext, 55));
        contentTv.setCompoundDrawables(null, topDrawable, null, null);
        return convertView;
    }
}
