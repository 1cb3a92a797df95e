/*
 * Shows one consultation and lets a lawyer post a reply to it. The consult id from the intent is
 * posted to the consulting detail endpoint. On success the title, content and avatar are filled
 * in, and the reply list is reversed and handed to a background task. That task fetches each
 * reply's lawyer thread one request at a time, then builds the list adapter on the main thread.
 * Sending a reply posts the form and, on success, reloads the whole detail so the list is rebuilt.
 * mConsultDetailBean must be loaded before a reply can be sent or the adapter built.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.adapter.LawyerConsultDtailAdapter;
import com.velvebex.lawapp.bean.ConsultDetailBean;
import com.velvebex.lawapp.bean.ReviewBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.bussiness.ConsultDetailBusinessBean;
import com.velvebex.lawapp.bean.bussiness.EnReplyListBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.HttpParams;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;
import com.velvebex.lawapp.util.http.volley.customrequest.BasicPostStringRequest;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.util.image.netImage.UtilsNetImage;
import com.velvebex.lawapp.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LawyerConsultDetailActivity extends AppNewBaseActivity {
    @Bind(R.id.consult_detail_title)
    TextView mConsultDetailTitle;
    @Bind(R.id.consult_detail_content)
    TextView mConsultDetailContent;

    @Bind(R.id.consult_detail_lawyer)
    ListViewForScrollView mConsultDetailLawyer;

    @Bind(R.id.consult_detial_empty)
    TextView mConsultDetialEmpty;
    @Bind(R.id.reply_content)
    EditText mReplyContent;
    @Bind(R.id.angry_btn)
    Button mAngryBtn;
    /**
     * Replaced by the server's list on each detail load; the background task and the adapter both
     * index into it, so their entries line up with it.
     */
    private ArrayList<ReviewBean> mReplyList = new ArrayList<>();
    private String mConsultId;
    private int mComFrom;

    @Bind(R.id.consult_pic)
    CircleNetImageView mAvatar;
    private LawyerConsultDtailAdapter mAdapter;
    private ConsultDetailBean mConsultDetailBean;
    /**
     * Shared by every iteration of the background loop, which overwrites the same three keys
     * before building each request.
     */
    HashMap<String, String> mQueryMap = new HashMap<>();
    private String mConsultStatus;
    private List<List<ReviewBean>> mListListTest = new ArrayList<>();

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_lawyer_consulting_detail);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Defaults to 0 when the intent carries no comFrom extra.
        mComFrom = getIntent().getIntExtra("comFrom", 0);
        mConsultId = getIntent().getStringExtra("consult_detail_id");
    }

    @Override
    protected void initViews() {
        setTitleBar("咨询详情");
    }

    @Override
    protected void loadData() {

        getConsultDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Runs from loadData and again after a reply is saved; each run rebuilds the reply list and
     * the adapter from scratch.
     */
    private void getConsultDetail() {
        HashMap<String, String> mGetConsultDetailParams = new HashMap<>();
        mGetConsultDetailParams.put("cstid", mConsultId);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ConsultDetailBusinessBean consultDetailBusinessBean = gson.fromJson(response, ConsultDetailBusinessBean.class);
                if (handleRequestResult(consultDetailBusinessBean)) {
                    mConsultDetailBean = consultDetailBusinessBean.getData();
                    // Appending "" turns a null title or content into the text "null" instead of
                    // passing null to setText.
                    mConsultDetailTitle.setText(mConsultDetailBean.getTITLE() + "");
                    mConsultDetailContent.setText(mConsultDetailBean.getCONTENT() + "");
                    //拿到咨询回复列表
                    mConsultStatus = mConsultDetailBean.getSTATUS() + "";
                    // A null or empty lstdata skips the fetch, so no new adapter is set and the
                    // list view keeps its previous one.
                    mReplyList = mConsultDetailBean.getReplylist().getLstdata();
                    if (mReplyList != null && mReplyList.size() != 0) {
                        // Reversal is in place: server order [A, B, C] becomes [C, B, A], and the
                        // task's results are collected in this reversed order.
                        Collections.reverse(mReplyList);
                        new GetLawyerReplyListThread().execute(mReplyList);
                    }
                    if (!TextUtils.isEmpty(mConsultDetailBean.getPHOTO())) {
                        UtilsNetImage.setNetImageUrl(mConsultDetailBean.getPHOTO(), mAvatar);
                    }
                } else {
                    mConsultDetialEmpty.setVisibility(View.VISIBLE);
                }
                // The progress dialog is dismissed on both the accepted and the rejected path.
                CommonUtils.dismissProgressDialog();

            }
        };
        // A network error takes the same route as a rejected result: the empty-state view is shown
        // and the dialog is dismissed.
        VolleyWrapper.newVolleyWrapper().post("consultDetail", CommonData.REMOTE_REQUEST_URL_HTTP + "/if/consulting/detail",
                mGetConsultDetailParams, listener, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mConsultDetialEmpty.setVisibility(View.VISIBLE);
                        CommonUtils.dismissProgressDialog();
                    }
                }, 30);
    }

    @OnClick({R.id.angry_btn})
    public void onClick(View v) {
        // Taps that fall inside the anti-shake window are dropped before any input checks.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.angry_btn:
//                点击回复评论 咨询id,咨询人id
                if (TextUtils.isEmpty(mReplyContent.getText().toString())) {
                    ToastUtils.showShort(this, "回复内容不能为空");
                } else if (this.mConsultDetailBean == null) {
                    // The detail must be loaded first, because the case id and the replied-to user
                    // id are read from it.
                    ToastUtils.showShort(this, "咨询详情尚未加载");
                } else {
                    // The reply text is sent twice, as replycontent and as notes; the reply name
                    // and lawyer id come from the stored user info.
                    HttpParams queryParams = new HttpParams();
                    queryParams.put("caseid", this.mConsultDetailBean.getID());  //咨询记录主键，
                    queryParams.put("replycall", this.mUserInfo.getString("relName", ""));//回复人称呼
                    queryParams.put("replycontent", this.mReplyContent.getText().toString());   //回复内容
                    queryParams.put("notes", this.mReplyContent.getText().toString());  //备注
                    queryParams.put("lawyerid", this.mUserInfo.getString("lawyerid", "4808"));//回复律师id
                    queryParams.put("beuserid", this.mConsultDetailBean.getUSER_ID());//被回复人id
                    //              顾问回复API
                    LawApi.enReplySave(queryParams, new HttpCallBack<String>() {
                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            BaseBusinessBean voBaseBusinessBean = gson.fromJson(response, BaseBusinessBean.class);
                            // On success the detail is fetched again, which re-runs the reply task
                            // and replaces the adapter, and only then is the input box cleared.
                            if (handleRequestResult(voBaseBusinessBean)) {
                                ToastUtils.showShort(LawyerConsultDetailActivity.this, voBaseBusinessBean.getResultdesc());
                                getConsultDetail();
                                mReplyContent.setText("");
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                            ToastUtils.showShort(LawyerConsultDetailActivity.this, "回复失败");
                        }
                    });
                }

                break;
        }

    }


    private interface ReplayCallBack {
        void callBack();

    }

    /**
     * Fetches each reply's lawyer thread off the main thread, waiting on one request before
     * sending the next, so results come back in the same order as the reply list.
     */
    private class GetLawyerReplyListThread extends AsyncTask<ArrayList<ReviewBean>, Void, String[]> {
        @Override
        protected String[] doInBackground(ArrayList<ReviewBean>... params) {
            // params[0] is the reversed mReplyList, and responseList has one slot per reply in
            // that order.
            int size = params[0].size();
            String[] responseList = new String[size];
            for (int i = 0; i < size; i++) {
                ReviewBean review = params[0].get(i);
                mQueryMap.put("lawerid", review.getLawyerId() + "");
                // pagesize is sent as the text of Integer.MAX_VALUE, 2147483647.
                mQueryMap.put("pagesize", Integer.MAX_VALUE + "");
                mQueryMap.put("caseid", mConsultId + "");
                // The RequestFuture is passed as both the listener and the error listener, so this
                // thread can wait for the result with get.
                RequestFuture<String> asyncRequest = RequestFuture.newFuture();
                BasicPostStringRequest request = new BasicPostStringRequest(
                        Request.Method.POST, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/reply/list",
                        mQueryMap, asyncRequest, asyncRequest);
                request.setTag("lawyerReplyList");
                // The request joins the shared queue; the thread then blocks for up to 10 seconds
                // on this one request.
                mVolleyWrapper.getRequestQueue().add(request);
                try {
                    // On interruption, a failed request or the 10 second timeout, the slot stays
                    // null and the loop moves on. Three slow replies can therefore hold the task
                    // for about 30 seconds.
                    responseList[i] = asyncRequest.get(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                }
            }
            return responseList;
        }

        @Override
        protected void onPostExecute(String[] strings) {
            int size = strings.length;
            // One entry per reply in mReplyList, in the same order, because the adapter pairs
            // lists[i] with mReplyList[i]. A failed or timed-out thread gets an empty entry.
            List<List<EnReplyListBusinessBean.DataBean.ResultBean>> lists = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // gson returns null for a null slot, and that null is what handleRequestResult
                // receives.
                EnReplyListBusinessBean reviewBusinessBean = gson.fromJson(strings[i], EnReplyListBusinessBean.class);
                if (handleRequestResult(reviewBusinessBean)) {
                    List<EnReplyListBusinessBean.DataBean.ResultBean> reviewBeen = reviewBusinessBean.getData().getResult();
                    // Each thread is reversed in place, just as the reply list was.
                    Collections.reverse(reviewBeen);
                    lists.add(reviewBeen);
                } else {
                    lists.add(new ArrayList<EnReplyListBusinessBean.DataBean.ResultBean>());
                }
            }
            // The adapter receives the status text, the per-reply threads, the reversed reply list
            // and fields of the loaded detail. Each run of the task replaces any earlier adapter.
            mAdapter = new LawyerConsultDtailAdapter(
                    mConsultStatus, lists,
                    LawyerConsultDetailActivity.this, mReplyList,
                    mConsultDetailBean.getLAWER_ID(), mConsultDetailBean.getUSERNAME(),
                    mPImageLoader, mConsultId + "");
            mConsultDetailLawyer.setAdapter(mAdapter);
        }

    }
}
