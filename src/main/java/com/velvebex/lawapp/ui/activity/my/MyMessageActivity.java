/*
 * Shows the user's messages in a paged list with pull-to-refresh, infinite scroll and
 * swipe-to-delete. Every load goes through getMessages, which reads the shared mQueryParams;
 * refresh and delete reset it to page 1 and replace the list, while load-more advances page_no and
 * appends. Tapping a message opens the detail screen that matches its type, with a header view
 * shifting list positions by one.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.bussiness.DeleteMessageBusinessBean;
import com.velvebex.lawapp.bean.bussiness.MessageBusinessBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.activity.writ.CustomWritDetailActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.util.ViewHolder;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyMessageActivity extends AppBaseActivity {

    /**
     * Not read by any method here.
     */
    public static final int MYMESSAGE_REQUESTCODE = 307;
    /**
     * 1-based page counter, reset to 1 on refresh and delete, raised by load-more and lowered
     * again by a failed append.
     */
    private int page_no = 1;
    private PtrFrameLayout mPtrFrameLayout;
    private MyLoadMoreListViewContainer myLoadMoreListViewContainer;
    private SwipeMenuListView mListView;
    /**
     * Shared by every request: page fields are rewritten before each load, and the receiver key is
     * added inside getMessages.
     */
    private HashMap<String, String> mQueryParams = new HashMap<>();
    /**
     * Backs the adapter; positions here are one less than list-view positions because of the
     * header view.
     */
    private List<MessageBusinessBean.DataBean> messageBeans = new ArrayList<>();
    private MsgListAdapter mMessageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVariables();
        initViews();
        initData();

        mQueryParams.put("pageno", "1");
        // Evaluates to "10" because page_no is still 1 here.
        mQueryParams.put("pagesize", page_no * 10 + "");
        // Clears the stored unread count as the screen opens; initVariables has already written
        // the same value.
        mUserInfo.edit().putInt("msg_count", 0).apply();


        // The first load shows a progress dialog and replaces any existing items.
        getMessages(true, true);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initVariables() {
        mUserInfo.edit().putInt("msg_count", 0).apply();
    }

    /**
     * 初始化布局中的各控件
     */
    private void initViews() {
        setContentView(R.layout.activity_mymessage);
        setTitleBar("消息中心");

        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // Lets horizontal swipes reach the swipe-menu list instead of starting a pull.
        mPtrFrameLayout.disableWhenHorizontalMove(true);//解决横向滑动的冲突
        mPtrFrameLayout.setLoadingMinTime(1000);

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1 and replaces the list, so items loaded by
                // earlier pages are dropped.
                page_no = 1;
                mQueryParams.put("pageno", page_no + "");
                mQueryParams.put("pagesize", "10");
                getMessages(false, true);
            }

        });
        mListView = (SwipeMenuListView) findViewById(R.id.load_more_small_image_list_view);

        setListViewFace();


        mMessageAdapter = new MsgListAdapter();
        mListView.setAdapter(mMessageAdapter);


        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);

        myLoadMoreListViewContainer.setAutoLoadMore(true);
        myLoadMoreListViewContainer.useDefaultFooter();
        myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // Example: after the first page, page_no becomes 2 and the request asks for pageno
                // "2" with pagesize "10".
                page_no++;
                mQueryParams.put("pageno", page_no + "");
                mQueryParams.put("pagesize", 10 + "");
                // Appends the next page without a dialog. If the request fails, page_no is
                // stepped back.
                getMessages(false, false);
            }
        });
    }

    private void setListViewFace() {
        // Every row gets the same single red delete item, so menu index is not checked in the
        // click handler.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(CommonUtils.dp2px(getContext(), 150));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        mListView.setMenuCreator(creator);


        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The request goes out only after the user confirms in the dialog; cancelling does
                // nothing.
                new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("确认要删除吗？").setNegativeButton("取消", null
                ).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Reads the item at the position passed to the menu callback, and only its
                        // MESSAGE_ID is sent.
                        MessageBusinessBean.DataBean selected_msg = messageBeans.get(position);
                            HashMap<String, String> deleteParams = new HashMap<>();
                            deleteParams.put("messageid", selected_msg.getMESSAGE_ID() + "");
                            deleteMessage(deleteParams);
                    }
                }).show();
                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });

        // A blank 20dp header gives the list a top margin; being the first row, it shifts item
        // positions by one.
        View headerView = new View(getContext());
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mListView.addHeaderView(headerView);


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumpToOtherActivity(parent, view, position, id);
            }
        });
    }

    private void JumpToOtherActivity(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 skips the header margin view
        if (position < 1) {
            return;
        }
        MessageBusinessBean.DataBean messageBean = messageBeans.get(position - 1);
        // Maps the message type to a detail screen: 0 and 1 share the examination screen, 2 to 5
        // and 9 each have their own, and each screen receives TYPE_ID under its own extra key.
        switch (messageBean.getTYPE()) {
            case 0:
            case 1: {
                Intent intent7 = new Intent(getContext(), ExaminationDetailActivity.class);
                intent7.putExtra("enOrderId", messageBean.getTYPE_ID() + "");
                startActivity(intent7);
                break;
            }

            case 2: {
                Intent intent3 = new Intent(this, RoutineWritActivity.class);
                // This case passes TYPE_ID as a long, unlike the others: RoutineWritActivity reads
                // it with getLongExtra.
                intent3.putExtra("orderid", (long) messageBean.getTYPE_ID());
                startActivity(intent3);
                break;
            }

            case 3: {
                Intent intent = new Intent(this, CaseEntrustDetailActivity.class);
                intent.putExtra("case_entrust_id", messageBean.getTYPE_ID() + "");
                startActivity(intent);
                break;
            }
            case 4: {
                Intent intent = new Intent(this, ConsultingDetailActivity.class);
                intent.putExtra("consult_detail_id", messageBean.getTYPE_ID() + "");
                // The extra tells the consulting screen it was opened from the message list.
                intent.putExtra("comFrom", 1);
                startActivity(intent);
                break;
            }
            case 5: {
                Intent intent6 = new Intent(this, CustomWritDetailActivity.class);
                intent6.putExtra("custom_writ_id", messageBean.getTYPE_ID() + "");
                startActivity(intent6);
                break;
            }
            case 9: {
                Intent intent = new Intent();
                intent.setClass(this, TelConsultingDetailActivity.class);
                intent.putExtra("transferUserPKID", messageBean.getTYPE_ID() + "");
                startActivity(intent);
                break;
            }
            // Any other type falls through to the upgrade-app dialog.
            default: {
                UtilsDialog.showUpgradeAppDialog(getContext());
                break;
            }
        }
    }

    private void initData() {

    }


    /**
     * showProgressDialog controls the loading dialog; clearData decides between replacing the list
     * (first page) and appending (next page).
     */
    private void getMessages(boolean showProgressDialog, final boolean clearData) {
        // A lawyer account is queried as receiver by lawyer id, any other account by user id, each
        // read from the stored user info with an empty default.
        if (CommonUtils.isLawyer()) {
            mQueryParams.put("receiverlawyer", mUserInfo.getString("lawyerid", ""));
        } else {
            mQueryParams.put("receiveruser", mUserInfo.getString("userid", ""));
        }

        LawApi.netMessageList(showProgressDialog, mQueryParams, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                MessageBusinessBean messageBusinessBean = gson.fromJson(response, MessageBusinessBean.class);
                // A successful reply with a null result list leaves the list untouched.
                if (handleRequestResult(messageBusinessBean) && messageBusinessBean.getData().getResult() != null) {
                    if (clearData) {
                        messageBeans.clear();
                    }
                    messageBeans.addAll(messageBusinessBean.getData().getResult());
                    mMessageAdapter.notifyDataSetChanged();
                }
                // Refresh and load-more indicators are finished after each reply, whether or not
                // the data was accepted.
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.refreshComplete();
                }

                // The second argument is true and the third false when the page had items; an
                // empty page flips both. This runs only when a result list came back.
                if (messageBusinessBean.getData().getResult() != null && myLoadMoreListViewContainer != null) {
                    myLoadMoreListViewContainer.loadMoreFinish(false, messageBusinessBean.getData().getResult().size() != 0
                            , messageBusinessBean.getData().getResult().size() != 0 ? false : true);
                }
                // The dialog is dismissed in both paths, since any load may have shown one.
                CommonUtils.dismissProgressDialog();
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常,请稍后重试");
                // Only an append moves page_no back; refresh and delete reloads use clearData and
                // stay on page 1.
                if (!clearData && page_no > 1) {
                    page_no--;
                }
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.refreshComplete();
                }
                if (myLoadMoreListViewContainer != null) {
                    // After a failure the container is finished with the same flags as a non-empty
                    // page.
                    myLoadMoreListViewContainer.loadMoreFinish(false, true, false);
                }
            }
        }, this);
    }

    /**
     * Deletes one message on the server and then reloads the first page, replacing the list.
     */
    private void deleteMessage(HashMap<String, String> deleteParams) {
        com.android.volley.Response.Listener<String> listener = new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DeleteMessageBusinessBean deleteMessageBusinessBean = gson.fromJson(response, DeleteMessageBusinessBean.class);
                if (handleRequestResult(deleteMessageBusinessBean)) {
                    ToastUtils.showShort(getContext(), deleteMessageBusinessBean.getResultdesc());
                    // After a successful delete the list is rebuilt from page 1 instead of
                    // removing the row locally.
                    page_no = 1;
                    mQueryParams.put("pageno", page_no + "");
                    mQueryParams.put("pagesize", "10");
                    getMessages(true, true);
                }
            }
        };

        // On a network error the list is reloaded from page 1 anyway, so it reflects the server's
        // state.
        com.android.volley.Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.dismissProgressDialog();
                page_no = 1;
                mQueryParams.put("pageno", page_no + "");
                mQueryParams.put("pagesize", "10");
                getMessages(true, true);
            }
        };


        // Sent with the base class's post helper and a progress dialog, not through LawApi.
        post(true, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/message/delete", deleteParams, listener,
                errorListener);
    }

    /**
     * A view over messageBeans; the adapter holds no data of its own.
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
            // Uses the row position as the id, as messages have no separate local id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when none is passed in, and
            // ViewHolder.get looks up its child views by id.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_message, parent, false);
            }
            final MessageBusinessBean.DataBean selected_msg = messageBeans.get(position);
            TextView msg_type = ViewHolder.get(convertView, R.id.msg_type);
            TextView date = ViewHolder.get(convertView, R.id.date);
            TextView content = ViewHolder.get(convertView, R.id.content);

            // A MSG_TYPE of 0 is labelled as a system message; any other value as a user message.
            msg_type.setText(selected_msg.getMSG_TYPE() == 0 ? "系统消息" : "用户消息");
            // CREATE_DATE is used as milliseconds since the epoch and shown as year-month-day
            // hour:minute.
            date.setText(DateUtils.formatDateWithPattern(new Date(selected_msg.getCREATE_DATE()), "yyyy-MM-dd HH:mm"));

            content.setText(selected_msg.getCONTENT());
            return convertView;
        }
    }
}
