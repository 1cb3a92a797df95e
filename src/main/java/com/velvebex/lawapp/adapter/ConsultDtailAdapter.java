/*
 * Backs a ListView of consultation replies, where each row pairs the ReviewBean and the reply
 * thread at the same index. A row shows the reply time, the lawyer's name and avatar, an adopt
 * button and that thread's comments. getView sets the adopt button from fromActivity, the consult
 * status and the adopted lawyer id. Tapping the button calls acceptReview, which posts an update
 * through LawApi and on success marks the button adopted and posts two EventBus messages. Tapping
 * the avatar opens LawyerDetailActivity for that reply's lawyer.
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
import com.velvebex.lawapp.ui.activity.my.LawyerDetailActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.ViewHolder;
import com.velvebex.lawapp.util.event.ConsultingDetailMessage;
import com.velvebex.lawapp.util.event.RoutineMessage;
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

import org.greenrobot.eventbus.EventBus;

public class ConsultDtailAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    PicassoImageLoader mPicassoImageLoader = null;
    List<ReviewBean> mReviewBeens = new ArrayList<ReviewBean>();
    Context mContext;
    /**
     * Id of the lawyer whose reply was adopted; it is compared against each row's lawyer id when
     * the status is "2".
     */
    String mLawyerid = "";
    String mConsultId = null;
    VolleyWrapper mVolleyWrapper = null;
    private View.OnClickListener mAdoptClickListener;
    /**
     * Only the value "1" enables the adopt button logic; any other value, null included, hides the
     * button on every row.
     */
    private String mFromActivity = "1";
    /**
     * Each inner list is the reply thread rendered under the row at the same index.
     */
    private List<List<EnReplyListBusinessBean.DataBean.ResultBean>> map;
    private String mConsultStatus;

    public ConsultDtailAdapter(String fromActivity, List<List<EnReplyListBusinessBean.DataBean.ResultBean>> map, Context context, List<ReviewBean> reviewBeens, String lawyerid, String consultStatus, PicassoImageLoader PicassoImageLoader, String consultId) {
        this.mPicassoImageLoader = PicassoImageLoader;
        this.mReviewBeens = reviewBeens;
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.mLawyerid = lawyerid;
        this.mConsultId = consultId;
        mConsultStatus = consultStatus;
        mVolleyWrapper = VolleyWrapper.newVolleyWrapper();
        this.map = map;
        mFromActivity = fromActivity;
    }

    @Override
    public int getCount() {
        // Row count is the smaller of the two lists, so neither list is read out of range. For
        // example, 5 reviews and 3 threads give 3 rows.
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
        //根据lawyerId判断是谁的回复  显示用户回复还是律师回复
        TextView consult_time = ViewHolder.get(convertView, R.id.consult_detail_lawyer_detail_reply_time);
        // getCreateDate is taken as epoch milliseconds.
        consult_time.setText(DateUtils.formatDateTime(new Date(reviewBean.getCreateDate())));
        TextView consult_name = ViewHolder.get(convertView, R.id.consult_detail_lawyer_name);
        consult_name.setText(reviewBean.getLAWER_NAME());
        CircleNetImageView img = ViewHolder.get(convertView, R.id.lawyer_avatar);
        // The lawyer id travels in the view tag and is read back in onClick. It is rewritten on
        // each bind, so a recycled row opens the lawyer it currently shows.
        img.setTag("" + reviewBean.getLawyerId());
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is skipped whenever UtilsAntiShake reports a double click.
                if (!UtilsAntiShake.isDoubleClick()) {
                    Intent intent = new Intent(mContext, LawyerDetailActivity.class);
                    intent.putExtra("lawyerid", (String) v.getTag());
                    mContext.startActivity(intent);
                }
            }
        });
        UtilsNetImage.setNetImageUrl(reviewBean.getLAWER_PHOTO(), img);

        final Button adoptBtn = ViewHolder.get(convertView, R.id.adopt);
        //（咨询状态不为2的时候，表示该咨询没有任何一个律师的群众被用户采纳过，侧边放“采纳”按钮）
        //（咨询状态为2的时候，表示该咨询有某个律师的回复被某个用户采纳过，侧边放“已采纳”按钮，不可点击）
        if (mFromActivity != null && mFromActivity.equals("1")) {
            // mConsultStatus is dereferenced without a null check here, so it must be non-null
            // whenever fromActivity is "1".
            if (mConsultStatus.equals("2")) {
                // Status "2" means some reply was already adopted. Only the row whose lawyer id
                // matches mLawyerid shows a disabled "已采纳", and every other row hides the button.
                if (String.valueOf(reviewBean.getLawyerId()).equals(mLawyerid)) {
                    adoptBtn.setVisibility(View.VISIBLE);
                    adoptBtn.setText("已采纳");
                    adoptBtn.setClickable(false);
                } else {
                    adoptBtn.setVisibility(View.INVISIBLE);
                }
            } else {
                adoptBtn.setText("采纳");
                adoptBtn.setClickable(true);
                // The listener captures the row's position and the parent ListView, and it reads
                // the item again at click time.
                mAdoptClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UtilsAntiShake.isDoubleClick()) {
                            acceptReview((ReviewBean) getItem(position), adoptBtn, (ListView) parent);
                        }
                    }
                };
                adoptBtn.setOnClickListener(mAdoptClickListener);
            }
        } else {
            adoptBtn.setVisibility(View.INVISIBLE);
        }

        LinearLayout listViewForScrollView = ViewHolder.get(convertView, R.id.add_view);
        // Recycled rows still hold the comment views from their last bind, so they are cleared
        // before the current thread is added.
        listViewForScrollView.removeAllViews();
        List<EnReplyListBusinessBean.DataBean.ResultBean> list = map.get(position);
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_view, null);
            TextView tv = (TextView) view.findViewById(R.id.lawyer_reply_content);
            // The first comment of the first row is printed bare. Every other comment gets a "律师:"
            // prefix when its lawyerId is non-zero, or "用户:" otherwise.
            if (position == 0 && i == 0) {//第一季顶级评论 不在前面加 律师 用户
                tv.setText(list.get(i).getReplyComment());
            } else {
                if (list.get(i).getLawyerId() != 0) {
                    SpannableString SpanContent = new SpannableString("律师:   " + list.get(i).getReplyComment());
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#3B93FB"));
                    // The span covers characters 0 to 3, which is the two-character label plus its
                    // colon, coloured #3B93FB.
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
     * Sends case id, lawyer id, reply id, an assess value of "5" and status "2" to
     * consultingUpdate. Only when CommonUtils.handleRequestResult accepts the parsed reply does
     * the button turn into a disabled "已采纳" and the list lose its item click listener. A success
     * toast follows, and two EventBus events let their subscribers refresh. A network error only
     * shows a toast and leaves the button unchanged.
     */
    private void acceptReview(ReviewBean reviewBean, final Button adoptBtn, final ListView listView) {
        HttpParams params = new HttpParams();
        params.put("cstid", "" + reviewBean.getCaseId());
        params.put("lawyerid", "" + reviewBean.getLawyerId());
        params.put("replyId", "" + reviewBean.getId());
        params.put("assess", "5");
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
                    //重新刷新消息界面
                    listView.setOnItemClickListener(null);
                    ToastUtils.showShort(mContext, "采纳律师回复成功");
                    EventBus.getDefault().post(new ConsultingDetailMessage());
                    EventBus.getDefault().post(new RoutineMessage());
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
