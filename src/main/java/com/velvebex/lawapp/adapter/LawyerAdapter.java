/*
 * Fills lawyer_info rows for a list of LawyerBean records. Each row gets the avatar through the
 * given PicassoImageLoader, the real name, the distance, a certification mark for LAWER_LEVEL 1,
 * work years with the firm, the good field, and an assessment count and average. getView reuses
 * convertView when present. It sets each field, visibility included, in both directions, so
 * recycled rows carry nothing over.
 */
package com.velvebex.lawapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.LawyerBean;
import com.velvebex.lawapp.util.image.PicassoImageLoader;
import com.velvebex.lawapp.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LawyerAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;

	private List<LawyerBean> lawyerBeans = new ArrayList<LawyerBean>();

	private PicassoImageLoader mImageLoader;

	public LawyerAdapter(Context context, ArrayList<LawyerBean> list,
			PicassoImageLoader imageLoader) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		this.lawyerBeans = list;
		this.mImageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return lawyerBeans.size();
	}
	
	@Override
	public LawyerBean getItem(int position) {
		return lawyerBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.lawyer_info, parent, false);
		}
		
		// With an empty list the inflated row is returned without any data in it.
		if(!lawyerBeans.isEmpty()){
			LawyerBean lawyerBean = getItem(position);
			ImageView avatar = ViewHolder.get(convertView, R.id.avatar);
			TextView name =  ViewHolder.get(convertView, R.id.name);
			TextView distance = ViewHolder.get(convertView, R.id.distance);
			ImageView certification_01 = ViewHolder.get(convertView,
					R.id.certification_01);
			TextView years_location = ViewHolder.get(convertView,
					R.id.years_location);
			TextView skill=ViewHolder.get(convertView, R.id.skill);
			
			mImageLoader.displayImage(lawyerBean.getPHOTO(), avatar);
			name.setText(lawyerBean.getREL_NAME());
			
			View distance_container = ViewHolder.get(convertView, R.id.distance_container);
			// A distance of 0 hides the whole distance block. Any other value is printed with km
			// after it, and the block is made visible again in case a recycled row had hidden it.
			if(lawyerBean.getDISTANCE() == 0){
				distance_container.setVisibility(View.GONE);
			}else{
				distance_container.setVisibility(View.VISIBLE);
				distance.setText(lawyerBean.getDISTANCE() + "km");
			}
			
			// The distance colour is a fixed hex value applied on every bind.
			distance.setTextColor(Color.parseColor("#79d2f2"));

			if (lawyerBean.getLAWER_LEVEL() == 1) {
				certification_01.setVisibility(View.VISIBLE);
			} else {
				certification_01.setVisibility(View.GONE);
			}

			// Work time and firm are joined by the 年 unit and a bar; for example, work time 5 and
			// firm F give "5年 | F".
			years_location.setText(lawyerBean.getWORK_TIME() + "年 | "
					+ lawyerBean.getLAY_FIRM());

			skill.setText(lawyerBean.getGOOD_FIELD());

			String assess = lawyerBean.getLAWYER_ASSESS();
			TextView value1 = ViewHolder.get(convertView, R.id.assess_count);
			TextView value2 = ViewHolder.get(convertView, R.id.assess_avg);

			// Expects "count|average", e.g. "12|4.5", which shows "12单" and "4.5". split takes a
			// regex, so the pipe is escaped. With any other shape, both fields are left empty.
			value1.setText("");
			value2.setText("");
			if (!TextUtils.isEmpty(assess) && assess.contains("|")) {
				String[] array = assess.split("\\|");
				if (array.length == 2) {
					value1.setText(array[0] + "单");
					value2.setText(array[1]);
				}
			}
		}
		
		return convertView;
	}


}
