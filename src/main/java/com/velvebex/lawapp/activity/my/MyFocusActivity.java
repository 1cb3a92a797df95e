/*
 * Shows a paged list of the accounts that one user or lawyer follows, loaded from the server with
 * pull-to-refresh and automatic load-more. onCreate reads the subject from the launching Intent
 * and initData turns it into query parameters. Every fetch through getFocusList reuses the shared
 * queryParams map, with page_no written into it before each request. Results accumulate in
 * fansBeans, which FocusListAdapter renders, and tapping a row opens FansDetailActivity. When the
 * viewer is looking at their own list, each row gets a button that calls focus or unfocus, flips
 * the row's status locally and stores the returned counters in user_sp.
 */
package com.velvebex.lawapp.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.bean.FansBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.bussiness.FansBusinessBean;
import com.velvebex.lawapp.bean.business.FocusBusinessBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.ViewHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.testin.agent.TestinAgent;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

public class MyFocusActivity extends BaseActivity {

    private PtrFrameLayout mPtrFrameLayout;
    private ListView mListView;
    private MyLoadMoreListViewContainer myLoadMoreListViewContainer;
    /**
     * Current page number. It is reset to 1 on refresh and after a follow or unfollow error, and
     * load-more increments it before sending the request.
     */
    private int page_no = 1;
    /**
     * Request parameters shared by every list fetch. initData sets the subject id and type once,
     * and the pageno entry is overwritten in place; the first fetch from onCreate is sent before
     * any pageno entry is put here.
     */
    private HashMap<String, String> queryParams = new HashMap<>();
    /**
     * Rows behind the adapter: a refresh replaces them and load-more appends to them. Adapter
     * index i appears at list position i + 1 because of the header spacer.
     */
    private List<FansBean> fansBeans = new ArrayList<>();

    private FocusListAdapter focusListAdapter;

    /**
     * Launching intent, kept so getView can repeat the ownership check for every row.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6140);
        setContentView(R.layout.activity_my_focus);
        intent = getIntent();
        setTitleBar("TA的关注");

        // Compares the intent's id with the logged-in account's stored id, using lawyerid or
        // userid according to the account type, and switches to the own-list title on a match. If
        // the extra is absent and no id is stored, both sides are -1 and the comparison still
        // matches.
        if (CommonUtils.isLawyer(user_sp)) {
            if (intent.getLongExtra("lawyerid", -1) == Long.parseLong(user_sp.getString("lawyerid", "-1")))
                setTitleBar("我的关注");
        } else {
            if (intent.getLongExtra("userid", -1) == Long.parseLong(user_sp.getString("userid", "-1")))
                setTitleBar("我的关注");
        }

        // Order matters here: initData must fill queryParams before the fetch, and initViews must
        // create the adapter, footer container and refresh layout that the response handler
        // touches.
        initData();
        initViews();
        initListeners();
        getFocusList(true, true);
    }

    private void initData() {
        // A lawyerid extra takes precedence over userid. type is sent as "1" with a lawyer id and
        // "0" otherwise; with neither extra present, userid "-1" is sent.
        if (intent.getLongExtra("lawyerid", -1) != -1) {
            queryParams.put("lawyerid", intent.getLongExtra("lawyerid", -1) + "");
            queryParams.put("type", "1");
        } else {
            queryParams.put("userid", intent.getLongExtra("userid", -1) + "");
            queryParams.put("type", "0");
        }
    }

    private void initViews() {

        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        mPtrFrameLayout.disableWhenHorizontalMove(true);// 解决横竖冲突
        // Keeps the refresh header showing for at least 1000 ms, even when the response arrives
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts at page 1 and passes clearData=true so the response replaces
                // the rows instead of appending. No progress dialog is shown because the pull
                // header already indicates loading.
                page_no = 1;
                queryParams.put("pageno", page_no + "");
                getFocusList(false, true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only while the list is scrolled to its top. mListView is
                // assigned further down in initViews, but before any pull can happen.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        mListView = (ListView) findViewById(R.id.load_more_small_image_list_view);
        // A 20dp spacer added as a list header. It shifts every data row down by one position,
        // which onItemClick compensates for.
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mListView.addHeaderView(headerMarginView);

        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        myLoadMoreListViewContainer.setAutoLoadMore(true);
        myLoadMoreListViewContainer.useDefaultFooter();
        focusListAdapter = new FocusListAdapter();
        mListView.setAdapter(focusListAdapter);
        myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // The page advances before the request is sent, and the response is appended. For
                // example, after page 2 has loaded, the next scroll to the end requests pageno 3.
                page_no++;
                queryParams.put("pageno", page_no + "");
                getFocusList(false, false);
            }
        });
    }

    private void initListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header margin view; anything past the data is the footer
                if (position < 1 || position > fansBeans.size())
                    return;
                // Subtracts one for the header, so list position 1 maps to fansBeans index 0.
                FansBean selected_item = fansBeans.get(position - 1);
                Intent intent = new Intent(getContext(), FansDetailActivity.class);
                // The detail screen receives the logged-in account's own id, not the list owner's,
                // plus whichever followed id the row carries. A row whose ATTEN_USER_ID is -1 is
                // treated as a followed lawyer.
                if (CommonUtils.isLawyer(user_sp)) {
                    intent.putExtra("lawyerid", Long.parseLong(user_sp.getString("lawyerid", "-1")));
                } else {
                    intent.putExtra("userid", Long.parseLong(user_sp.getString("userid", "-1")));
                }
                if (selected_item.getATTEN_USER_ID() != -1)
                    intent.putExtra("attenuserid", selected_item.getATTEN_USER_ID());
                else
                    intent.putExtra("attenlawerid", selected_item.getATTEN_LAWER_ID());
                startActivity(intent);
            }
        });
    }

    private void getFocusList(boolean showProgressDialog, final boolean clearData) {
        post(showProgressDialog, "http://www.lawapp.example/law/if/userattention/list", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                FansBusinessBean fansBusinessBean = gson.fromJson(response, FansBusinessBean.class);
                // Rows are merged only when handleRequestResult accepts the parsed result.
                // refreshComplete and dismissProgressDialog run either way, so both the pull
                // header and the dialog close.
                if (handleRequestResult(fansBusinessBean)) {

                    if (clearData)
                        fansBeans.clear();
                    fansBeans.addAll(fansBusinessBean.getData().getLstdata());
                    focusListAdapter.notifyDataSetChanged();
                    BasePagedData<?> pagedData = fansBusinessBean.getData();
                    // Footer state comes from the paging data. Example: totalrecord 25, pagesize
                    // 10, currentpage 2 of 3 gives not empty, more to load and paged. On page 3
                    // hasMore becomes false, so auto load-more stops.
                    boolean isEmpty = pagedData.getTotalrecord() == 0;
                    boolean hasMore = pagedData.getCurrentpage() != pagedData.getTotalpage();
                    boolean hasPage = pagedData.getTotalrecord() > pagedData.getPagesize();
                    myLoadMoreListViewContainer.loadMoreFinish(isEmpty, hasMore, hasPage);
                }
                mPtrFrameLayout.refreshComplete();
                CommonUtils.dismissProgressDialog();
            }
        }, 1);
    }

    private void focus(HashMap<String, String> focusParams) {
        post(true, "http://www.lawapp.example/law/if/userattention/save", focusParams, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                FocusBusinessBean focusBusinessBean = gson.fromJson(response, FocusBusinessBean.class);
                if (handleRequestResult(focusBusinessBean)) {
                    // ATTEN_NUMBER is split on a pipe, escaped because split takes a regex. The
                    // first part is stored as focus_count and the second as fans_count, so "12|30"
                    // stores 12 and 30. Any other shape leaves the stored counters unchanged.
                    String attention = focusBusinessBean.getData().getATTEN_NUMBER();
                    if (!TextUtils.isEmpty(attention)) {
                        String[] attention_array = attention.split("\\|");
                        if (attention_array.length == 2) {
                            user_sp.edit().putString("focus_count", attention_array[0]).apply();
                            user_sp.edit().putString("fans_count", attention_array[1]).apply();
                        }
                    }
                    ToastUtils.showShort(getContext(), focusBusinessBean.getResultdesc());
                }
                CommonUtils.dismissProgressDialog();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // By the time a request fails, the click has already flipped the row's icon and
                // status. Reloading page 1 with clearData replaces the rows with the server's
                // current list and discards that local change.
                CrashReport.postCatchedException(error);
                TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
                page_no = 1;
                queryParams.put("pageno", page_no + "");
                getFocusList(true, true);
            }
        });
    }

    private void unfocus(HashMap<String, String> unfocusParams) {
        // Mirrors focus but posts to the delete endpoint. Its parameters carry an extra type "0"
        // that the click handler adds.
        post(true, "http://www.lawapp.example/law/if/userattention/delete", unfocusParams, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                FocusBusinessBean focusBusinessBean = gson.fromJson(response, FocusBusinessBean.class);
                if (handleRequestResult(focusBusinessBean)) {
                    String attention = focusBusinessBean.getData().getATTEN_NUMBER();
                    if (!TextUtils.isEmpty(attention)) {
                        String[] attention_array = attention.split("\\|");
                        if (attention_array.length == 2) {
                            user_sp.edit().putString("focus_count", attention_array[0]).apply();
                            user_sp.edit().putString("fans_count", attention_array[1]).apply();
                        }
                    }
                    ToastUtils.showShort(getContext(), focusBusinessBean.getResultdesc());
                }
                CommonUtils.dismissProgressDialog();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same recovery as in focus: report the error, close the dialog, then reload the
                // first page so the locally flipped status is replaced by server data.
                CrashReport.postCatchedException(error);
                TestinAgent.uploadException(getContext(), "调用服务器端接口报错", error);
                CommonUtils.dismissProgressDialog();
                ToastUtils.showShort(getContext(), "网络异常，请稍后重试。");
                page_no = 1;
                queryParams.put("pageno", page_no + "");
                getFocusList(true, true);
            }
        });
    }

    /**
     * Indexes fansBeans directly with positions that exclude the header. The ListView adds the
     * header offset around this adapter.
     */
    private class FocusListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fansBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return fansBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row is inflated only when no view is offered, and child
            // lookups go through ViewHolder.get on the reused row.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_focus, parent, false);
            }

            final FansBean selected_item = fansBeans.get(position);
            final ImageView avatar = ViewHolder.get(convertView, R.id.avatar);
            TextView name = ViewHolder.get(convertView, R.id.name);
            TextView note = ViewHolder.get(convertView, R.id.note);
            final ImageView focus_img = ViewHolder.get(convertView, R.id.focus_img);
            // Status 0 shows the add icon and any other value shows the remove icon. The icon is
            // set on every bind so a recycled row never keeps the previous item's icon.
            focus_img.setImageDrawable(getResources().getDrawable(selected_item.getStatus() == 0 ? R.drawable.fans_add : R.drawable.fans_remove));

            // An ATTEN_USER_ID of -1 means the followed party is a lawyer, so the lawyer photo and
            // name are used. A missing consult title falls back to a placeholder note.
            if (selected_item.getATTEN_USER_ID() != -1) {
                mImageLoader.displayImageForAvatar(selected_item.getATTENUSERPHOTO(), avatar);
                name.setText(selected_item.getATTENUSERNAME());
            } else {
                mImageLoader.displayImageForAvatar(selected_item.getATTENLAWYERPHOTO(), avatar);
                name.setText(selected_item.getATTENLAWYERNAME());
            }
            note.setText(TextUtils.isEmpty(selected_item.getCONSULTTITLE()) ? "暂无信息" : selected_item.getCONSULTTITLE());

            // Same ownership check as in onCreate, recomputed for every row. The button is shown
            // only on the viewer's own list, and it is set GONE otherwise so recycled rows do not
            // keep it visible.
            boolean is_self = false;
            View btn_focus = ViewHolder.get(convertView, R.id.btn_focus);
            if (CommonUtils.isLawyer(user_sp)) {
                if (intent.getLongExtra("lawyerid", -1) == Long.parseLong(user_sp.getString("lawyerid", "-1")))
                    is_self = true;
            } else {
                if (intent.getLongExtra("userid", -1) == Long.parseLong(user_sp.getString("userid", "-1"))) {
                    is_self = true;
                }
            }
            if(is_self) {
                btn_focus.setVisibility(View.VISIBLE);
                // A fresh listener is set on every bind. It captures this row's selected_item and
                // focus_img, so a recycled view always acts on the item it currently shows.
                btn_focus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 0 means follow. The request sends the follower id (USER_ID, or
                        // LAWER_ID when that is -1) and the followed id. The icon and status
                        // change immediately, without waiting for the response.
                        if (selected_item.getStatus() == 0) {
                            HashMap<String, String> focusParams = new HashMap<>();
                            if (selected_item.getUSER_ID() != -1) {
                                focusParams.put("userid", selected_item.getUSER_ID() + "");
                            } else {
                                focusParams.put("lawyerid", selected_item.getLAWER_ID() + "");
                            }

                            if (selected_item.getATTEN_USER_ID() != -1) {
                                focusParams.put("attenuserid", selected_item.getATTEN_USER_ID() + "");
                            } else {
                                focusParams.put("attenlawerid", selected_item.getATTEN_LAWER_ID() + "");
                            }

                            focus(focusParams);
                            focus_img.setImageDrawable(getResources().getDrawable(R.drawable.fans_remove));
                            selected_item.setStatus(1);
                        } else {
                            // Unfollow builds the same follower and followed ids as follow, adds
                            // type "0", and flips the row back to status 0 right away.
                            HashMap<String, String> unfocusParams = new HashMap<>();
                            unfocusParams.put("type", "0");
                            if (selected_item.getUSER_ID() != -1) {
                                unfocusParams.put("userid", selected_item.getUSER_ID() + "");
                            } else {
                                unfocusParams.put("lawyerid", selected_item.getLAWER_ID() + "");
                            }

                            if (selected_item.getATTEN_USER_ID() != -1) {
                                unfocusParams.put("attenuserid", selected_item.getATTEN_USER_ID() + "");
                            } else {
                                unfocusParams.put("attenlawerid", selected_item.getATTEN_LAWER_ID() + "");
                            }

                            unfocus(unfocusParams);
                            focus_img.setImageDrawable(getResources().getDrawable(R.drawable.fans_add));
                            selected_item.setStatus(0);
                        }
                    }
                });
            } else {
                btn_focus.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
