/*
 * Shows a consultation's title and content together with the lawyers' reply threads, and lets the
 * user answer a lawyer. getConsultDetail runs on every resume and on each ConsultingDetailMessage
 * event; its callback fills the text views, records the status and the answering lawyer, reverses
 * the reply list and hands it to GetLawyerReplyListThread. That task fetches each reply's thread
 * in the background, one blocking request at a time, and its onPostExecute builds a fresh adapter
 * pairing each thread with its reply. When the activity is opened with comFrom 1, tapping a row
 * opens a dialog whose text goes to replay, and a successful save reloads the detail. Because
 * onDestroy unbinds the views, both response handlers first check a view field for null.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.adapter.ConsultDtailAdapter;
import com.velvebex.lawapp.bean.ConsultDetailBean;
import com.velvebex.lawapp.bean.ReviewBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.bussiness.ConsultDetailBusinessBean;
import com.velvebex.lawapp.bean.bussiness.EnReplyListBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.ConsultingDetailMessage;
import com.velvebex.lawapp.util.http.volley.customrequest.BasicPostStringRequest;
import com.velvebex.lawapp.widget.L;
import com.velvebex.lawapp.widget.ListViewForScrollView;
import com.velvebex.lawapp.widget.SettingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultingDetailActivity extends AppBaseActivity {
    @Bind(R.id.consult_detail_title)
    TextView mConsultDetailTitle;
    @Bind(R.id.consult_detail_content)
    TextView mConsultDetailContent;
    @Bind(R.id.consult_detail_lawyer)
    ListViewForScrollView mConsultDetailLawyer;
    @Bind(R.id.consult_detial_empty)
    TextView mConsultDetialEmpty;
    /**
     * 获取咨询详情的请求参数
     */
    HashMap<String, String> mGetConsultDetailParams = new HashMap<>();
    /**
     * 解析原评论bean的容器类
     */
    private ArrayList<ReviewBean> mReplyList = new ArrayList<>();

    private List<List<ReviewBean>> mListListTest = new ArrayList<>();
    /**
     * 请求律师回复列表的参数
     */
    HashMap<String, String> mQueryMap = new HashMap<>();
    /**
     * 从activity传入的咨询id
     */
    private String mConsultId;
    /**
     * 从activity传入区别跳转来源
     */
    private int mComFrom;
    /**
     * 设置Listview的适配器
     */
    private ConsultDtailAdapter mAdapter;
    /**
     * 咨询详情的bean类
     */
    private ConsultDetailBean mConsultDetailBean;
    /**
     * 当前订单的状态
     */
    private String mConsultStatus;
    /**
     * 回复的律师id
     */
    private String mBeLawyerId = "";
    /**
     * 判断来自哪个activity
     */
    private String mFromActivity = "1";

    /**
     * setContentView must come before ButterKnife.bind so the views exist to be bound; EventBus
     * registration comes last, after the intent extras have been read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_detail_new);
        ButterKnife.bind(this);
        setTitleBar("咨询详情");
        initVariables();
        initViews();
        EventBus.getDefault().register(this);

    }

    /**
     * Unbinding nulls the view fields while requests may still be in flight; the response handlers
     * return early when they find those fields null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Prefixing with "" turns a missing string extra into the text "null" instead of a null
     * reference, so later put and equals calls don't throw. The field's initial "1" is always
     * replaced here, and comFrom falls back to 0 when absent.
     */
    private void initVariables() {
        mConsultId = "" + getIntent().getStringExtra("consult_detail_id");
        mComFrom = getIntent().getIntExtra("comFrom", 0);
        mFromActivity = "" + getIntent().getStringExtra("from_activity");
    }

    private void initViews() {

    }

    /**
     * Loading here rather than in onCreate means the page is refetched each time it comes back to
     * the foreground, including the first time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //网络请求，获取详细的信息
        getConsultDetail();
    }

    /**
     * 回复评论后刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConsultingDetailMessage messageEvent) {
        // notifyDataSetChanged acts on the adapter from the previous load before the new request
        // returns; the fresh adapter is only set later, in onPostExecute.
        getConsultDetail();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 网络请求，获取详细的信息
     */
    private void getConsultDetail() {
        // The same map is reused across calls. pagesize is sent as 2147483647, asking for every
        // reply in a single page.
        mGetConsultDetailParams.put("cstid", mConsultId);
        mGetConsultDetailParams.put("pagesize", String.valueOf(Integer.MAX_VALUE));
        Response.Listener<String> resultListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                CommonUtils.dismissProgressDialog();
                // The progress dialog is dismissed first; a response that arrives after the views
                // were unbound is then dropped.
                if (mConsultDetialEmpty == null) {
                    return;
                }
                try {
                    ConsultDetailBusinessBean businessBean = gson.fromJson(result, ConsultDetailBusinessBean.class);
                    // The page is filled only for a successful result that carries data.
                    // Otherwise, and on any exception thrown while parsing or filling the views,
                    // the empty-state text is shown.
                    if (handleRequestResult(businessBean) && businessBean.getData() != null) {
                        mConsultDetailBean = businessBean.getData();
                        mConsultDetialEmpty.setVisibility(View.GONE);
                        // The title bar shows 我的事务-咨询 only when the consultation's USER_ID equals
                        // the userid stored in mUserInfo.
                        if (mConsultDetailBean.getUSER_ID().equals(mUserInfo.getString("userid", ""))) {
                            mTitleBarMiddleText.setText("我的事务-咨询");
                        } else {
                            mTitleBarMiddleText.setText("咨询详情");
                        }
                        mConsultDetailTitle.setText(mConsultDetailBean.getTITLE());
                        mConsultDetailContent.setText(mConsultDetailBean.getCONTENT());
                        // Status is compared as text. Only status "2" records the lawyer id;
                        // otherwise mBeLawyerId keeps its earlier value, which is "" on the first
                        // load.
                        mConsultStatus = "" + mConsultDetailBean.getSTATUS();
                        if (mConsultStatus.equals("2")) {
                            mBeLawyerId = "" + mConsultDetailBean.getLAWYER_ID();
                        }
                        //原评论列表
                        mReplyList = mConsultDetailBean.getReplylist().getLstdata();
                        // With no replies no task runs, so an adapter from an earlier load stays
                        // in place.
                        if (mReplyList != null && mReplyList.size() != 0) {//若有回复评论，则请求解析回复评论
                            //反向集合
                            Collections.reverse(mReplyList);
                            // The task receives mReplyList itself, so the adapter and the click
                            // handler later index the same reversed list that the requests were
                            // made from.
                            new GetLawyerReplyListThread().execute(mReplyList);
                        }
                    } else {
                        mConsultDetialEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                    mConsultDetialEmpty.setVisibility(View.VISIBLE);
                }
            }
        };
        post(true, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/consulting/detail", mGetConsultDetailParams, resultListener, 30);
    }

    /**
     * 异步请求
     */
    private class GetLawyerReplyListThread extends AsyncTask<ArrayList<ReviewBean>, Void, String[]> {

        @Override
        protected String[] doInBackground(ArrayList<ReviewBean>... params) {
            int size = params[0].size();
            String[] responseList = new String[size];
            for (int i = 0; i < size; i++) {
                ReviewBean reviewBean = params[0].get(i);
                // The shared map is refilled for each entry with that reply's lawyer id, the
                // maximum page size and the consultation id.
                mQueryMap.put("lawerid", "" + reviewBean.getLawyerId());
                mQueryMap.put("pagesize", String.valueOf(Integer.MAX_VALUE));
                mQueryMap.put("caseid", mConsultId);
                // The future serves as both the success and the error listener, so get either
                // returns the body or throws an ExecutionException that wraps the Volley error.
                RequestFuture<String> requestFuture = RequestFuture.newFuture();
                L.e(CommonData.REMOTE_REQUEST_URL_HTTP + "/if/reply/list" + mQueryMap.toString());
                BasicPostStringRequest basicPostStringRequest = new BasicPostStringRequest(Request.Method.POST,
                        CommonData.REMOTE_REQUEST_URL_HTTP + "/if/reply/list", mQueryMap,
                        requestFuture, requestFuture);
                basicPostStringRequest.setTag("lawyerReplyList");
                mVolleyWrapper.getRequestQueue().add(basicPostStringRequest);
                try {
                    // Blocking is allowed because doInBackground runs off the main thread. Each
                    // request waits up to 10 s, so three replies that all time out take about 30 s
                    // and yield three nulls.
                    String result = requestFuture.get(10, TimeUnit.SECONDS);
                    responseList[i] = result;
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
        protected void onPostExecute(String[] result) {
            // Same guard as in the detail callback: an activity already destroyed has no list view
            // to fill.
            if (mConsultDetailLawyer == null) {
                return;
            }
            int size = result.length;
            List<List<EnReplyListBusinessBean.DataBean.ResultBean>> resultList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                EnReplyListBusinessBean reviewBusinessBean =
                        gson.fromJson(result[i], EnReplyListBusinessBean.class);
                // Entries failing the check get an empty list, so resultList stays aligned with
                // mReplyList.
                if (handleRequestResult(reviewBusinessBean) && reviewBusinessBean.getData() != null) {
                    List<EnReplyListBusinessBean.DataBean.ResultBean> reviewBeen = reviewBusinessBean.getData().getResult();
                    // Each thread is reversed in place, as the outer list was, before it goes to
                    // the adapter.
                    Collections.reverse(reviewBeen);
                    resultList.add(reviewBeen);
                } else {
                    resultList.add(new ArrayList<EnReplyListBusinessBean.DataBean.ResultBean>());
                }
            }
            // A new adapter is built on every load rather than updated. It gets the per-reply
            // threads together with the reply list, lawyer id, status and source captured by the
            // detail callback.
            mAdapter = new ConsultDtailAdapter(mFromActivity, resultList, getContext(), mReplyList, mBeLawyerId, mConsultStatus, mPImageLoader, mConsultId);
            mConsultDetailLawyer.setAdapter(mAdapter);
            // Only comFrom 1 makes rows tappable; any other value clears a listener left by an
            // earlier load.
            if (mComFrom == 1) {
                mConsultDetailLawyer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        // Taps that isDoubleClick flags are ignored, so a quick repeat does not
                        // open a second dialog.
                        if (!UtilsAntiShake.isDoubleClick()) {
                            final SettingDialog settingDialog = new SettingDialog(getContext());
                            settingDialog.setOnConfirmClickListener(new SettingDialog.OnConfirmClickListener() {
                                @Override
                                public boolean onConfirmClickListener(String text) {
                                    // Empty text only shows a toast. The dialog is dismissed
                                    // explicitly only in the callback that runs after a successful
                                    // save.
                                    if (TextUtils.isEmpty(text)) {
                                        ToastUtils.showShort(getContext(), "回复内容不能为空");
                                    } else {
                                        // Row position i indexes mReplyList directly, matching the
                                        // order the adapter was built from. The case and lawyer
                                        // ids come from that reply, the name from mUserInfo, and
                                        // the notes are the fixed text 备注.
                                        replay(mReplyList.get(i).getCaseId() + "", mUserInfo.getString("relName", ""), text, "备注", mReplyList.get(i).getLawyerId() + "", new ReplayCallBack() {
                                            @Override
                                            public void callBack() {
                                                settingDialog.dismiss();
                                                getConsultDetail();
                                            }
                                        });
                                    }
                                    return false;
                                }
                            }).setTitle("回复")
                                    .showMe();
                        }
                    }
                });
            } else {
                mConsultDetailLawyer.setOnItemClickListener(null);
            }
        }
    }

    /**
     * 回复
     */
    private String replay(String caseid, String replyCall, String replyContext, String notes, String belawyerid, final ReplayCallBack back) {
        HashMap<String, String> map = new HashMap<>();
        map.put("caseid", caseid);
        map.put("replycall", replyCall);
        map.put("replycontent", replyContext);
        map.put("notes", notes);
        map.put("belawyerid", belawyerid);
        map.put("userid", CommonUtils.getUserId());
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BaseBusinessBean businessBean = gson.fromJson(response, BaseBusinessBean.class);
                if (handleRequestResult(businessBean)) {
                    if (back != null) {
                        back.callBack();
                    }
                }
            }
        };
        post(false, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/reply/save", map, listener);
        return null;
    }

    /**
     * Lets the caller react after a successful save; the row handler uses it to close the dialog
     * and reload the detail.
     */
    private interface ReplayCallBack {
        void callBack();
    }

}
