/*
 * Shows ThemeBean entries as homepage_item rows, each with a name, a description and an icon
 * loaded through the supplied PicassoImageLoader. getView reuses convertView when given and sets
 * every field again. Each row's container gets the item_bac background.
 */
package com.velvebex.lawapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.ThemeBean;
import com.velvebex.lawapp.util.image.PicassoImageLoader;
import com.velvebex.lawapp.util.ViewHolder;

import java.util.ArrayList;

public class HomepageAdapter extends BaseAdapter {


    private LayoutInflater mLayoutInflater;
    /**
     * Starts empty and is replaced only by a non-null list from the constructor. A null argument
     * therefore gives a count of zero rather than a failure in getCount.
     */
    private ArrayList<ThemeBean> homeBeans = new ArrayList<ThemeBean>();
    private PicassoImageLoader mImageLoader;
    public HomepageAdapter(Context context, ArrayList<ThemeBean>list, PicassoImageLoader picassoImageLoader) {
        if(list!=null)
            this.homeBeans = list;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mImageLoader = picassoImageLoader;
    }


    @Override
    public int getCount() {
        return homeBeans.size();
    }

    @Override
    public ThemeBean getItem(int i) {
        return homeBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if(view == null) {
            view = mLayoutInflater.inflate(R.layout.homepage_item, viewGroup, false);
        }

        LinearLayout item_ll = ViewHolder.get(view, R.id.item_ll);
        ImageView item_iv = ViewHolder.get(view, R.id.item_iv);
        TextView item_tv = ViewHolder.get(view, R.id.item_tv);
        TextView item_dec = ViewHolder.get(view, R.id.item_dec);
        item_tv.setText(homeBeans.get(position).getNAME());
        item_dec.setText(homeBeans.get(position).getTHEME_DESC());
        // The loader is asked to put the icon into item_iv on every bind, recycled rows included.
        mImageLoader.displayImage(homeBeans.get(position).getICON(),item_iv);
        item_ll.setBackgroundResource(R.drawable.item_bac);
        return view;
    }


}
