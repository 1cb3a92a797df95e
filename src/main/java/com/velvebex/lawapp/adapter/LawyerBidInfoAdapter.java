/*
 * Shows the lawyers who bid on an entrustment and picks one of two layouts per row by LAWER_LEVEL.
 * Level 2 uses the official team layout with avatar, name and bid. Every other level uses
 * lawyer_bid_info, which adds a certification mark, work years, skill field and a five-star
 * rating. convertView is not reused: each call inflates the layout that matches that row's level.
 * In both layouts the bid label and amount get rotate animations, and tapping the avatar opens
 * FansDetailActivity for that lawyer with the current user's id taken from the stored preferences.
 */
package com.velvebex.lawapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.my.FansDetailActivity;
import com.velvebex.lawapp.bean.LawyerBean;
import com.velvebex.lawapp.util.image.PicassoImageLoader;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LawyerBidInfoAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;

	private List<LawyerBean> lawyerBeans = new ArrayList<LawyerBean>();

	private PicassoImageLoader mImageLoader;

	public LawyerBidInfoAdapter(Context context, ArrayList<LawyerBean> list,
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
	    
	    // Holds whichever layout the level check below inflates; both branches assign it before
	    // the return.
	    View view = null;
	    
	    LawyerBean lawyerBean = getItem(position);
	    
		//官方律师团队
	    if(lawyerBean.getLAWER_LEVEL() == 2){
	        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_official_legal_team_for_entrust, parent,false);
	        
	        // setFillAfter keeps each animation's rotated end state after it finishes, so the
	        // label and amount stay turned instead of snapping back.
	        Animation rotate_right_pivot_0 = AnimationUtils.loadAnimation(mContext,
                    R.anim.rotate_right_pivot_0);// 动画
            rotate_right_pivot_0.setFillAfter(true);
	        TextView bid_text = ViewHolder.get(view, R.id.bid_text);
	        bid_text.setAnimation(rotate_right_pivot_0);
	        
	        Animation rotate_right_pivot_50 = AnimationUtils.loadAnimation(mContext,
                    R.anim.rotate_right_pivot_50);// 动画
            rotate_right_pivot_50.setFillAfter(true);
	        TextView bid_amount = ViewHolder.get(view, R.id.bid_amount);
	        // The amount shown is BID_PRICE passed through MathUtils.formatMoneyTo2DotInString,
	        // with a yuan sign in front.
	        bid_amount.setText("¥" +MathUtils.formatMoneyTo2DotInString(lawyerBean.getBID_PRICE()));
	        bid_amount.setAnimation(rotate_right_pivot_50);
	        ImageView avatar = ViewHolder.get(view, R.id.avatar);
            mImageLoader.displayImageForAvatar(lawyerBean.getPHOTO(), avatar);
            // The handler reads userid from the preferences at click time, falling back to "-1",
            // which parses to -1. It sends this row's LAWERID, parsed as a long, as attenlawerid.
            avatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext,FansDetailActivity.class);
                    i.putExtra("userid", Long.parseLong(CommonUtils.user_sp(mContext).getString("userid", "-1")));
                    i.putExtra("attenlawerid", Long.parseLong(lawyerBean.getLAWERID()));
                    mContext.startActivity(i);
                    
                }
            });

            final TextView name = ViewHolder.get(view, R.id.name);
            name.setText(lawyerBean.getREL_NAME());

	        
	    }else{//非官方律所
	        
	        // For non-official rows this layout is inflated with the adapter's own inflater, while
	        // the official branch uses one built from the parent's context.
	        view = mLayoutInflater.inflate(R.layout.lawyer_bid_info, parent, false);
	        ImageView avatar = ViewHolder.get(view, R.id.avatar);
	        TextView name = ViewHolder.get(view, R.id.name);
           
	        Animation rotate_right_pivot_0 = AnimationUtils.loadAnimation(mContext,
                    R.anim.rotate_right_pivot_0);// 动画
            rotate_right_pivot_0.setFillAfter(true);
	        TextView bid_text = ViewHolder.get(view, R.id.bid_text);
	        bid_text.setAnimation(rotate_right_pivot_0);
	        
	        Animation rotate_right_pivot_50 = AnimationUtils.loadAnimation(mContext,
                    R.anim.rotate_right_pivot_50);// 动画
            rotate_right_pivot_50.setFillAfter(true);
	        TextView bid_amount = ViewHolder.get(view, R.id.bid_amount);
            bid_amount.setText("¥" +MathUtils.formatMoneyTo2DotInString(lawyerBean.getBID_PRICE()));
            bid_amount.setAnimation(rotate_right_pivot_50);
	        ImageView certification_01 = ViewHolder.get(view, R.id.certification_01);
	        TextView years_location = ViewHolder.get(view, R.id.years_location);
	        TextView skill = ViewHolder.get(view, R.id.skill);
	        
	        mImageLoader.displayImageForAvatar(lawyerBean.getPHOTO(), avatar);
	        avatar.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext,FansDetailActivity.class);
                    i.putExtra("userid", Long.parseLong(CommonUtils.user_sp(mContext).getString("userid", "-1")));
                    i.putExtra("attenlawerid", Long.parseLong(lawyerBean.getLAWERID()));
                    mContext.startActivity(i);
                    
                }
            });
            name.setText(lawyerBean.getREL_NAME());
            // Level 1 shows the certification mark; any other level that reaches this branch hides
            // it.
            if (lawyerBean.getLAWER_LEVEL() == 1) {
                certification_01.setVisibility(View.VISIBLE);
            } else {
                certification_01.setVisibility(View.GONE);
            }
            
    
            // An empty or null WORK_TIME shows as zero years, that is "工作年限: 0年".
            String years = "0";
            
            if(!TextUtils.isEmpty(lawyerBean.getWORK_TIME())){
                years =  lawyerBean.getWORK_TIME();
            }
    
            years_location.setText("工作年限: " + years + "年");
    
            skill.setText(lawyerBean.getGOOD_FIELD());
    
            // All five stars start as rate_star_02, so only the stars filled from the average
            // below become rate_star_01.
            ImageView rate_star_01 = ViewHolder.get(view, R.id.rate_star_01);
            rate_star_01.setImageResource(R.drawable.rate_star_02);
            ImageView rate_star_02 = ViewHolder.get(view, R.id.rate_star_02);
            rate_star_02.setImageResource(R.drawable.rate_star_02);
            ImageView rate_star_03 = ViewHolder.get(view, R.id.rate_star_03);
            rate_star_03.setImageResource(R.drawable.rate_star_02);
            ImageView rate_star_04 = ViewHolder.get(view, R.id.rate_star_04);
            rate_star_04.setImageResource(R.drawable.rate_star_02);
            ImageView rate_star_05 = ViewHolder.get(view, R.id.rate_star_05);
            rate_star_05.setImageResource(R.drawable.rate_star_02);
    
            // The stars are collected in order, so index i is star i+1 when the loop fills them.
            List<ImageView> rateStars = new ArrayList<ImageView>();
            rateStars.add(rate_star_01);
            rateStars.add(rate_star_02);
            rateStars.add(rate_star_03);
            rateStars.add(rate_star_04);
            rateStars.add(rate_star_05);
    
            String assess = lawyerBean.getLAWYER_ASSESS();
            TextView value1 = ViewHolder.get(view, R.id.assess_count);
            TextView value2 = ViewHolder.get(view, R.id.assess_avg);
            value1.setText("");
            value2.setText("");
    
            // Here the assessment must split into exactly five bar-separated parts, and only the
            // first two are shown: the count with 单 and the average. For example, "8|4.2|a|b|c"
            // shows "8单" and "4.2". Any other shape leaves both fields empty and no star filled.
            if (!TextUtils.isEmpty(assess) && assess.contains("|")) {
                String[] array = assess.split("\\|");
                if (array.length == 5) {
    
                    value1.setText(array[0] + "单");
                    value2.setText(array[1]);
    
                    // The value MathUtils.ceil returns for the average text is the number of
                    // leading stars filled. With 3, stars one to three switch to rate_star_01 and
                    // stars four and five stay rate_star_02.
                    int avg = MathUtils.ceil(array[1]);
                    for (int i = 0; i < avg; i++) {
                        rateStars.get(i).setImageResource(R.drawable.rate_star_01);
                    }
    
                }
            }
	    }
	    
	    return view;
	}
}
