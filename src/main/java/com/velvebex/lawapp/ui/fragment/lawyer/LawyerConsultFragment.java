/*
 * Displays a consultation list whose rows have a reply control that only shows a toast.
 * onCreateView inflates the layout and has ButterKnife assign the three annotated views, and
 * initView then uses the list view. initView puts a 20 dp blank header above the rows and attaches
 * an adapter over a fixed two-element list. onDestroyView unbinds and cancels Volley requests
 * tagged "lawyerHomeCaseConsult". getLawyerCaseConsultOrderList hands LawApi an empty parameter
 * map and a listener with empty callbacks.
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
import com.velvebex.lawapp.bean.bussiness.GetLawyerCaseConsult;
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
 * 作用：获取法律咨询数据
 */
public class LawyerConsultFragment extends BaseFragment {

    //region ==================================ClassViews====================================
    @Bind(R.id.lawyer_consult_listview)
    ListView mLawyerConsultListview;
    /**
     * Filled by the generated binder. Like the other bound views, it is null before onCreateView
     * and after onDestroyView.
     */
    @Bind(R.id.lawyer_consult_loard_more)
    MyLoadMoreListViewContainer mLawyerConsultLoardMore;
    @Bind(R.id.lawyer_consult_refresh)
    PtrClassicFrameLayout mLawyerConsultRefresh;




    //endregion

    //region ==================================生命周期====================================


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the fragment machinery;
        // attaching here as well would fail because the view would already have a parent.
        View rootView = inflater.inflate(R.layout.fragmen_lawyer_consult, container, false);
        // Has to come before initView, which dereferences mLawyerConsultListview. In the reverse
        // order, that field would be null.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancels any request still carrying this tag, so no response is delivered after the views
        // are unbound.
        mVolleyWrapper.getRequestQueue().cancelAll("lawyerHomeCaseConsult");
    }
    //endregion

    //region ==================================初始化views====================================

    private void initView(View rootView) {
        View marginView = new View(getContext());
        // Width -1 means MATCH_PARENT. Height is 20 dp in pixels, for example 60 px at a density
        // factor of 3.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, LocalDisplay.dp2px(20));
        marginView.setLayoutParams(params);
        // Set before the adapter, which older ListView versions demand. Because the header
        // occupies list position 0, each adapter index is shifted by one in list positions.
        mLawyerConsultListview.addHeaderView(marginView);
        // The fixed two-string list produces two identical rows, since onUpdate ignores the item
        // value.
        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(getContext(), R.layout.item_lawyer_consult, Arrays.asList("1", "2")) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, String item, int position) {
                // Invoked each time a row is bound or recycled. setOnClickListener replaces the
                // previous listener, so clicks never fire twice.
                helper.setOnClickListener(R.id.lawyer_consult_reply_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // LawyerConsultFragment.this reaches the fragment from inside the
                        // listener. Only a fixed toast is shown, and nothing is sent.
                        ToastUtils.showShort(LawyerConsultFragment.this.getContext(), "回复成功");
                    }
                });
            }
        };
        mLawyerConsultListview.setAdapter(commonAdapter);
    }



    //endregion

    //region ==================================initData====================================

    private void getLawyerCaseConsultOrderList() {
        HashMap<String, String> params = new HashMap<>();
        // On success the listener receives a GetLawyerCaseConsult and on failure a VolleyError.
        // Both bodies leave the list unchanged.
        LawApi.lawyerHomeCaseConsult(params, new NetListener<GetLawyerCaseConsult>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(GetLawyerCaseConsult response) {

            }
        });
    }


    //endregion
}
