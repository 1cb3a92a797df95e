/*
 * Feeds a list with one row per ReviewBean, showing the reply's lawyer name, reply text and
 * creation time. The lawyerId given at construction decides, row by row, which of two status
 * markers is shown. getView inflates myconsult_item only when no row is offered for reuse, then
 * sets every field again.
 */
package com.velvebex.lawapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.ReviewBean;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.ViewHolder;

import java.util.ArrayList;
import java.util.Date;

public class MyConsultAdapter extends BaseAdapter{

	/**
	 * Replaced by the constructor's argument, so the adapter holds the caller's own list and reads
	 * it on every call.
	 */
	private ArrayList<ReviewBean> reviewBeans = new ArrayList<ReviewBean>();
	private LayoutInflater mLayoutInflater;
	private String lawyerId;

	public MyConsultAdapter(Context context,ArrayList<ReviewBean> reviewBeans,String lawyerId){

		mLayoutInflater = LayoutInflater.from(context);
		this.reviewBeans = reviewBeans;
		this.lawyerId = lawyerId;
	}
	
	@Override
	public int getCount() {
		return reviewBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return reviewBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the slot, not the reply.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.myconsult_item, parent, false);
		}
		TextView consult_time = ViewHolder.get(convertView, R.id.consult_time);
		TextView consult_name = ViewHolder.get(convertView, R.id.consult_name);
		TextView consult_content = ViewHolder.get(convertView, R.id.consult_content);
		
		ReviewBean reviewBean = reviewBeans.get(position);

		// CREATE_DATE is read as epoch milliseconds by the Date constructor.
		consult_time.setText(DateUtils.formatDateTime(new Date(reviewBeans.get(position).getCREATE_DATE())));
		
		View is_accepted = ViewHolder.get(convertView, R.id.is_accepted);
		View consult_status_unaccepted = ViewHolder.get(convertView, R.id.consult_status_unaccepted);
		// A null lawyerId shows only the unaccepted marker. A LAWER_ID matching lawyerId shows
		// only the accepted marker. Any other id hides both. Each path sets both views, so a
		// reused row never keeps the previous item's markers.
		if (lawyerId != null) {
			if (lawyerId.equals(reviewBean.getLAWER_ID())) {
				
				is_accepted.setVisibility(View.VISIBLE);
				consult_status_unaccepted.setVisibility(View.GONE);
			} else {
				
				is_accepted.setVisibility(View.GONE);
				consult_status_unaccepted.setVisibility(View.GONE);
			}
		} else {
			
			is_accepted.setVisibility(View.GONE);
			consult_status_unaccepted.setVisibility(View.VISIBLE);
		}
		consult_content.setText(reviewBean.getREPLY_COMENT());
		
		consult_name.setText(reviewBean.getLAWER_NAME());

		return convertView;
	}

}
