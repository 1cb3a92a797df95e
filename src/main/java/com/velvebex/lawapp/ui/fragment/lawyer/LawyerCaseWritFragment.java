/*
 * Shows a list whose rows each have an accept button that only raises a toast. onCreateView
 * inflates the layout, and ButterKnife fills the three @Bind fields before initView runs. initView
 * then adds a 20 dp spacer header and sets an adapter over a fixed two-item list. onDestroyView
 * unbinds the views and cancels Volley requests tagged "lawyerHomeCaseWrit".
 * getLawyerCaseWritOrderList sends an empty parameter map through LawApi with a listener whose two
 * callbacks leave the list as it is.
 */
package com.velvebex.lawapp.ui.fragment.lawyer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.bussiness.GetLawyerCaseWrit;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 作用：获取抢单(法律文书)数据
 */
public class LawyerCaseWritFragment extends BaseFragment {

    //region ==================================ClassViews====================================
    @Bind(R.id.lawyer_writ_listview)
    ListView mLawyerWritListview;
    /**
     * Bound the same way as the list view. It holds a view only between onCreateView and
     * onDestroyView, and is null outside that span.
     */
    @Bind(R.id.lawyer_writ_loard_more)
    MyLoadMoreListViewContainer mLawyerWritLoardMore;
    @Bind(R.id.lawyer_writ_refresh)
    PtrClassicFrameLayout mLawyerWritRefresh;




    //endregion

    //region ==================================生命周期====================================


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here would give the view a parent twice.
        View rootView = inflater.inflate(R.layout.fragmen_lawyer_wirt_case, container, false);
        // Must run before initView, which reads mLawyerWritListview; if the order were swapped,
        // that field would still be null.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Drops queued or running requests that carry this tag, so their callbacks do not arrive
        // after the bound views have been cleared.
        mVolleyWrapper.getRequestQueue().cancelAll("lawyerHomeCaseWrit");
    }
    //endregion

    //region ==================================初始化views====================================

    private void initView(View rootView) {
        View marginView = new View(getContext());
        // -1 is MATCH_PARENT. The height is 20 dp converted to pixels, for example 40 px on a
        // screen whose density factor is 2.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, LocalDisplay.dp2px(20));
        marginView.setLayoutParams(params);
        // Added before setAdapter, as older ListView versions require. The header takes list
        // position 0, so adapter row n sits at list position n+1.
        mLawyerWritListview.addHeaderView(marginView);
        // The two strings give two rows; onUpdate never reads the item, so every row looks the
        // same.
        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(getContext(), R.layout.item_lawyer_writ_case, Arrays.asList("1", "2")) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, String item, int position) {
                // Runs on every row bind, including recycled views, and replaces any earlier
                // listener instead of stacking a new one.
                helper.setOnClickListener(R.id.lawyer_writ_order_accept, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The outer-class qualifier is needed because plain this here is the click
                        // listener. The toast text is fixed, and no request is sent.
                        ToastUtils.showShort(LawyerCaseWritFragment.this.getContext(), "法律文书接单成功");
                    }
                });
            }
        };
        mLawyerWritListview.setAdapter(commonAdapter);
    }



    //endregion

    //region ==================================initData====================================

    private void getLawyerCaseWritOrderList() {
        HashMap<String, String> params = new HashMap<>();
        // The listener gets either a GetLawyerCaseWrit on success or a VolleyError on failure, and
        // neither body changes the adapter.
        LawApi.lawyerHomeCaseWrit(params, new NetListener<GetLawyerCaseWrit>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(GetLawyerCaseWrit response) {

            }
        });
    }


    //endregion
}
