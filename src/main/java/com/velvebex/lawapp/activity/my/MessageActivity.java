/*
 * Lists the current user's or lawyer's messages in a pull-to-refresh list that loads more as it
 * scrolls and has swipe-to-delete, and opens a screen chosen by each message's type when a row is
 * tapped. Refresh, load-more, resume and post-delete reloads all share the queryParams map, and
 * all of them go through getMessages. getMessages either replaces or appends the list, depending
 * on clear_data. page_no counts the 10-item pages held, so the resume and delete reloads ask for
 * page 1 with a size of page_no*10 to restore everything already shown in a single call.
 * BrowsingHistoryUtils records tapped messages, and the adapter reads that record to color each
 * row's type label.
 */
package com.velvebex.lawapp.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.activity.consult.ConsultDetailActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerConsultDetailActivity;
import com.velvebex.lawapp.activity.entrust.CaseEntrustActivity;
import com.velvebex.lawapp.activity.entrust.CaseEntrustEmptyActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerCaseEntrustDetailActivity;
import com.velvebex.lawapp.activity.legalaid.LegalAidDetailActivity;
import com.velvebex.lawapp.activity.writ.WritCustomDetailActivity;
import com.velvebex.lawapp.bean.EntrustDetailData;
import com.velvebex.lawapp.bean.EntrustLawyerBean;
import com.velvebex.lawapp.bean.MessageBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.bussiness.DeleteMessageBusinessBean;
import com.velvebex.lawapp.bean.business.EntrustDetailBusinessBean;
import com.velvebex.lawapp.bean.business.MessageBusinessBean;
import com.velvebex.lawapp.util.BrowsingHistoryUtils;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.ViewHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

public class MessageActivity extends BaseActivity {
    private PtrFrameLayout mPtrFrameLayout;
    private SwipeMenuListView mListView;
    private MyLoadMoreListViewContainer myLoadMoreListViewContainer;
    /**
     * Number of 10-item pages currently in messageBeans. It starts at 1, pull-to-refresh resets it
     * to 1, and it is incremented only when a load-more response succeeds.
     */
    private int page_no = 1;
    /**
     * Shared request parameters for every list request. initData sets the receiver key once, and
     * each caller overwrites pageno and pagesize before it calls getMessages.
     */
    private HashMap<String, String> queryParams = new HashMap<>();
    /**
     * Backing list for the adapter. Because of the spacer header, list position p maps to index
     * p-1 here.
     */
    private List<MessageBean> messageBeans = new ArrayList<>();
    private MsgListAdapter msgListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6170);
        setContentView(R.layout.activity_message);
        setTitleBar("个人消息");
        // initData must run first so queryParams has the receiver key, and initViews must run
        // before initListeners because the listeners are attached to mListView.
        initData();
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1 with a size covering all loaded pages. For example,
        // after two pages page_no is 2 and pagesize is 20, so returning from a detail screen
        // brings back the same 20 items. clear_data true replaces the list and leaves page_no
        // unchanged.
        queryParams.put("pageno", "1");
        queryParams.put("pagesize", page_no * 10 + "");
        getMessages(true, true);
    }

    private void initData() {
        // Lawyers are queried by the receiverlawer key and all other users by receiveruser, so
        // only one receiver key is ever present.
        if (CommonUtils.isLawyer(user_sp)) {
            queryParams.put("receiverlawer", user_sp.getString("lawyerid", ""));
        } else {
            queryParams.put("receiveruser", user_sp.getString("userid", ""));
        }
        // 已经处于消息页面，更新消息数量
        user_sp.edit().putInt("msg_count", 0).apply();
    }

    private void initViews() {
        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // Horizontal drags, such as the swipe that opens a row's delete menu, do not start a
        // pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // The refresh header stays visible for at least 1000 ms, even when the response arrives
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh drops back to the first page of 10 and replaces the list. It shows no
                // progress dialog because the pull header already shows loading.
                page_no = 1;
                queryParams.put("pageno", page_no + "");
                queryParams.put("pagesize", "10");
                getMessages(false, true);
            }
        });

        mListView = (SwipeMenuListView) findViewById(R.id.load_more_small_image_list_view);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // The delete button is 150 dp wide, converted to pixels for this device.
                deleteItem.setWidth(CommonUtils.dp2px(getContext(), 150));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("确认要删除吗？")
                        .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after the user confirms. The message id is sent to
                        // deleteMessage as a string.
                        MessageBean selected_msg = messageBeans.get(position);
                        HashMap<String, String> deleteParams = new HashMap<String, String>();
                        deleteParams.put("messageid", selected_msg.getMESSAGE_ID() + "");
                        deleteMessage(deleteParams);
                    }
                }).show();
                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });

        // A 20 dp spacer added as a list header. It shifts every item click position up by one,
        // which is why the click handler subtracts 1.
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mListView.addHeaderView(headerMarginView);

        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        // Scrolling near the end of the list triggers onLoadMore without the user tapping the
        // footer.
        myLoadMoreListViewContainer.setAutoLoadMore(true);
        myLoadMoreListViewContainer.useDefaultFooter();

        msgListAdapter = new MsgListAdapter();
        mListView.setAdapter(msgListAdapter);
        myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // The next page is requested, and page_no is advanced only once it has arrived.
                // clear_data false appends the new page to the existing items.
                queryParams.put("pageno", (page_no + 1) + "");
                queryParams.put("pagesize", "10");
                // No progress dialog, because the footer shows the loading state.
                getMessages(false, false);
            }
        });
    }

    private void initListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有头部和底部视图，点击它们时不处理
                if (position < 1 || position > messageBeans.size()) {
                    return;
                }
                MessageBean messageBean = messageBeans.get(position - 1);
                // TYPE selects the target screen, from 0 for a plain message detail through 6 for
                // a custom writ detail. Any other value opens nothing, but the message is still
                // recorded as viewed below.
                switch (messageBean.getTYPE()) {
                    case 0: {
                        Intent messageDetailIntent = new Intent(getContext(), MessageDetailActivity.class);
                        messageDetailIntent.putExtra("selected_msg", messageBean);
                        startActivity(messageDetailIntent);
                        break;
                    }

                    case 1: {
                        // Lawyers get the same TYPE_ID twice, under both cstid and
                        // consult_detail_id. Other users get only cstid.
                        if (CommonUtils.isLawyer(user_sp)) {
                            Intent consultDetailIntent = new Intent(getContext(), LawyerConsultDetailActivity.class);
                            consultDetailIntent.putExtra("cstid", messageBean.getTYPE_ID() + "");
                            consultDetailIntent.putExtra("consult_detail_id", messageBean.getTYPE_ID() + "");
                            startActivity(consultDetailIntent);
                        } else {
                            Intent consultDetailIntent = new Intent(getContext(), ConsultDetailActivity.class);
                            consultDetailIntent.putExtra("cstid", messageBean.getTYPE_ID() + "");
                            startActivity(consultDetailIntent);
                        }
                        break;
                    }

                    case 2: {
                        // This local map shadows the field, so the entrust lookup does not disturb
                        // the list's paging parameters.
                        HashMap<String, String> queryParams = new HashMap<>();
                        queryParams.put("entrustid", messageBean.getTYPE_ID() + "");
                        // The entrust detail is fetched before navigating because the target
                        // screen, its tab and its extras depend on the entrust's status and its
                        // list of accepting lawyers.
                        post(true, "https://www.lawapp.example/law/if/entrust/detail", queryParams, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                EntrustDetailBusinessBean entrustDetailBusinessBean = gson.fromJson(response, EntrustDetailBusinessBean.class);
                                // If the result check fails, CaseEntrustEmptyActivity opens
                                // instead of a detail screen.
                                if (handleRequestResult(entrustDetailBusinessBean, true, false, null)) {
                                    EntrustDetailData entrustDetailData = entrustDetailBusinessBean.getData();
                                    if (CommonUtils.isLawyer(user_sp)) {
                                        Intent intent = new Intent(getContext(), LawyerCaseEntrustDetailActivity.class);
                                        intent.putExtra("case_entrust_id", entrustDetailData.getID());
                                        intent.putExtra("is_appoint", entrustDetailData.getIS_APPOINT());
                                        startActivity(intent);
                                    } else {
                                        int status = entrustDetailData.getSTATUS();
                                        Intent intent = new Intent(getContext(), CaseEntrustActivity.class);
                                        intent.putExtra("entrust_id", entrustDetailData.getID());
                                        intent.putExtra("status", status);
                                        intent.putExtra("is_appoint", entrustDetailData.getIS_APPOINT());
                                        intent.putExtra("trade_type", entrustDetailData.getWAY());
                                        // With no accept list at all, the screen opens on tab 1.
                                        if (entrustDetailData.getEntrustacceptlist() == null) {
                                            intent.putExtra("selectedPageIndex", 1);
                                        } else {
                                            ArrayList<EntrustLawyerBean> entrustLawyerBeans = entrustDetailData.getEntrustacceptlist().getLstdata();
                                            // Status picks the tab. Status 0 with no lawyers opens
                                            // tab 1, status 0 with an appointed lawyer opens tab 1
                                            // with that lawyer, and status 0 without one opens tab
                                            // 2. Statuses 1 to 3 open tab 3 with the matched
                                            // lawyer and its rating fields. Any other status
                                            // leaves selectedPageIndex unset.
                                            switch (status) {
                                                case 0: {
                                                    int lawyer_count = entrustLawyerBeans.size();
                                                    if (lawyer_count == 0) {
                                                        intent.putExtra("selectedPageIndex", 1);
                                                    } else {
                                                        if (entrustDetailData.getIS_APPOINT() == 1) {
                                                            String selected_lawyer_id = entrustDetailData.getLAWER_ID();
                                                            EntrustLawyerBean selected_lawyer = null;
                                                            for (EntrustLawyerBean entrustLawyerBean : entrustLawyerBeans) {
                                                                /**
                                                                 * 与selected_lawyer_id进行比较时，
                                                                 * 要将LAWER_ID转换成字符串形式
                                                                 */
                                                                if (selected_lawyer_id.equals(entrustLawyerBean.getLAWER_ID() + "")) {
                                                                    selected_lawyer = entrustLawyerBean;
                                                                    break;
                                                                }
                                                            }
                                                            // The lawyer is matched by comparing getLAWER_ID()
                                                            // with the entrust's LAWER_ID. If no entry matches,
                                                            // selected_lawyer stays null.
                                                            intent.putExtra("selected_lawyer", selected_lawyer);
                                                            intent.putExtra("accept_status", selected_lawyer.getSTATUS());
                                                            intent.putExtra("selectedPageIndex", 1);
                                                        } else {
                                                            intent.putExtra("selectedPageIndex", 2);
                                                        }
                                                    }
                                                    break;
                                                }

                                                case 1:
                                                case 2:
                                                case 3: {
                                                    String selected_lawyer_id = entrustDetailData.getLAWER_ID();
                                                    EntrustLawyerBean selected_lawyer = null;
                                                    for (EntrustLawyerBean entrustLawyerBean : entrustLawyerBeans) {
                                                        /**
                                                         * 与selected_lawyer_id进行比较时，
                                                         * 要将LAWER_ID转换成字符串形式
                                                         */
                                                        if (selected_lawyer_id.equals(entrustLawyerBean.getLAWER_ID() + "")) {
                                                            selected_lawyer = entrustLawyerBean;
                                                            break;
                                                        }
                                                    }
                                                    // evaluated is added only when ASSESS is nonzero.
                                                    // For zero the extra is absent rather than false.
                                                    if (entrustDetailData.getASSESS() != 0) {
                                                        intent.putExtra("evaluated", true);
                                                    }
                                                    intent.putExtra("selected_lawyer", selected_lawyer);
                                                    intent.putExtra("PROF_LEVEL", entrustDetailData.getPROF_LEVEL());
                                                    intent.putExtra("PROF_QUALITY", entrustDetailData.getPROF_QUALITY());
                                                    intent.putExtra("RESP_SPEED", entrustDetailData.getRESP_SPEED());
                                                    intent.putExtra("ASSESS", entrustDetailData.getASSESS());
                                                    intent.putExtra("selectedPageIndex", 3);
                                                    intent.putExtra("is_paid", selected_lawyer.getIS_PAID());
                                                    break;
                                                }
                                            }
                                        }
                                        // The intent is started for every status, including those
                                        // the switch does not handle.
                                        startActivity(intent);
                                    }
                                } else {
                                    startActivity(new Intent(getContext(), CaseEntrustEmptyActivity.class));
                                }
                                // Dismisses this request's progress dialog on both the success and
                                // the failure path.
                                CommonUtils.dismissProgressDialog();
                            }
                        }, 1);
                        break;
                    }

                    case 3: {
                        Intent writOrderDetailIntent = new Intent(getContext(), WritOrderDetailActivity.class);
                        // TYPE_ID is passed with its own type here, while the consult and entrust
                        // cases pass it as a string.
                        writOrderDetailIntent.putExtra("writ_order_id", messageBean.getTYPE_ID());
                        startActivity(writOrderDetailIntent);
                        break;
                    }

                    case 4: {
                        Intent legalAidDetailIntent = new Intent(getContext(), LegalAidDetailActivity.class);
                        legalAidDetailIntent.putExtra("id", messageBean.getTYPE_ID());
                        startActivity(legalAidDetailIntent);
                        break;
                    }

                    case 5: {
                        // 进入步骤1页面
                        Intent joinStepIntent = new Intent(getContext(), JoinStep1Activity.class);
                        startActivity(joinStepIntent);
                        break;
                    }

                    case 6: {
                        Intent writCustomDetailIntent = new Intent(getContext(), WritCustomDetailActivity.class);
                        writCustomDetailIntent.putExtra("id", messageBean.getTYPE_ID());
                        startActivity(writCustomDetailIntent);
                        break;
                    }
                }
                // 用户浏览记录
                String userId;
                if (CommonUtils.isLawyer(user_sp)) {
                    userId = user_sp.getString("lawyerid", "");
                } else {
                    userId = user_sp.getString("userid", "");
                }
                BrowsingHistoryUtils.record(userId, messageBeans.get(position - 1).getID() + "", 0);
            }
        });
    }

    /**
     * show_progress_dialog controls the blocking dialog. clear_data true replaces the list and
     * leaves page_no alone. false appends and advances page_no only on success. For example, with
     * page_no 1, load-more sends pageno 2, and a good response sets page_no to 2.
     */
    private void getMessages(boolean show_progress_dialog, final boolean clear_data) {
        post(show_progress_dialog, "https://www.lawapp.example/law/if/message/list", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MessageBusinessBean messageBusinessBean = gson.fromJson(response, MessageBusinessBean.class);
                if (handleRequestResult(messageBusinessBean)) {
                    if (clear_data) {
                        messageBeans.clear();
                    } else {
                        page_no++;
                    }
                    messageBeans.addAll(messageBusinessBean.getData().getLstdata());
                    msgListAdapter.notifyDataSetChanged();
                }
                // Called whatever the result, so the pull header always retracts.
                mPtrFrameLayout.refreshComplete();
                BasePagedData<?> pagedData = messageBusinessBean.getData();
                // Footer state is updated only when the response carries paged data.
                if (pagedData != null) {
                // isEmpty is true when totalrecord is 0. hasMore stays true until currentpage
                // equals totalpage, so currentpage 3 of totalpage 3 ends loading. The third flag
                // is true only when totalrecord exceeds pagesize, so 8 records with pagesize 10
                // gives false.
                boolean isEmpty = pagedData.getTotalrecord() == 0;
                boolean hasMore = pagedData.getCurrentpage() != pagedData.getTotalpage();
                boolean ptrFrameLayoutEnable = pagedData.getTotalrecord() > pagedData.getPagesize();
                myLoadMoreListViewContainer.loadMoreFinish(isEmpty, hasMore, ptrFrameLayoutEnable);
                }
                CommonUtils.dismissProgressDialog();
            }
        }, 1);
    }

    /**
     * On success the server's description is shown as a toast, and all loaded pages are reloaded
     * the same way as in onResume. A failed result check triggers no reload.
     */
    private void deleteMessage(HashMap<String, String> deleteParams) {
        post(true, "https://www.lawapp.example/law/if/message/delete", deleteParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DeleteMessageBusinessBean deleteMessageBusinessBean = gson.fromJson(response, DeleteMessageBusinessBean.class);
                if (handleRequestResult(deleteMessageBusinessBean)) {
                    ToastUtils.showShort(getContext(), deleteMessageBusinessBean.getResultdesc());
                    queryParams.put("pageno", "1");
                    queryParams.put("pagesize", page_no * 10 + "");
                    getMessages(true, true);
                }
                CommonUtils.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are reported to both crash services. The list is still reloaded
                // so it matches what the server holds.
                CrashReport.postCatchedException(error);
                TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
                CommonUtils.dismissProgressDialog();
                queryParams.put("pageno", "1");
                queryParams.put("pagesize", page_no * 10 + "");
                getMessages(true, true);
            }
        });
    }

    /**
     * Counts only messages. The ListView adds its header separately, so adapter position 0 is the
     * first message.
     */
    private class MsgListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messageBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return messageBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, not the message ID.
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled row to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message, parent, false);
            }
            MessageBean selected_msg = messageBeans.get(position);

            TextView msg_type = ViewHolder.get(convertView, R.id.msg_type);
            TextView date = ViewHolder.get(convertView, R.id.date);
            TextView content = ViewHolder.get(convertView, R.id.content);

            // MSG_TYPE 0 is labelled as a system message, and every other value as a user message.
            msg_type.setText(selected_msg.getMSG_TYPE() == 0 ? "系统消息" : "用户消息");
            // CREATE_DATE is treated as epoch milliseconds through new Date(long).
            date.setText(DateUtils.formatDateWithPattern(new Date(selected_msg.getCREATE_DATE()), "yyyy-MM-dd HH:mm:ss"));
            content.setText(selected_msg.getCONTENT());

            // 是否已浏览过的判断
            String userId;
            if (CommonUtils.isLawyer(user_sp)) {
                userId = user_sp.getString("lawyerid", "");
            } else {
                userId = user_sp.getString("userid", "");
            }
            // Viewed messages get a grey type label and unviewed ones black. Both branches set the
            // color because recycled rows keep their previous color.
            if (BrowsingHistoryUtils.inHistory(userId, selected_msg.getID() + "", 0)) {
                msg_type.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
            } else {
                msg_type.setTextColor(getResources().getColor(android.R.color.black));
            }

            return convertView;
        }
    }
}
