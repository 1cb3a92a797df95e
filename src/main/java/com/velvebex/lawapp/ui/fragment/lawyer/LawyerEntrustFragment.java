/*
 * Shows an entrustment list whose rows carry an accept button that only raises a toast.
 * onCreateView inflates the layout and lets ButterKnife populate the three annotated fields, then
 * initView uses the list view. initView inserts a 20 dp spacer header and attaches an adapter over
 * a fixed two-element list. onDestroyView unbinds and cancels Volley requests tagged
 * "lawyerHomeCaseEntrust". getLawyerCaseEntrustOrderList calls LawApi with an empty parameter map
 * and a listener whose callbacks leave the list alone.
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
import com.velvebex.lawapp.bean.bussiness.GetLawyerCaseEntrust;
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
 * 作用：获取代理抢单数据
 */
public class LawyerEntrustFragment extends BaseFragment {

    //region ==================================ClassViews====================================
    @Bind(R.id.lawyer_entrust_listview)
    ListView mLawyerEntrustListview;
    /**
     * Bound by the generated binder. Like the other views, it only holds a value between
     * onCreateView and onDestroyView.
     */
    @Bind(R.id.lawyer_entrust_loard_more)
    MyLoadMoreListViewContainer mLawyerEntrustLoardMore;
    @Bind(R.id.lawyer_entrust_refresh)
    PtrClassicFrameLayout mLawyerEntrustRefresh;




    //endregion

    //region ==================================生命周期====================================


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot must be false because the fragment manager attaches the returned view;
        // attaching it here too would give it a second parent.
        View rootView = inflater.inflate(R.layout.fragmen_lawyer_entrust, container, false);
        // Has to run before initView, which calls into mLawyerEntrustListview; in the other order,
        // that field would still be null.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancels requests still tagged this way, so a late response cannot reach a fragment whose
        // views are already unbound.
        mVolleyWrapper.getRequestQueue().cancelAll("lawyerHomeCaseEntrust");
    }
    //endregion

    //region ==================================初始化views====================================

    private void initView(View rootView) {
        View marginView = new View(getContext());
        // -1 is MATCH_PARENT. The height is 20 dp converted to pixels, for example 40 px at a
        // density factor of 2.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, LocalDisplay.dp2px(20));
        marginView.setLayoutParams(params);
        // Comes before setAdapter, as required on older ListView versions. The header holds list
        // position 0, so rows shift down by one position.
        mLawyerEntrustListview.addHeaderView(marginView);
        // The fixed list has two strings, giving two rows; onUpdate ignores the item, so the rows
        // are identical.
        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(getContext(), R.layout.item_lawyer_entrust, Arrays.asList("1", "2")) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, String item, int position) {
                // Called for every bind, including recycled rows. The new listener replaces the
                // old one rather than adding to it.
                helper.setOnClickListener(R.id.lawyer_entrust_order_accept, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // LawyerEntrustFragment.this is used because plain this refers to the
                        // listener. Only a fixed toast appears, and no request goes out.
                        ToastUtils.showShort(LawyerEntrustFragment.this.getContext(), "接单成功");
                    }
                });
            }
        };
        mLawyerEntrustListview.setAdapter(commonAdapter);
    }



    //endregion

    //region ==================================initData====================================

    private void getLawyerCaseEntrustOrderList() {
        HashMap<String, String> params = new HashMap<>();
        // On success the listener receives a GetLawyerCaseEntrust and on failure a VolleyError.
        // Both bodies leave the list as it is.
        LawApi.lawyerHomeCaseEntrust(params, new NetListener<GetLawyerCaseEntrust>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(GetLawyerCaseEntrust response) {

            }
        });
    }


    //endregion
}
