/*
 * Shows a list inside a pull-to-refresh frame with a load-more container, all taken from
 * fragment_lawyer_share. onCreateView inflates the layout, binds the view fields and then calls
 * initView, which needs those bound fields to attach a spacer header, a click listener, an adapter
 * and a refresh handler. onDestroyView unbinds the views and cancels queued requests tagged
 * lawyerHomeCaseShare on the shared request queue.
 */
package com.velvebex.lawapp.ui.fragment.lawyer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.bussiness.GetLawyerCaseShare;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Arrays;
import java.util.HashMap;

public class LawyerShareFragment extends BaseFragment {
    @Bind(R.id.lawyer_share_listview)
    ListView mLawyerShareListview;
    @Bind(R.id.lawyer_share_loard_more)
    MyLoadMoreListViewContainer mLawyerShareLoardMore;
    @Bind(R.id.lawyer_share_refresh)
    PtrClassicFrameLayout mLawyerShareRefresh;
    private CommonAdapter<String> mCommonAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lawyer_share, container, false);
        // Binding must come before initView, because initView uses the bound view fields.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        View view = new View(getContext());
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(20)));
        // This one-argument addHeaderView leaves the spacer selectable, so tapping it also reaches
        // the click listener and shows the toast.
        mLawyerShareListview.addHeaderView(view);
        mLawyerShareListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtils.showShort(getContext(), "查看分享详情");
            }
        });
        // The adapter gets the fixed two-element list, so two rows of item_lawyer_share are
        // inflated, and onUpdate sets nothing on them.
        mCommonAdapter = new CommonAdapter<String>(getContext(), R.layout.item_lawyer_share, Arrays.asList("1", "2")) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, String item, int position) {
            }
        };
        mLawyerShareListview.setAdapter(mCommonAdapter);
        //初始化刷新组件
        mLawyerShareRefresh.setLoadingMinTime(500);
        mLawyerShareRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull begin only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLawyerShareListview, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
            }
        });
    }


    private void getLawyerShareList() {
        HashMap<String, String> queryParams = new HashMap<>();
        LawApi.lawyerHomeCaseShare(queryParams, new NetListener<GetLawyerCaseShare>() {
            @Override
            public void onResponse(GetLawyerCaseShare response) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Runs after the views are unbound. Removing queued requests with this tag keeps their
        // callbacks from running once the view is gone.
        mVolleyWrapper.getRequestQueue().cancelAll("lawyerHomeCaseShare");
    }

}
