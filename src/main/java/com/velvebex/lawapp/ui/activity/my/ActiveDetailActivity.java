/*
 * Shows one promotional activity from a single request. onCreate finds the views, reads the id
 * from the intent and sends the request at once, together with the current user id. A successful
 * reply is parsed with gson. When it is accepted and carries data, setData fills the title,
 * content and optional cover. A network failure only shows a toast and leaves the views empty.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.json.common.ActiveDetailJsonV2;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;

import java.util.HashMap;

/**
 * 活动详情：显示一个活动（封面、标题、内容），活动ID由 JumpManager.jumpToActiveDetailActivity 以
 * "promotionalActivityId" 传入。
 */
public class ActiveDetailActivity extends AppBaseActivity {

    private ImageView mCoverIv;
    private TextView mTitleTv;
    private TextView mContentTv;

    private String mPromotionalActivityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_detail);
        setTitleBar("活动详情");
        mCoverIv = (ImageView) findViewById(R.id.active_detail_cover_iv);
        mTitleTv = (TextView) findViewById(R.id.active_detail_title_tv);
        mContentTv = (TextView) findViewById(R.id.active_detail_content_tv);

        mPromotionalActivityId = getIntent().getStringExtra("promotionalActivityId");
        getActiveDetail();
    }

    /**
     * 获取活动详情
     */
    private void getActiveDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("promotionalActivityId", mPromotionalActivityId);
        // The user id goes with the activity id, so the server sees which user asks for the
        // detail.
        params.put("userId", CommonUtils.getUserId());
        LawApi.netActiveDetail(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                ActiveDetailJsonV2 activeDetail = gson.fromJson(response, ActiveDetailJsonV2.class);
                // setData reads the data's fields, so it runs only when handleRequestResult
                // accepts the reply and the data is non-null.
                if (handleRequestResult(activeDetail) && activeDetail.getData() != null) {
                    setData(activeDetail.getData());
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    private void setData(ActiveDetailJsonV2.ActiveDetailData data) {
        mTitleTv.setText(data.getTitle());
        mContentTv.setText(data.getContent());
        // A null or empty cover URL hides the image view, so no empty frame is left. Otherwise the
        // view is made visible again before the loader fills it.
        if (TextUtils.isEmpty(data.getCoverUrl())) {
            mCoverIv.setVisibility(View.GONE);
        } else {
            mCoverIv.setVisibility(View.VISIBLE);
            mPImageLoader.displayImage(data.getCoverUrl(), mCoverIv);
        }
    }
}
