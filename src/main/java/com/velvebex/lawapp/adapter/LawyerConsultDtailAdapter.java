/*
 * Backs a ListView of consultation replies, where each row pairs the ReviewBean and the reply
 * thread at the same index. A row shows the reply time, the lawyer's name and avatar, the thread's
 * comments and an adopt button. The button depends on who is signed in: it appears only when the
 * review's beUserId equals the stored userid and CommonUtils.isUser() is true. Tapping it calls
 * acceptReview, which posts an update through LawApi and on success marks the button adopted.
 * Unlike the other consult adapter, this one posts no EventBus events.
 */
package com.velvebex.lawapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.ReviewBean;
import com.velvebex.lawapp.bean.bussiness.ConsultingUpdateBean;
import com.velvebex.lawapp.bean.bussiness.EnReplyListBusinessBean;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.ui.activity.my.LawyerDetailActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.ViewHolder;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.HttpParams;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;
import com.velvebex.lawapp.util.image.PicassoImageLoader;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.util.image.netImage.UtilsNetImage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LawyerConsultDtailAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    PicassoImageLoader mPicassoImageLoader = null;
    List<ReviewBean> mReviewBeens = new ArrayList<ReviewBean>();
    Context mContext;
    /**
     * Stored from the constructor but never read by the code here.
     */
    String mLawyerid = null;
    String mConsultId = null;
    VolleyWrapper mVolleyWrapper = null;
    String name;
    private View.OnClickListener mAdoptClickListener;
    private String mConsultStatus;
    private List<List<EnReplyListBusinessBean.DataBean.ResultBean>> map;


    public LawyerConsultDtailAdapter(String consultStatus, List<List<EnReplyListBusinessBean.DataBean.ResultBean>> map, Context context, List<ReviewBean> reviewBeens, String lawyerid, String name, PicassoImageLoader PicassoImageLoader, String consultId) {
        this.mPicassoImageLoader = PicassoImageLoader;
        this.mReviewBeens = reviewBeens;
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.mLawyerid = lawyerid;
        this.mConsultId = consultId;
        this.name = name;
        mConsultStatus = consultStatus;
        mVolleyWrapper = VolleyWrapper.newVolleyWrapper();
        this.map = map;
    }

    @Override
    public int getCount() {
        // Row count is the smaller of the two lists, so neither is indexed past its end. For
        // example, 4 reviews and 6 threads give 4 rows.
        return mReviewBeens.size() <= map.size() ? mReviewBeens.size() : map.size();
    }

    @Override
    public Object getItem(int position) {
        return mReviewBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_consult_detail_replist, parent, false);
        }
        final ReviewBean reviewBean = (ReviewBean) getItem(position);
        TextView consult_time = ViewHolder.get(convertView, R.id.consult_detail_lawyer_detail_reply_time);
        consult_time.setText(DateUtils.formatDateTime(new Date(reviewBean.getCreateDate())));
        TextView consult_name = ViewHolder.get(convertView, R.id.consult_detail_lawyer_name);
        consult_name.setText(reviewBean.getLAWER_NAME());
        CircleNetImageView img = ViewHolder.get(convertView, R.id.lawyer_avatar);
        // The lawyer id rides in the view tag and is rewritten on each bind, so a recycled avatar
        // opens the lawyer its row now shows.
        img.setTag("" + reviewBean.getLawyerId());
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UtilsAntiShake.isDoubleClick()) {
                    Intent intent = new Intent(mContext, LawyerDetailActivity.class);
                    intent.putExtra("lawyerid", (String) v.getTag());
                    mContext.startActivity(intent);
                }
            }
        });
        UtilsNetImage.setNetImageUrl(reviewBean.getLAWER_PHOTO(), img);
        final Button adoptBtn = ViewHolder.get(convertView, R.id.adopt);
        // The signed-in user's id comes from the application's userInfo store. When no id is
        // stored it defaults to "-1", which makes the adopt button hidden.
        String userid = LawApplication.getInstance().userInfo().getString("userid", "-1");
        if (String.valueOf(reviewBean.getBeUserId()).equals(userid)) {

            // When the consult status is "2", the adoption is read from each review's own status.
            // Only a review with status "2" shows a disabled "已采纳", and the list's item clicks are
            // switched off.
            if (mConsultStatus != null && mConsultStatus.equals("2")) {
                if (mReviewBeens.get(position).getStatus() != null && mReviewBeens.get(position).getStatus().equals("2")) {
                    adoptBtn.setVisibility(View.VISIBLE);
                    adoptBtn.setText("已采纳");
                    adoptBtn.setClickable(false);
                    ((ListView) parent).setOnItemClickListener(null);
                } else {
                    adoptBtn.setVisibility(View.INVISIBLE);
                }
            } else {
                // The click listener is rebuilt on every bind. It captures the position and
                // parent, and the button is made visible again in case a recycled row had hidden
                // it.
                mAdoptClickListener = null;
                if (mAdoptClickListener == null) {
                    mAdoptClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!UtilsAntiShake.isDoubleClick()) {
                                acceptReview((ReviewBean) getItem(position), adoptBtn, (ListView) parent);
                            }
                        }
                    };
                    adoptBtn.setVisibility(View.VISIBLE);
                    adoptBtn.setText("采纳");
                    adoptBtn.setClickable(true);
                    adoptBtn.setOnClickListener(mAdoptClickListener);
                } else {
                    adoptBtn.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            adoptBtn.setVisibility(View.INVISIBLE);
        }
        //普通用户是否显示采纳按钮
        if (!CommonUtils.isUser()) {
            adoptBtn.setVisibility(View.INVISIBLE);
        }
        LinearLayout listViewForScrollView = ViewHolder.get(convertView, R.id.add_view);
        // Clears the comment views a recycled row kept from its previous bind before the current
        // thread is added.
        listViewForScrollView.removeAllViews();
        List<EnReplyListBusinessBean.DataBean.ResultBean> list = map.get(position);
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_view, null);
            TextView tv = (TextView) view.findViewById(R.id.lawyer_reply_content);
            // The first comment of row 0 is shown bare. Every other comment gets a "律师:" prefix
            // when its lawyerId is non-zero, or "用户:" otherwise, and the first 3 characters are
            // coloured #3B93FB.
            if (position == 0 && i == 0) {//第一季顶级评论 不在前面加 律师 用户
                tv.setText(list.get(i).getReplyComment());
            } else {
                if (list.get(i).getLawyerId() != 0) {
                    SpannableString SpanContent = new SpannableString("律师:   " + list.get(i).getReplyComment());
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#3B93FB"));
                    SpanContent.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tv.setText(SpanContent);
                } else {
                    SpannableString SpanContent = new SpannableString("用户:   " + list.get(i).getReplyComment());
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#3B93FB"));
                    SpanContent.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tv.setText(SpanContent);
                }

            }
            listViewForScrollView.addView(view);
        }
        return convertView;
    }

    /**
     * Posts the case id, lawyer id, a replyId filled from getLawyerId and status "2" to
     * consultingUpdate. Only when handleRequestResult accepts the parsed reply does the button
     * show a disabled "已采纳" and the list lose item clicks. A network error just shows a toast.
     */
    private void acceptReview(ReviewBean reviewBean, final Button adoptBtn, final ListView listView) {
        HttpParams params = new HttpParams();
        params.put("cstid", "" + reviewBean.getCaseId());
        params.put("lawyerid", "" + reviewBean.getLawyerId());
        params.put("replyId", "" + reviewBean.getLawyerId());
        params.put("status", "2");

        LawApi.consultingUpdate(params, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Gson gson = new Gson();
                ConsultingUpdateBean loginBeen = gson.fromJson(response, ConsultingUpdateBean.class);
                if (CommonUtils.handleRequestResult(mContext, loginBeen)) {
                    adoptBtn.setText("已采纳");
                    adoptBtn.setClickable(false);
                    listView.setOnItemClickListener(null);
                    ToastUtils.showShort(mContext, "采纳律师回复成功");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                ToastUtils.showShort(mContext, "网络异常，轻稍后重试");
            }
        });
    }

}
