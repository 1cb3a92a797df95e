/*
 * Shows a paged list of activities with pull-to-refresh and automatic load-more, each row having a
 * button that opens that item's detail screen. initView builds the adapter over the shared
 * mActiveListData list, wires the refresh and load-more handlers, and fires the first request.
 * Both handlers change mPageNo before calling getActiveList, which sends pageNo and pageSize and
 * on success appends or replaces rows; on failure it rolls the page counter back. onDestroy
 * unbinds the views, which is why the response callbacks check them for null.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.json.page.ActiveListPageBusinessV2;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.L;
import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActiveListActivity extends AppBaseActivity {
    @Bind(R.id.list)
    ListView mListView;
    @Bind(R.id.load_more)
    MyLoadMoreListViewContainer mLoadMore;
    CommonAdapter<ActiveListPageBusinessV2.DataBean> mContractAdapter;
    @Bind(R.id.refresh)
    PtrClassicFrameLayout mRefresh;
    /**
     * Accumulates every page loaded so far; the adapter is built over this list and refreshed from
     * it after each response.
     */
    List<ActiveListPageBusinessV2.DataBean> mActiveListData = new ArrayList<>();

    /**
     * Page to request next, starting at 1; the handlers set it before each call and a failed
     * load-more steps it back.
     */
    private int mPageNo = 1;
    private int mPageSize = 15;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_page_list);
        ButterKnife.bind(this);
        setTitleBar("活动列表");
        mContractAdapter = new CommonAdapter<ActiveListPageBusinessV2.DataBean>(getContext(), R.layout.item_active_list, mActiveListData) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, ActiveListPageBusinessV2.DataBean item, int position) {
                try {
                    helper.setText(R.id.item_active_list_title_tv, item.getTitle());
                    Button button = helper.getView(R.id.item_active_list_look_btn);
                    // The item id rides on the button as its tag so the click handler reads it
                    // from the clicked view and casts it to String.
                    button.setTag(item.getId());
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpManager.jumpToActiveDetailActivity(ActiveListActivity.this, (String) v.getTag());

                        }
                    });
                    helper.setText(R.id.item_active_list_content_tv, item.getContent());
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        };
        // Blank 20dp header adds top spacing inside the list, so it also takes list position 0
        // ahead of the adapter rows.
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(20f)));
        mListView.addHeaderView(headerMarginView);
        mListView.setAdapter(mContractAdapter);

        mRefresh.setLoadingMinTime(500);
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses mListView rather than the content view, so a pull only starts a refresh
                // when the list itself is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1 and passes clearData true so the old rows are
                // replaced, not duplicated.
                mPageNo = 1;
                getActiveList(false, true);
            }
        });

        mLoadMore.setAutoLoadMore(true);
        mLoadMore.useDefaultFooter();
        mLoadMore.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // Incremented before the request; if it fails, onFailResponse decrements it, e.g.
                // 2 to 3 then back to 2, so the next attempt asks for page 3 again.
                mPageNo++;
                getActiveList(false, false);
            }
        });

        // First load shows the progress dialog and needs no clearing because the list starts
        // empty.
        getActiveList(true, false);
    }

    private void getActiveList(boolean isShowLoadingProgressDialog, final boolean clearData) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", "" + mPageNo);
        params.put("pageSize", "" + mPageSize);
        LawApi.netActiveList(isShowLoadingProgressDialog, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                // The callback can arrive after onDestroy has unbound the views, leaving these
                // fields null.
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                ActiveListPageBusinessV2 activeListDetail = gson.fromJson(response, ActiveListPageBusinessV2.class);
                // Rows change only when handleRequestResult returns true; the refresh indicator
                // has already been stopped either way.
                if (handleRequestResult(activeListDetail)) {
                    if (clearData) {
                        mActiveListData.clear();
                    }
                    List<ActiveListPageBusinessV2.DataBean> dataBeen = activeListDetail.getData().getResult();
                    mActiveListData.addAll(dataBeen);
                    // The adapter is given the whole accumulated list, not just the new page.
                    mContractAdapter.replaceAll(mActiveListData);
                    if (mLoadMore != null) {
                        // Passes false, whether the page had rows, and whether it was empty; an
                        // empty page gives (false, false, true), any non-empty page (false, true,
                        // false).
                        mLoadMore.loadMoreFinish(false, dataBeen.size() != 0, dataBeen.size() != 0 ? false : true);
                    }
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常!");
                if (mRefresh != null) {
                    mRefresh.refreshComplete();
                }
                // At page 1 (first load or refresh) there is no increment to undo, so the counter
                // stays put.
                if (mPageNo > 1) {
                    mPageNo--;
                    if (mLoadMore != null) {
                        mLoadMore.loadMoreFinish(false, true, false);
                    }
                }

            }
        }, getActivity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
