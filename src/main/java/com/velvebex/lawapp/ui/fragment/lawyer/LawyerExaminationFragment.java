/*
 * Shows a lawyer's case-review list as an expandable list. onCreateView inflates the layout and
 * binds the list field. It then fills an adapter with locally built groups and per-group child
 * lists and opens every group. onDestroyView unbinds the views and cancels queued requests tagged
 * lawyerHomeCaseExamination. A separate helper can post the review request through LawApi.
 */
package com.velvebex.lawapp.ui.fragment.lawyer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.adapter.CategoryItem;
import com.velvebex.lawapp.adapter.GroupItem;
import com.velvebex.lawapp.adapter.LawyerCaseExaminationAdapter;
import com.velvebex.lawapp.bean.bussiness.GetLawyerCaseExamination;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 律师的--首页中的--案件审核的fragment
 */
public class LawyerExaminationFragment extends BaseFragment {

    //案件审核列表
    @Bind(R.id.examination_order)
    ExpandableListView mExaminationOrder;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lawyer_examination, container, false);
        // Binding has to run before the next lines, since mExaminationOrder is null until then.
        ButterKnife.bind(this, view);
        final LawyerCaseExaminationAdapter mAdapter = new LawyerCaseExaminationAdapter(getActivity(), getGroup(), getCategoryItem());
        mExaminationOrder.setAdapter(mAdapter);
        // A null indicator hides the default expand/collapse arrow on group rows.
        mExaminationOrder.setGroupIndicator(null);
        // Expands each group from 0 to getGroupCount()-1, so with the five groups built below, all
        // five start open.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExaminationOrder.expandGroup(i);
        }
        return view;
    }

    /**
     * Builds five lists of five new CategoryItem objects each, one list per group. Each group's
     * children are distinct objects, so index 2 shares no item with index 0.
     */
    private List<List<CategoryItem>> getCategoryItem() {
        List<List<CategoryItem>> list = new ArrayList<>();
        List<CategoryItem> categoryItems;
        for (int i = 0; i < 5; i++) {
            categoryItems = new ArrayList<>();
            for (int j = 0; j < 5; j++) {
                CategoryItem categoryItem = new CategoryItem();
                categoryItems.add(categoryItem);
            }
            list.add(categoryItems);
        }
        return list;
    }

    /**
     * 获得此页面的全部数据
     */
    private void getLawyerCaseExaminationList() {
        // The request is sent with an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        LawApi.lawyerHomeCaseExamination(params, new NetListener<GetLawyerCaseExamination>() {


            @Override
            public void onResponse(GetLawyerCaseExamination response) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }


    /**
     * Returns five entries, matching the five child lists from getCategoryItem, so group and child
     * counts line up.
     */
    private List<GroupItem> getGroup() {
        List<GroupItem> list = new ArrayList<>();
        GroupItem item = new GroupItem();
        // 同一个分组对象被添加多次
        for (int i = 0; i < 5; i++) {
            list.add(item);
        }
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the superclass call clears the bound list field.
        ButterKnife.unbind(this);

        // Cancels pending requests with this tag so their callbacks do not run after the view is
        // gone.
        mVolleyWrapper.getRequestQueue().cancelAll("lawyerHomeCaseExamination");
    }
}
