/*
 * Shows a paged grid of the user's writs, with a fixed add tile kept as the first item. initViews
 * sets up pull-to-refresh, automatic load-more and the adapter, then loads page 1 through
 * getLawyerWritList. That method posts pageno, pagesize and userId and merges the JSON reply into
 * mReportsBeanList. mPageNum is shared state: a refresh resets it to 1, load-more increments it
 * before the request, and a failed load-more steps it back. A MessageEvent posted on the bus
 * triggers a refresh, so changes made elsewhere appear in the list.
 */
package com.velvebex.lawapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.LawyerPagedWritBean;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;
import com.velvebex.lawapp.ui.activity.my.DossierRecordActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreGridViewContainer;
import com.view.ptr.MyLoadMoreHandler;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 律师文书
 */

public class LawyerWritFragment extends BaseFragment {
    /**
     * Request code for opening an existing writ; it is used only for real items, never for the add
     * tile.
     */
    private static final int EDIT_WRIT = 800;
    @Bind(R.id.lawyer_writ_loard_more)
    MyLoadMoreGridViewContainer mLawyerWritLoardMore;
    @Bind(R.id.load_more_grid_view)
    GridViewWithHeaderAndFooter mLoadMoreGridView;
    @Bind(R.id.lawyer_writ_refresh)
    PtrClassicFrameLayout mLawyerWritRefresh;
    private CommonAdapter<LawyerPagedWritBean.DataBean> mAdapter;
    /**
     * Backing list handed to the adapter. After every reset, index 0 holds mSecondView and fetched
     * items follow it.
     */
    private List<LawyerPagedWritBean.DataBean> mReportsBeanList = new ArrayList<>();
    /**
     * One placeholder bean with view type 0 that renders as the add tile; the same instance is
     * reinserted on every reset instead of being recreated.
     */
    private LawyerPagedWritBean.DataBean mSecondView = new LawyerPagedWritBean.DataBean();

    // 页码
    private int mPageNum = 1;
    /**
     * Number of items requested per page, sent as pagesize with every request.
     */
    private int mPageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lawyer_writ, container, false);
        ButterKnife.bind(this, view);
        // onDestroyView unregisters, so a fragment whose view is recreated must register again
        // here. The check avoids a second registration on first creation, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // After this the bound fields are null, which is why the request callbacks test them
        // before touching views.
        ButterKnife.unbind(this);
    }

    /**
     * 文书添加后 修改回调 刷新列表
     *
     * @param event 参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Starts the refresh header from code; that calls onRefreshBegin and reloads from page 1.
        mLawyerWritRefresh.autoRefresh(true, 1000);
    }

    /**
     * 初始化视图
     *
     * @param view 主视图布局
     */
    private void initViews(View view) {
        // 0: 添加按钮项
        mSecondView.setViewType(0);
        // The add tile is placed before any request, so it shows while loading and when the user
        // is logged out.
        mReportsBeanList.add(mSecondView);
        // 下拉刷新
        mLawyerWritRefresh.setLoadingMinTime(500);
        mLawyerWritRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the grid rather than the content parameter, so a pull starts a refresh
                // only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLoadMoreGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 with clearData true makes the reply replace the list instead
                // of extending it.
                mPageNum = 1;
                mLoadMoreGridView.smoothScrollToPosition(0);
                getLawyerWritList(false, true);
            }
        });
        mLawyerWritLoardMore.setAutoLoadMore(true);
        mLawyerWritLoardMore.useDefaultFooter();
        mLawyerWritLoardMore.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // The page is advanced before requesting, and the callbacks undo it on failure.
                // For example, page 2 is shown, scrolling asks for 3, the request fails and
                // mPageNum returns to 2, so the next scroll asks for 3 again.
                mPageNum++;
                getLawyerWritList(false, false);
            }
        });

        mAdapter = new CommonAdapter<LawyerPagedWritBean.DataBean>(getContext(), R.layout.itme_lawyer_writ_grid_view, mReportsBeanList) {
            @Override
            public int getLayoutResId(LawyerPagedWritBean.DataBean item, int position) {
                // Type 0 maps to the add layout and type 1 to the writ layout; any other type
                // yields -1.
                int result = -1;
                switch (item.getViewType()) {
                    case 0:
                        result = R.layout.item_add;
                        break;
                    case 1:
                        result = R.layout.itme_lawyer_writ_grid_view;
                        break;
                }
                return result;
            }

            @Override
            public void onUpdate(BaseAdapterHelper helper, LawyerPagedWritBean.DataBean item, int position) {
                // Only type 1 items are filled in, because the add layout needs no data.
                // getUpdateDate is passed to the Date constructor, which reads it as epoch
                // milliseconds.
                switch (item.getViewType()) {
                    case 1:
                        helper.setText(R.id.lawyer_writ_content, item.getContent())
                                .setText(R.id.lawyer_writ_name, item.getTitle())
                                .setText(R.id.lawyer_writ_time,
                                        DateUtils.formatDayDateTime(new Date(item.getUpdateDate())));
                        break;
                }

            }
        };
        mLoadMoreGridView.setAdapter(mAdapter);
        mLoadMoreGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both kinds of tile open the same activity and receive the clicked bean under
                // "reportBean"; position indexes mReportsBeanList directly.
                Intent intent = new Intent(getContext(), DossierRecordActivity.class);
                intent.putExtra("reportBean", (Serializable) mReportsBeanList.get(position));

                // A real writ (type 1) opens for a result with EDIT_WRIT, while the add tile opens
                // without expecting one.
                if (mReportsBeanList.get(position).getViewType() == 1) {
                    startActivityForResult(intent, EDIT_WRIT);
                } else {
                    startActivity(intent);
                }
            }
        });

        // First load on view creation, treated as a refresh so the list starts from the add tile
        // alone.
        mPageNum = 1;
        getLawyerWritList(false, true);
    }

    /**
     * 获取文书列表
     *
     * @param showDialogProgress boolean
     *                           true  显示对话框
     *                           false  不显示对话框
     * @param clearData          boolean
     *                           true 清除数据 再添加
     *                           false 加载更多 数据
     */
    private void getLawyerWritList(boolean showDialogProgress, final boolean clearData) {
        // When logged out, no request is sent: the spinner is stopped and the list is cut back to
        // the add tile alone.
        if (!mUserInfo.getBoolean("logged_on", false)) {
            if (mLawyerWritRefresh != null) {
                mLawyerWritRefresh.refreshComplete();
            }
            mReportsBeanList.clear();
            mSecondView.setViewType(0);
            mReportsBeanList.add(mSecondView);
            mAdapter.replaceAll(mReportsBeanList);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Paging values go out as strings, for example pageno "3" and pagesize "10".
        params.put("pageno", "" + mPageNum);
        params.put("pagesize", "" + mPageSize);
        params.put("userId", mUserInfo.getString("userid", ""));
        LawApi.netEnmemoGetNoteList(showDialogProgress, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                LawyerPagedWritBean lawyerWritBean = gson.fromJson(response, LawyerPagedWritBean.class);
                // When the base class's handleRequestResult accepts the reply, a refresh clears
                // the list and reinserts the add tile at 0 before appending. A load-more only
                // appends.
                if (handleRequestResult(lawyerWritBean)) {
                    if (clearData) {
                        mReportsBeanList.clear();
                        mReportsBeanList.add(0, mSecondView);
                    }
                    if (lawyerWritBean.getData() != null && lawyerWritBean.getData().getResult() != null) {
                        mReportsBeanList.addAll(lawyerWritBean.getData().getResult());
                    }
                    // The adapter is given the whole list again, both after a refresh and after a
                    // load-more.
                    mAdapter.replaceAll(mReportsBeanList);
                    // 设置加载状态
                    if (lawyerWritBean.getData() != null
                            && lawyerWritBean.getData().getResult() != null
                            && mLawyerWritLoardMore != null) {
                        // loadMoreFinish receives false, then whether the page held items, then
                        // whether it was empty. For example, 10 items give (false, true, false)
                        // and 0 items give (false, false, true).
                        mLawyerWritLoardMore.loadMoreFinish(false, lawyerWritBean.getData().getResult().size() != 0,
                                lawyerWritBean.getData().getResult().size() == 0);
                    }
                } else if (!clearData) {
                    mPageNum--;
                    if (mLawyerWritLoardMore != null) {
                        mLawyerWritLoardMore.loadMoreFinish(false, true, false);
                    }
                }
                // Ends the pull-refresh spinner after any reply; the null test covers replies that
                // arrive after onDestroyView.
                if (mLawyerWritRefresh != null) {
                    mLawyerWritRefresh.refreshComplete();
                }
            }

            @Override

            public void onFailResponse(VolleyError volleyError) {
                // On failure the refresh indicator is ended here only when CommonUtils.isUser()
                // returns true.
                if (CommonUtils.isUser() && mLawyerWritRefresh != null) {
                    mLawyerWritRefresh.refreshComplete();
                }
                // Only a load-more is rolled back, so the same page is asked for again on the next
                // scroll.
                if (!clearData) {
                    mPageNum--;
                    if (mLawyerWritLoardMore != null) {
                        mLawyerWritLoardMore.loadMoreFinish(false, true, false);
                    }
                }

            }
        }, getContext());
    }


    /**
     * 文书编辑
     */
    public static class MessageEvent {
    }
}
