/*
 * Binds an ArrayList of EntrustBean records to case_entrustment_lawyer_listview_item rows. getView
 * reuses convertView when present. It then shows the appoint badge for IS_APPOINT 1, the formatted
 * creation date, a status label coloured by its code, and the case type, title and city. The
 * author name is shown only when the stored user preferences mark the account as a lawyer. Items
 * that the browsing history lists for the current account are drawn in grey. The account id comes
 * from lawyerid or userid in those same preferences.
 */
package com.velvebex.lawapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.EntrustBean;
import com.velvebex.lawapp.util.BrowsingHistoryUtils;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.ViewHolder;

import java.util.ArrayList;
import java.util.Date;

public class EntrustListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Read once in the constructor and used for the lawyer check that decides the author field.
	 * The history lookup in getView reads the preferences again through CommonUtils.
	 */
	private SharedPreferences user_sp;
	private ArrayList<EntrustBean> entrustBeans;

	public EntrustListAdapter(Context context, ArrayList<EntrustBean> list) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(context);
		this.user_sp = CommonUtils.user_sp(context);
		this.entrustBeans = list;
	}

	@Override
	public int getCount() {
		return entrustBeans.size();
	}

	@Override
	public EntrustBean getItem(int position) {
		return entrustBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id is valid only until the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.case_entrustment_lawyer_listview_item, parent,
					false);
		}
		EntrustBean entrustBean = entrustBeans.get(position);
		
		ImageView appoint_entrust_img = ViewHolder.get(convertView,
				R.id.appoint_entrust_img); // 指定
		// The badge is set both ways because convertView may come from a row that showed it.
		if(entrustBean.getIS_APPOINT() == 1){//指定律师为1
			appoint_entrust_img.setVisibility(View.VISIBLE);
		}else{
			appoint_entrust_img.setVisibility(View.GONE);
		}

		TextView date = ViewHolder.get(convertView, R.id.date);
		// The pattern gives year, month and day, each followed by its Chinese unit character, and
		// then the time in 24-hour form.
		date.setText(DateUtils.formatDateWithPattern(
				new Date(entrustBean.getCREATE_DATE()), "yyyy年MM月dd日 HH:mm"));

		TextView author_label = ViewHolder.get(convertView, R.id.author_label);
		TextView author = ViewHolder.get(convertView, R.id.author);
		View author_container = ViewHolder.get(convertView,
				R.id.author_container);

		TextView status = ViewHolder.get(convertView, R.id.status);

		// 委托的角色如果是律师，则显示用户名；否则不显示
		if (CommonUtils.isLawyer(user_sp)) {
			author.setText(entrustBean.getUSERNAME());
		} else {
			author_container.setVisibility(View.GONE);
		}

		// 0 待受理 1受理中 2已成交 3重选申请中 4已删除
		// 待受理字体为橘黄色，受理中和已成交为蓝色，重选申请中和已删除为红色
		switch (entrustBean.getSTATUS()) {
		case 0: // 待受理
			status.setText("待受理");
			status.setTextColor(mContext.getResources().getColor(
					R.color.text_color_orange));
			break;
		case 1: // 受理中
			status.setText("受理中");
			status.setTextColor(mContext.getResources().getColor(
					R.color.text_color_blue));
			break;
		case 2: // 已成交
			status.setText("已成交");
			status.setTextColor(mContext.getResources().getColor(
					R.color.text_color_blue));
			break;
		case 3: // 重选申请中
			status.setText("重选申请中");
			status.setTextColor(mContext.getResources().getColor(
					R.color.text_color_red));
			break;
		case 4: // 已删除
			status.setText("已删除");
			status.setTextColor(mContext.getResources().getColor(
					R.color.text_color_red));
			break;
		}

		TextView case_type = ViewHolder.get(convertView, R.id.case_type);
		case_type.setText(entrustBean.getCASE_TYPE_NAME());
		TextView title = ViewHolder.get(convertView, R.id.title);
		title.setText(entrustBean.getTITLE());

		TextView city = ViewHolder.get(convertView, R.id.city);
		city.setText(entrustBean.getCITY());

		// 已被查看过的项用特定字体颜色
		String userId;
		// Lawyers are identified by the stored lawyerid and other users by userid. An absent key
		// yields an empty string.
		if (CommonUtils.isLawyer(CommonUtils.user_sp(mContext))) {
			userId = CommonUtils.user_sp(mContext).getString("lawyerid", "");
		} else {
			userId = CommonUtils.user_sp(mContext).getString("userid", "");
		}
		// The constant 2 is passed unchanged to the history lookup along with this item's ID. When
		// it reports true, type, city and author turn grey. Otherwise they get their default black
		// and blue, so a recycled row drops any grey from earlier.
		if (BrowsingHistoryUtils.inHistory(userId, entrustBean.getID(), 2)) {
			case_type.setTextColor(mContext.getResources().getColor(
					R.color.text_color_grey_dark_01));
			city.setTextColor(mContext.getResources().getColor(
					R.color.text_color_grey_dark_01));
			author_label.setTextColor(mContext.getResources().getColor(
					R.color.text_color_grey_dark_01));
			author.setTextColor(mContext.getResources().getColor(
					R.color.text_color_grey_dark_01));
		} else {
			case_type.setTextColor(mContext.getResources().getColor(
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
