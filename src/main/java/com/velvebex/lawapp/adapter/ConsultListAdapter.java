/*
 * Binds a list of ConsultBean records to list_item_consult rows. getView reuses convertView when
 * one is given and fills in the creation date, a status label for codes 0 and 2, the case type,
 * the title and the city from the bean at that position. It shows the author name only when the
 * constructor's showAuthor flag is set. Rows whose ID the browsing history reports for the current
 * account get grey text. That account id comes from the user preferences: lawyerid for lawyers,
 * userid for everyone else. The caller's list is kept by reference, so the caller's edits appear
 * once the adapter is told its data changed.
 */
package com.velvebex.lawapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.ConsultBean;
import com.velvebex.lawapp.util.BrowsingHistoryUtils;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConsultListAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private List<ConsultBean> consultBeans = new ArrayList<ConsultBean>();
	/**
	 * When false, getView hides the author container instead of filling in the author name.
	 */
	private boolean showAuthor = true;

	public ConsultListAdapter(Context context, List<ConsultBean> consultBeans,boolean showAuthor) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(context);
		this.consultBeans = consultBeans;
		this.showAuthor = showAuthor;
	}

	@Override
	public int getCount() {
		return consultBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return consultBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so an id changes when items are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row comes back holding an earlier item's values, so every field below is set
		// again to overwrite them.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.list_item_consult,
					parent, false);
		}

		ConsultBean consultBean = consultBeans.get(position);

		TextView date = ViewHolder.get(convertView, R.id.date);
		date.setText(DateUtils.formatDateWithPattern(
				new Date(consultBean.getCREATE_DATE()), "yyyy年MM月dd日 HH:mm"));

		View  author_container = ViewHolder.get(convertView, R.id.author_container);
		TextView author_label = ViewHolder.get(convertView, R.id.author_label);
		TextView author = ViewHolder.get(convertView, R.id.author);
		if(showAuthor){
			author.setText(consultBean.getUSERNAME());
		}else{
			author_container.setVisibility(View.GONE);
		}
		

		TextView status = ViewHolder.get(convertView, R.id.status);
		switch (consultBean.getSTATUS()) {
		case 0: // 未采纳
			status.setText("未采纳");
			status.setTextColor(mContext.getResources().getColor(
					R.color.text_color_orange));
			break;
		case 2: // 采纳
			status.setText("已采纳");
			status.setTextColor(mContext.getResources().getColor(
					R.color.text_color_blue));
			break;
		}

		TextView consult_type = ViewHolder.get(convertView, R.id.consult_type);
		consult_type.setText(consultBean.getCASE_TYPE_NAME());

		TextView title = ViewHolder.get(convertView, R.id.title);
		title.setText(consultBean.getTITLE());

		TextView city = ViewHolder.get(convertView, R.id.city);
		city.setText(consultBean.getCITY());

		
		// The history lookup is keyed by the logged-in account: lawyers use the stored lawyerid
		// and other users use userid. A missing key yields an empty string.
		String userId;
		if (CommonUtils.isLawyer(CommonUtils.user_sp(mContext))) {
			userId = CommonUtils.user_sp(mContext).getString("lawyerid", "");
		} else {
			userId = CommonUtils.user_sp(mContext).getString("userid", "");
		}
		// The constant 1 is passed unchanged to the history check along with this item's ID. Both
		// branches set all four colours, so a recycled row never keeps the grey of an earlier
		// viewed item.
		if(BrowsingHistoryUtils.inHistory(userId, consultBean.getID(), 1)){
			consult_type.setTextColor(mContext.getResources().getColor(
					R.color.text_color_grey_dark_01));
			city.setTextColor(mContext.getResources().getColor(
					R.color.text_color_grey_dark_01));
			author_label.setTextColor(mContext.getResources().getColor(
					R.color.text_color_grey_dark_01));
			author.setTextColor(mContext.getResources().getColor(
					R.color.text_color_grey_dark_01));
		}else{
			consult_type.setTextColor(mContext.getResources().getColor(
					android.R.color.black));
			city.setTextColor(mContext.getResources().getColor(
					R.color.text_color_blue));
			author_label.setTextColor(mContext.getResources().getColor(
					R.color.text_color_blue));
			author.setTextColor(mContext.getResources().getColor(
					android.R.color.black));
		}
		return convertView;
	}

}
