/*
 * Presents a dispute list whose rows have an accept button that only raises a toast. onCreateView
 * inflates the layout and has ButterKnife set the three routine views before initView runs.
 * initView adds a 20 dp spacer header and stores a two-row adapter in mCommonAdapter before
 * attaching it. onDestroyView unbinds the views and cancels Volley requests tagged
 * "lawyerHomeCaseDispute". getLawyerDisputeOrderList passes LawApi an empty parameter map and a
 * listener with empty callbacks.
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
import com.velvebex.lawapp.bean.bussiness.GetLawyerCaseDispute;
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
 * Extends BaseFragment, which supplies the mVolleyWrapper used in onDestroyView.
 */
public class LawyerDisputeFragment extends BaseFragment {

    //region ==================================Variables====================================

    private CommonAdapter<String> mCommonAdapter;
    //endregion

    //region ==================================ClassViews====================================
    @Bind(R.id.routine_listview)
    ListView mRoutineListview;
    /**
     * Set by the generated binder. It is null outside the span from onCreateView to onDestroyView.
     */
    @Bind(R.id.routine_loard_more)
    MyLoadMoreListViewContainer mRoutineLoardMore;
    @Bind(R.id.routine_refresh)
    PtrClassicFrameLayout mRoutineRefresh;




    //endregion

    //region ==================================生命周期====================================


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container receives the view from the fragment manager;
        // adding it here too would give it two parents.
        View rootView = inflater.inflate(R.layout.fragmen_lawyer_dispute, container, false);
        // Must precede initView, which uses mRoutineListview; swapped, that call would meet a null
        // field.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Removes pending requests with this tag, so callbacks cannot fire after the views have
        // been released.
        mVolleyWrapper.getRequestQueue().cancelAll("lawyerHomeCaseDispute");
    }
    //endregion

    //region ==================================初始化views====================================

    private void initView(View rootView) {
        View marginView = new View(getContext());
        // -1 stands for MATCH_PARENT. The height is 20 dp in pixels, for example 30 px at a
        // density factor of 1.5.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, LocalDisplay.dp2px(20));
        marginView.setLayoutParams(params);
        // Added before setAdapter, as older ListView versions require. With the header at list
        // position 0, adapter row n appears at list position n+1.
        mRoutineListview.addHeaderView(marginView);
        // Two fixed strings yield two rows that render alike, because onUpdate never uses the
        // item.
        mCommonAdapter = new CommonAdapter<String>(getContext(), R.layout.item_lawyer_diapute, Arrays.asList("1", "2")) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, String item, int position) {
                // Runs on each bind of a new or recycled row, and each call overwrites the
                // previous listener instead of adding another.
                helper.setOnClickListener(R.id.lawyer_disapute_order_accept, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The qualified this selects the fragment rather than the listener. The
                        // click only shows a fixed toast.
                        ToastUtils.showShort(LawyerDisputeFragment.this.getContext(), "接单成功");
                    }
                });
            }
        };
        mRoutineListview.setAdapter(mCommonAdapter);
    }



    //endregion

    //region ==================================initData====================================

    private void getLawyerDisputeOrderList() {
        HashMap<String, String> params = new HashMap<>();
        // The listener gets a GetLawyerCaseDispute on success or a VolleyError on failure. Neither
        // callback touches mCommonAdapter.
        LawApi.lawyerHomeCaseDispute(params, new NetListener<GetLawyerCaseDispute>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(GetLawyerCaseDispute response) {

            }
        });
    }

    //endregion
}
