/*
 * Shows the logged-in lawyer's order list ten rows at a time, with pull-to-refresh and automatic
 * load-more. loadData, a pull gesture or a LawyerRoutineFragmentMessage on the EventBus each
 * request page 1, which replaces the list; scrolling to the end raises mPageNum and appends the
 * next page. Each response is parsed with gson into LawyerOrderListBean, accumulated in
 * mAffairList and pushed to the adapter, which picks a badge text and drawable for each affair
 * type. Tapping a row opens a detail screen chosen by the same affair type. The EventBus
 * registration made in initVariables is undone in onDestroyView.
 */
package com.velvebex.lawapp.ui.fragment.lawyer;

import android.content.Intent;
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
import com.velvebex.lawapp.bean.LawyerOrderListBean;
import com.velvebex.lawapp.common.ActivityNameConstants;
import com.velvebex.lawapp.ui.activity.base.AppNewFramgent;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerContractDetailActivity;
import com.velvebex.lawapp.ui.activity.my.MadeContractDetailActivity;
import com.velvebex.lawapp.ui.activity.my.TelConsultingDetailActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.util.event.LawyerRoutineFragmentMessage;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LawyerRoutineFragment extends AppNewFramgent {

    @Bind(R.id.lawyer_routine_listview)
    ListView mLawyerRoutineListview;
    @Bind(R.id.lawyer_routine_loard_more)
    MyLoadMoreListViewContainer mLawyerRoutineLoardMore;
    @Bind(R.id.lawyer_routine_refresh)
    PtrClassicFrameLayout mLawyerRoutineRefresh;
    private CommonAdapter<LawyerOrderListBean.DataBean> mCommonAdapter;
    /**
     * 1-based page index sent as pageno. It is raised before a load-more request and lowered again
     * when that request is skipped or fails, so it keeps naming the last page actually loaded.
     */
    int mPageNum = 1;
    int mPageSize = 10;
    /**
     * Rows from every page loaded so far; they are cleared only when a page-1 request succeeds.
     */
    List<LawyerOrderListBean.DataBean> mAffairList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_routine_lawyer;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Needed for onMessageEvent to receive messages; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews(View rootView) {
        setTitleBar(rootView, "我的订单", true);
        // A 20dp blank spacer header; passing false for isSelectable keeps taps on it from
        // reaching the item listener, though it still shifts item positions by one.
        View view = new View(getContext());
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LocalDisplay.dp2px(20)));
        mLawyerRoutineListview.addHeaderView(view, null, false);
        mCommonAdapter = new CommonAdapter<LawyerOrderListBean.DataBean>(getContext(), R.layout.item_lawyer_routine,
                mAffairList) {

            @Override
            public void onUpdate(BaseAdapterHelper helper, LawyerOrderListBean.DataBean item, int position) {
/**
 * 律政事务标识（3:竞标,4:免费问答,5:定制文书,6:电话咨询,7:合同审查,8:合同定制）
 */
                String typeString = null;
                // An affair type not matched below keeps this drawable and leaves the badge text
                // null.
                int TypeRes = R.drawable.lawyer_home_writ;
                switch (item.getAffairType()) {
                    case 3://案件委托
                        TypeRes = R.drawable.lawyer_home_entrust;
                        typeString = "案件\n委托";
                        break;
                    case 4://免费咨询
                        typeString = "免费\n咨询";
                        TypeRes = R.drawable.lawyer_home_consult;
                        break;
                    case 5://订制文书
                        TypeRes = R.drawable.lawyer_home_writ;
                        typeString = "定制\n文书";
                        break;
                    case 6://电话咨询
                        TypeRes = R.drawable.lawyer_home_consult;
                        typeString = "电话\n咨询";
                        break;
                    case 7://合同审查
                        typeString = "合同\n审查";
                        TypeRes = R.drawable.lawyer_home_contract;
                        break;
                    case 8://合同定制审查
                        typeString = "合同审\n查定制";
                        TypeRes = R.drawable.lawyer_home_contract;
                        break;
                }

                // Concatenating with "" turns each value into a String, so a null field is shown
                // as the text null.
                helper.setText(R.id.lawyer_routine_type, typeString)
                        .setBackgroundRes(R.id.lawyer_routine_type, TypeRes)
                        .setText(R.id.lawyer_routine_title, "" + item.getTitle())
                        .setText(R.id.lawyer_routine_content, "" + item.getContent())
                        .setText(R.id.lawyer_routine_username, "" + item.getUserRelName())
                        .setText(R.id.lawyer_routine_status, "" + item.getStateName());
            }
        };
        mLawyerRoutineListview.setAdapter(mCommonAdapter);
        //初始化刷新组件
        mLawyerRoutineRefresh.setLoadingMinTime(500);
        mLawyerRoutineRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLawyerRoutineListview, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Resetting the page before the request makes a refresh fetch page 1 and replace
                // the list.
                mPageNum = 1;
                getLawyerOrderList(true);
            }
        });
        //初始化加载更多
        mLawyerRoutineLoardMore.setAutoLoadMore(true);
        mLawyerRoutineLoardMore.useDefaultFooter();
        mLawyerRoutineLoardMore.setLoadMoreHandler(new MyLoadMoreHandler() {

            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // Incremented before the request, so after pages 1 and 2 this asks for pageno 3; a
                // failed or skipped request decrements it back to 2.
                mPageNum++;
                getLawyerOrderList(false);
            }

        });
        mLawyerRoutineListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops a tap that follows the previous one too closely, so a double tap can't
                // open two detail screens.
                if (UtilsAntiShake.isDoubleClick()) {
                    //距离上次点击时间过短则直接抛弃该次点击
                    return;
                }
                // Reading through the ListView's own adapter accounts for the header row; indexing
                // mAffairList with this position would be off by one.
                LawyerOrderListBean.DataBean dataBean = (LawyerOrderListBean.DataBean) parent.getAdapter().getItem(position);
/**
 * 律政事务标识（3:竞标,4:免费问答,5:定制文书,6:电话咨询,7:合同审查,8:合同定制）
 * foreignTablePkId	业务表主键ID
 * cno	竞标编号
 * title	问答标题
 * content	问答内容
 * userId	用户ID
 * userRelName	问答人
 * photo	头像
 * state	状态
 * createTime	问答时间
 */
                switch (dataBean.getAffairType()) {
                    case 3://案件委托
                        // A case entrust in state 7 only shows a bid-failed toast instead of
                        // opening the case detail.
                        if (dataBean.getState() == 7) {
                            ToastUtils.showShort(getContext(), "竞标失败");
                        } else {
                            Intent intent3 = new Intent();
                            intent3.putExtra("case_entrust_id", "" + dataBean.getForeignTablePkId());
                            navigatorTo(ActivityNameConstants.LawyerCaseEntrustDetailActivity, intent3);//到案件详情
                        }
                        break;
                    case 4://免费咨询
                        Intent intent4 = new Intent();
                        intent4.putExtra("consult_detail_id", "" + dataBean.getForeignTablePkId());
                        navigatorTo(ActivityNameConstants.LawyerConsultDetailActivity, intent4);//到免费咨询详情
                        break;
                    case 5://订制文书
                        Intent intent5 = new Intent();
                        intent5.putExtra("custom_writ_id", "" + dataBean.getForeignTablePkId());
                        navigatorTo(ActivityNameConstants.LawyerWritDetailActivity, intent5);//订制文书详情
                        break;
                    case 6://电话咨询
                        Intent intent6 = new Intent();
                        // Types 6 to 8 start their activity classes directly, while types 3 to 5
                        // go through navigatorTo with an activity name constant.
                        intent6.setClass(getContext(), TelConsultingDetailActivity.class);
                        intent6.putExtra("transferUserPKID", "" + dataBean.getForeignTablePkId());//订单ID
                        startActivity(intent6);
                        break;
                    case 7://合同审查
                        Intent intent7 = new Intent();
                        intent7.setClass(getContext(), LawyerContractDetailActivity.class);
                        intent7.putExtra("transferUserPKID", "" + dataBean.getForeignTablePkId());//合同ID
                        intent7.putExtra("transferUserName", "" + dataBean.getUserRelName());
                        intent7.putExtra("transferUserPhone", "" + dataBean.getPhoto());
                        startActivity(intent7);
                        break;
                    case 8://合同定制审查
                        Intent intent8 = new Intent();
                        intent8.setClass(getContext(), MadeContractDetailActivity.class);
                        intent8.putExtra("transferUserName", dataBean.getUserRelName());
                        intent8.putExtra("transferUserPhone", dataBean.getMyPhone());
                        intent8.putExtra("transferUserPKID", "" + dataBean.getForeignTablePkId());
                        startActivity(intent8);
                        break;
                    default:
                        // Any affair type without a detail screen here shows the upgrade-app
                        // dialog.
                        UtilsDialog.showUpgradeAppDialog(getContext());
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load is a replacing page-1 request.
        getLawyerOrderList(true);
    }

    @Override
    protected void setTitleLeftButtonAction(View v) {

    }


    private void getLawyerOrderList(final boolean clearData) {
        // Without a login no request is sent. A load-more gets its page increment undone, and the
        // refresh header is closed so it doesn't stay spinning.
        if (!CommonUtils.isLogged()) {
            if (!clearData) {
                mPageNum--;
            }
            mLawyerRoutineRefresh.refreshComplete();
            return;
        }
        HashMap<String, String> queryParams = new HashMap<>();
        //发送默认参数pageNum	当前页码
        queryParams.put("pageno", "" + mPageNum);
        //发送默认参数pageSize	当前页面总数
        queryParams.put("pagesize", "" + mPageSize);
        // Falls back to an empty lawyerId when the stored user info has none.
        queryParams.put("lawyerId", mUserInfo.getString("lawyerid", ""));
        LawApi.netLawyerOrderList(false, queryParams, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                // The response can arrive after onDestroyView has unbound and nulled the views, so
                // each view use is guarded.
                if (mLawyerRoutineRefresh != null) {
                    mLawyerRoutineRefresh.refreshComplete();
                }
                LawyerOrderListBean lawyerOrderListBean = gson.fromJson(response, LawyerOrderListBean.class);
                //处理请求结果，成功返回true
                if (handleRequestResult(lawyerOrderListBean)) {
                    // A refresh clears the old rows only once the new page has been accepted, so a
                    // failed refresh leaves the current list on screen.
                    if (clearData) {
                        mAffairList.clear();
                    }
                    if (lawyerOrderListBean.getData() != null && lawyerOrderListBean.getData().getResult() != null) {
                        mAffairList.addAll(lawyerOrderListBean.getData().getResult());
                    }

                    mCommonAdapter.replaceAll(mAffairList);
                    // The second argument is true when the page held at least one row and the
                    // third when it held none, so a full page passes (false, true, false) and an
                    // empty last page passes (false, false, true).
                    if (lawyerOrderListBean.getData() != null && lawyerOrderListBean.getData().getResult() != null && mLawyerRoutineLoardMore != null) {
                        mLawyerRoutineLoardMore.loadMoreFinish(false,
                                lawyerOrderListBean.getData() == null ? false : lawyerOrderListBean.getData().getResult().size() != 0
                                , lawyerOrderListBean.getData() == null ? true : lawyerOrderListBean.getData().getResult().size() != 0 ? false : true
                        );
                    }
                }

                if (mLawyerRoutineRefresh != null) {
                    mLawyerRoutineRefresh.refreshComplete();
                }
            }


            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
                // Only a load-more rolls its page back; a refresh already sits on page 1.
                if (!clearData) {
                    mPageNum--;
                }
                if (mLawyerRoutineRefresh != null) {
                    mLawyerRoutineRefresh.refreshComplete();
                }
                if (mLawyerRoutineLoardMore != null) {
                    // A failure passes (true, false, false), unlike any success call, whose first
                    // argument is false.
                    mLawyerRoutineLoardMore.loadMoreFinish(true, false, false);
                }
            }
        }, getContext());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LawyerRoutineFragmentMessage event) {
        // Any posted message triggers a visible refresh on the main thread with 1000 as the
        // duration argument, which runs onRefreshBegin and reloads page 1.
        mLawyerRoutineRefresh.autoRefresh(true, 1000);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that the pending network callbacks check for.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

}
