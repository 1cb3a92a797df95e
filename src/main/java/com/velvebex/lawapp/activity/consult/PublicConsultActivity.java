/*
 * Shows the reply thread of one public consultation. The asker or the answering lawyer can post
 * replies, and a user can accept the answer with four ratings. initData reads intent extras into
 * three request maps that later requests reuse, and initViews wires the pull-to-refresh frame and
 * the adapter over the shared reviews list. onCreate then picks which controls to show from the
 * consult status and posts runnable to load the list. Every successful load started by runnable
 * schedules the next one three minutes later until onDestroy removes it; sending a reply triggers
 * a refresh, and accepting stores the returned balance and closes the screen.
 */
package com.velvebex.lawapp.activity.consult;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.activity.my.UserAccountActivity;
import com.velvebex.lawapp.adapter.ReviewAdapter;
import com.velvebex.lawapp.bean.ConsultDetailBean;
import com.velvebex.lawapp.bean.ReviewBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.business.AcceptReviewBusinessBean;
import com.velvebex.lawapp.bean.bussiness.ReviewBusinessBean;
import com.velvebex.lawapp.bean.bussiness.SendReviewBusinessBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import com.view.CustomDialog;
import com.view.ptr.MyLoadMoreListViewContainer;

public class PublicConsultActivity extends BaseActivity {
    private Intent intent;
    private String lawer_name;
    private String user_id;
    private String lawyer_id;
    private ConsultDetailBean selected_consult;
    private String accept_lawyer;
    private MyLoadMoreListViewContainer myLoadMoreListViewContainer;
    private PtrFrameLayout mPtrFrameLayout;
    private ListView mListView;
    private LinearLayout review_et_ll;
    private TextView review_btn;
    private EditText review_et;
    private ReviewAdapter reviewAdapter;
    private CustomDialog customDialog;
    private String lawyer_avatar;

    /**
     * Used only as the delay that getReviewList passes when it re-posts runnable after a
     * successful load, in milliseconds (180000 / 60000 = 3 minutes).
     */
    private final long REFRESH_DELAY_TIME = 180000;//三分钟自动刷新一次

    /**
     * Built once in initData; pagesize, caseid and lawerid stay fixed, so every list request asks
     * for the same thread.
     */
    private HashMap<String, String> getReviewMap = new HashMap();
    /**
     * replycontent is overwritten on each send; the sender and receiver keys are set once in
     * initData, depending on the account type.
     */
    private HashMap<String, String> sendReviewMap = new HashMap();
    /**
     * The four rating keys are added only when the accept dialog confirms, just before
     * acceptReview sends this map.
     */
    private HashMap<String, String> acceptReviewMap = new HashMap();
    /**
     * The same list object is handed to ReviewAdapter, so responses clear and refill it in place
     * instead of assigning a new list before notifyDataSetChanged.
     */
    private ArrayList<ReviewBean> reviews = new ArrayList();

    /**
     * Passed as the showProgressDialog flag, so only loads before the first successful response
     * show a progress dialog; later timed loads run silently.
     */
    private boolean isFirstLoad = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6141);
        setContentView(R.layout.review_layout);
        setTitleBar("公开咨询");
        initData();
        initViews();
        initListeners();
        // initData and initViews must already have run, since this check reads selected_consult
        // and the reply views. Status 2 hides the reply box entirely; the label appears only when
        // the lawyer viewing is the one who was accepted.
        if (selected_consult.getSTATUS() == 2) {
            //该咨询已被接收
            if (TextUtils.equals(lawyer_id, selected_consult.getLAWER_ID())) {
                //接收咨询的律师是当前律师
                title_right_tv.setText("已采纳");
            }
        } else {
            //该咨询未被接收
            if (user_id.equals(user_sp.getString("userid", "")) ||
                    lawyer_id.equals(user_sp.getString("lawyerid", ""))) {
                //当前用户是提问者或应答律师,可回复
                review_et_ll.setVisibility(View.VISIBLE);
                // The reply box opens for the asker or the thread's lawyer, but the accept action
                // is offered only to user accounts.
                if (CommonUtils.isUser(user_sp)) {
                    //当前为用户,可提问,采纳　
                    title_right_tv.setText("采纳");
                    // This is the only place the title-right click is wired, so accepting is
                    // impossible when the consult is already accepted or the viewer is not a
                    // participant.
                    title_right_clk.setOnClickListener(this);
                }
            }
        }
        // A zero delay still defers the first load until after onCreate returns; it runs with
        // isFirstLoad true, so that request shows a progress dialog.
        mListView.postDelayed(runnable, 0);

    }

    private void initData() {
        intent = getIntent();
        String consult_id = intent.getStringExtra("consult_id");
        lawyer_id = intent.getStringExtra("lawyer_id");
        selected_consult = (ConsultDetailBean) intent.getSerializableExtra("selected_consult");
        lawer_name = intent.getStringExtra("lawer_name");
        user_id = selected_consult.getUSER_ID();
        accept_lawyer = selected_consult.getLAWER_ID();
        lawyer_avatar = intent.getStringExtra("lawyer_avatar");
        // 2147483647 is Integer.MAX_VALUE, so the server is asked for every reply in a single page
        // and the list is always replaced whole, never appended.
        getReviewMap.put("pagesize", "2147483647");
        getReviewMap.put("caseid", consult_id);
        getReviewMap.put("lawerid", lawyer_id);

        sendReviewMap.put("caseid", consult_id);
        sendReviewMap.put("replycall", "用户");
        sendReviewMap.put("notes", "备注");

        // A lawyer replies from their own lawyer id to the asker (beuserid); a user replies from
        // their own user id to the thread's lawyer (belawerid).
        if (CommonUtils.isLawyer(user_sp)) {
            sendReviewMap.put("lawerid", user_sp.getString("lawyerid", ""));
            sendReviewMap.put("beuserid", user_id);
        } else {
            sendReviewMap.put("userid", user_sp.getString("userid", ""));
            sendReviewMap.put("belawerid", lawyer_id);
        }

        acceptReviewMap.put("cstid", consult_id);
        acceptReviewMap.put("userid", user_sp.getString("userid", ""));
        acceptReviewMap.put("lawerid", lawyer_id);
        // "2" matches the STATUS value that onCreate treats as already accepted.
        acceptReviewMap.put("status", "2");
    }

    private void initViews() {

        review_et_ll = (LinearLayout) findViewById(R.id.review_et_ll);
        review_btn = (TextView) findViewById(R.id.review_btn);
        // Only the label differs for lawyers; the click handling in onClick is the same for both
        // account types.
        if (CommonUtils.isLawyer(user_sp)) {
            review_btn.setText("回复");
        }
        review_et = (EditText) findViewById(R.id.review_et);

        //刷新
        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // Horizontal drags do not start a pull, and each refresh animation lasts at least 1000 ms
        // even if the response comes back sooner.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling starts only when the list is scrolled to its top, so ordinary downward
                // scrolling through replies is not captured.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull uses refreshReviewList, which does not re-post runnable, so manual
                // refreshes never start a second polling chain.
                refreshReviewList();
            }
        });
        mListView = (ListView) findViewById(R.id.load_more_small_image_list_view);
        // A 20 dp blank header gives top spacing. It is added before setAdapter, which older
        // ListView versions require, and it shifts adapter positions by one.
        View marginView = new View(getContext());
        marginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mListView.addHeaderView(marginView);
        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        myLoadMoreListViewContainer.setAutoLoadMore(true);
        myLoadMoreListViewContainer.useDefaultFooter();
        // The adapter gets the consult, lawyer name and avatar once; later loads change only the
        // contents of reviews.
        reviewAdapter = new ReviewAdapter(getContext(), reviews, selected_consult, lawer_name, lawyer_avatar, mImageLoader);
        mListView.setAdapter(reviewAdapter);
    }

    private void initListeners() {
        review_btn.setOnClickListener(this);
        review_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 将listView移动到最后一项
                    mListView.setSelection(mListView.getBottom());
                }
            }
        });
    }

    @Override
    protected void setTitleRightButtonAction(View v) {
        //采纳
        if (customDialog == null) {
            // The first call only constructs the dialog; later calls reuse the same instance and
            // call show() on it.
            customDialog = new CustomDialog(this, new CustomDialog.OnConfirmListener() {
                @Override
                public void comfirm(float evaluate_01, float evaluate_02, float evaluate_03, float evaluate_04) {
                    // The balance is kept as a string in preferences and defaults to "0" when
                    // absent. For example, balance "50" with tip "80" gives 50 < 80, so the toast
                    // shows, the account screen opens and the dialog stays up.
                    double balance = Double.parseDouble(user_sp.getString("balance", "0"));
                    if (balance < Double.valueOf(selected_consult.getTIP())) {
                        ToastUtils.showShort(getContext(), "您的余额不足，请充值");
                        startActivity(new Intent(getContext(), UserAccountActivity.class));
                    } else {
                        // The ratings are cast to int, which drops fractions, so a 4.5 rating is
                        // sent as "4".
                        acceptReviewMap.put("profLevel", String.valueOf((int) evaluate_01));
                        acceptReviewMap.put("profQuality", String.valueOf((int) evaluate_02));
                        acceptReviewMap.put("respSpeed", String.valueOf((int) evaluate_03));
                        acceptReviewMap.put("assess", String.valueOf((int) evaluate_04));
                        acceptReview();
                        // The dialog closes only on this path; the request continues in the
                        // background.
                        customDialog.dismiss();
                    }
                }
            });
        } else {
            customDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.review_btn:
                //发表评论
                if (TextUtils.isEmpty(review_et.getText())) {
                    ToastUtils.showShort(getContext(), "回复内容不能为空");
                } else {
                    if (InputValidateUtils.validate(getContext(), review_et.getText().toString(), "回复内容")) {
                        // The keyboard is hidden only after the text passes validation, so a
                        // rejected reply leaves the user still typing.
                        CommonUtils.hideSoftKeyboard(review_et);
                        sendReviewMap.put("replycontent", review_et.getText().toString());
                        sendReview();
                    }
                }
                break;
        }
    }

    /**
     * Used only by runnable. On success it replaces the thread, scrolls to the end, clears
     * isFirstLoad and schedules the next timed load; on a failed result nothing is rescheduled.
     */
    private void getReviewList(boolean showProgressDialog) {
        post(showProgressDialog, "http://www.lawapp.example/law/if/reply/list", getReviewMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ReviewBusinessBean reviewBusinessBean = gson.fromJson(response, ReviewBusinessBean.class);
                        if (handleRequestResult(reviewBusinessBean)) {
                            reviews.clear();
                            ArrayList<ReviewBean> resultList = reviewBusinessBean.getData().getLstdata();
                            // The server's order is reversed before display, and the list then
                            // jumps to its last row.
                            Collections.reverse(resultList);//倒序排列
                            // When the consult is accepted and the viewer is the accepted lawyer,
                            // a synthetic row is appended after the real replies. It is built from
                            // the asker's id, the consult photo and update date, and a fixed
                            // accepted marker text.
                            if (selected_consult.getSTATUS() == 2 && TextUtils.equals(lawyer_id, accept_lawyer)) {
                                ReviewBean reviewBean = new ReviewBean();
                                reviewBean.setUSER_ID(user_id);
                                reviewBean.setPHOTO(selected_consult.getPHOTO());
                                reviewBean.setCREATE_DATE(selected_consult.getUPDATE_DATE());
                                reviewBean.setREPLY_COMENT("#用户已采纳#");
                                resultList.add(reviewBean);
                            }
                            reviews.addAll(resultList);
                            reviewAdapter.notifyDataSetChanged();
                            mListView.setSelection(mListView.getBottom());//每次都跳到底
                            isFirstLoad = false;
                            mListView.postDelayed(runnable, REFRESH_DELAY_TIME);
                        }
                        // The pull indicator is released whether or not the result was handled, so
                        // a failed response does not leave the header spinning.
                        mPtrFrameLayout.refreshComplete();
                        BasePagedData data = reviewBusinessBean.getData();
                        if (data != null) {
                            // For example, 5 records on page 1 of 1 with pagesize 2147483647 give
                            // isEmpty false, hasMore false and error false; with the maximum page
                            // size the error flag cannot become true.
                            boolean isEmpty = data.getTotalrecord() == 0 ? true : false;
                            boolean hasMore = data.getCurrentpage() != data.getTotalpage() ? true : false;
                            boolean error = data.getTotalrecord() > data.getPagesize() ? true : false;
                            myLoadMoreListViewContainer.loadMoreFinish(isEmpty, hasMore, error);
                        }
                        // Called on every response, including timed loads that never opened a
                        // dialog.
                        CommonUtils.dismissProgressDialog();

                    }

                }, 1);
    }

    /**
     * Same parsing and display as getReviewList, but it neither reschedules runnable nor touches
     * isFirstLoad or the progress dialog. Both the pull gesture and sendReview use it.
     */
    private void refreshReviewList() {
        post(false, "http://www.lawapp.example/law/if/reply/list", getReviewMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ReviewBusinessBean reviewBusinessBean = gson.fromJson(response, ReviewBusinessBean.class);
                        if (handleRequestResult(reviewBusinessBean)) {
                            reviews.clear();
                            ArrayList<ReviewBean> resultList = reviewBusinessBean.getData().getLstdata();
                            Collections.reverse(resultList);
                            if (selected_consult.getSTATUS() == 2 && TextUtils.equals(lawyer_id, accept_lawyer)) {
                                ReviewBean reviewBean = new ReviewBean();
                                reviewBean.setUSER_ID(user_id);
                                reviewBean.setPHOTO(selected_consult.getPHOTO());
                                reviewBean.setCREATE_DATE(selected_consult.getUPDATE_DATE());
                                reviewBean.setREPLY_COMENT("#用户已采纳#");
                                resultList.add(reviewBean);
                            }
                            reviews.addAll(resultList);
                            reviewAdapter.notifyDataSetChanged();
                            mListView.setSelection(mListView.getBottom());
                        }
                        mPtrFrameLayout.refreshComplete();
                        BasePagedData data = reviewBusinessBean.getData();
                        if (data != null) {
                            boolean isEmpty = data.getTotalrecord() == 0 ? true : false;
                            boolean hasMore = data.getCurrentpage() != data.getTotalpage() ? true : false;
                            boolean error = data.getTotalrecord() > data.getPagesize() ? true : false;
                            myLoadMoreListViewContainer.loadMoreFinish(isEmpty, hasMore, error);
                        }

                    }

                }, 1);
    }


    private void sendReview() {
        post(true, "http://www.lawapp.example/law/if/reply/save", sendReviewMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        SendReviewBusinessBean sendReviewBusinessBean = gson.fromJson(response, SendReviewBusinessBean.class);
                        if (handleRequestResult(sendReviewBusinessBean)) {
                            // The box is cleared only after the server accepts the reply, so a
                            // failed send keeps the text for another try.
                            review_et.setText("");
                            refreshReviewList();
                        }
                        CommonUtils.dismissProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures go to both crash-reporting services before the user sees the
                        // toast.
                        CrashReport.postCatchedException(error);
                        TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
                        CommonUtils.dismissProgressDialog();
                        ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
                        // The list is refreshed even after a network error, so the thread shows
                        // what the server actually stored.
                        refreshReviewList();
                    }
                });
    }

    private void acceptReview() {
        post(true, "http://www.lawapp.example/law/if/consulting/update", acceptReviewMap,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AcceptReviewBusinessBean acceptReviewBusinessBean = gson.fromJson(response, AcceptReviewBusinessBean.class);
                        if (handleRequestResult(acceptReviewBusinessBean)) {
                            // The new balance is written back as a string so the next balance
                            // check in the accept dialog reads the amount returned by the server.
                            user_sp.edit().putString("balance", acceptReviewBusinessBean.getData().getBALANCE() + "").apply();
                            finish();
                        }
                        CommonUtils.dismissProgressDialog();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CrashReport.postCatchedException(error);
                        TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
                        CommonUtils.dismissProgressDialog();
                        ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
                        // The screen closes on network failure too, so the user returns to the
                        // previous screen whether or not the accept succeeded.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The three-minute refresh ends with the screen.
        mListView.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Each run makes one getReviewList request, and the next run is scheduled only from that
     * request's successful response, so at most one timed load is pending at a time.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getReviewList(isFirstLoad);
        }
    };
}
