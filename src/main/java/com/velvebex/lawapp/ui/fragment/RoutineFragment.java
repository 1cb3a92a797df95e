/*
 * Shows the signed-in user's business items as a paged list with pull-to-refresh and load-more,
 * and opens a detail screen when a row is tapped. onCreateView binds the views, registers for
 * events, builds the list through initViews and then loads page one. A refresh or a RoutineMessage
 * event reloads page one, and reaching the end of the list loads the next page. getRoutineContent
 * does every load: it sends the user id, page number and page size, then replaces or extends
 * mRoutineLists and gives it to the adapter. mPageNo is shared state: a load-more advances it
 * before the request, and a failed or empty result steps it back.
 */
package com.velvebex.lawapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.RoutineBusiness;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;
import com.velvebex.lawapp.ui.activity.my.CaseEntrustDetailActivity;
import com.velvebex.lawapp.ui.activity.my.ConsultingDetailActivity;
import com.velvebex.lawapp.ui.activity.my.ContractDetailActivity;
import com.velvebex.lawapp.ui.activity.my.MadeContractDetailActivity;
import com.velvebex.lawapp.ui.activity.my.RoutineWritActivity;
import com.velvebex.lawapp.ui.activity.my.TelConsultingDetailActivity;
import com.velvebex.lawapp.ui.activity.writ.CustomWritDetailActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.util.event.RoutineMessage;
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

public class RoutineFragment extends BaseFragment {
    @Bind(R.id.routine_listview)
    ListView mRoutineListview;
    @Bind(R.id.routine_loard_more)
    MyLoadMoreListViewContainer mRoutineLoardMore;
    @Bind(R.id.routine_refresh)
    PtrClassicFrameLayout mRoutineRefresh;
    private CommonAdapter<RoutineBusiness.DataBean> mCommonAdapter;
    /**
     * Page numbers start at 1; every reload resets this to 1, and each load-more raises it by one
     * before the request goes out.
     */
    private int mPageNo = 1;
    /**
     * Sent as the page size with every request and never changed.
     */
    private int mPageSize = 15;

    /**
     * Icon for each affair type, indexed by the type number; the adapter skips this lookup for
     * types of 9 or more.
     */
    int[] AFFAIR_ICON = {
            R.drawable.icon_text_consult,
            R.drawable.icon_text_consult,
            R.drawable.icon_writ_detail,
            R.drawable.icon_entrust_detail,
            R.drawable.icon_text_consult,
            R.drawable.icon_writ_detail,
            R.drawable.icon_tel_consulting,
            R.drawable.icon_contact_review,
            R.drawable.icon_contact_review};

    /**
     * Color of the state label, indexed as [state][affairType]. All nine rows are the same, so
     * once the state is below 9 the color depends only on the affair type: state 3 with type 1
     * gives states_red, and so does state 0 with type 1.
     */
    int[][] AFFAIR_COLOR = {
            {R.color.states_blue, R.color.states_red, R.color.states_green, R.color.states_pale, R.color.states_pale, R.color.states_blue, R.color.states_blue, R.color.states_blue, R.color.states_blue},
            {R.color.states_blue, R.color.states_red, R.color.states_green, R.color.states_pale, R.color.states_pale, R.color.states_blue, R.color.states_blue, R.color.states_blue, R.color.states_blue},
            {R.color.states_blue, R.color.states_red, R.color.states_green, R.color.states_pale, R.color.states_pale, R.color.states_blue, R.color.states_blue, R.color.states_blue, R.color.states_blue},
            {R.color.states_blue, R.color.states_red, R.color.states_green, R.color.states_pale, R.color.states_pale, R.color.states_blue, R.color.states_blue, R.color.states_blue, R.color.states_blue},
            {R.color.states_blue, R.color.states_red, R.color.states_green, R.color.states_pale, R.color.states_pale, R.color.states_blue, R.color.states_blue, R.color.states_blue, R.color.states_blue},
            {R.color.states_blue, R.color.states_red, R.color.states_green, R.color.states_pale, R.color.states_pale, R.color.states_blue, R.color.states_blue, R.color.states_blue, R.color.states_blue},
            {R.color.states_blue, R.color.states_red, R.color.states_green, R.color.states_pale, R.color.states_pale, R.color.states_blue, R.color.states_blue, R.color.states_blue, R.color.states_blue},
            {R.color.states_blue, R.color.states_red, R.color.states_green, R.color.states_pale, R.color.states_pale, R.color.states_blue, R.color.states_blue, R.color.states_blue, R.color.states_blue},
            {R.color.states_blue, R.color.states_red, R.color.states_green, R.color.states_pale, R.color.states_pale, R.color.states_blue, R.color.states_blue, R.color.states_blue, R.color.states_blue}
    };
    /**
     * Backing list for the adapter; each load either clears and refills it or appends to it, and
     * the adapter is then given this same list.
     */
    private List<RoutineBusiness.DataBean> mRoutineLists = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_state, container, false);
        // Must run before initViews, which uses the bound list, container and refresh layout.
        ButterKnife.bind(this, view);
        //在onCreateView方法中对Eventbus注册
        EventBus.getDefault().register(this);
        initViews(view);
        // Loads page one with clearData true, so the first load replaces whatever the list held;
        // no progress dialog is requested.
        mPageNo = 1;
        getRoutineContent(false, true);
        return view;
    }

    private void initViews(View view) {
        // A blank 20 dp header spaces the first row from the top. Rows take clicks through their
        // own layout, so the header shifting ListView positions by one does not affect navigation.
        View headerMarginView = new View(getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20));
        headerMarginView.setLayoutParams(layoutParams);
        mRoutineListview.addHeaderView(headerMarginView);
        mCommonAdapter = new CommonAdapter<RoutineBusiness.DataBean>(getContext(), R.layout.item_routine, mRoutineLists) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, final RoutineBusiness.DataBean item, int position) {
                helper.setText(R.id.title_routine, item.getAffairTypeName())
                        .setText(R.id.routine_content, item.getTitle());
                // affairType indexes both the icon table and a column of the color table, so each
                // use checks it against the array length first.
                int affairType = item.getAffairType();
                if (affairType < AFFAIR_ICON.length) {
                    helper.setImageResource(R.id.routine_img, AFFAIR_ICON[affairType]);
                }
                //设置颜色
                TextView tvStaus = helper.getView(R.id.routine_complete_ornot);
                // Concatenating with an empty string turns the state name into the label text.
                tvStaus.setText("" + item.getStateName());
                // Both indexes are checked, so a state or type of 9 or more leaves the current
                // text color unchanged instead of throwing.
                if (item.getState() < AFFAIR_COLOR.length) {
                    if (affairType < AFFAIR_COLOR[item.getState()].length) {
                        tvStaus.setTextColor(getContext().getResources().getColor(AFFAIR_COLOR[item.getState()][affairType]));
                    }
                }
                View originator = helper.getView(R.id.originator_ll);
                // The originator row is shown only when the current user is a lawyer.
                if (CommonUtils.isLawyer()) {
                    originator.setVisibility(View.VISIBLE);
                } else {
                    originator.setVisibility(View.GONE);
                }
                RelativeLayout rl = helper.getView(R.id.routine_ll);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap that UtilsAntiShake reports as a double click is dropped here.
                        if (UtilsAntiShake.isDoubleClick()) {
                        } else {
                            // Uses the item captured when this row was bound, so the detail screen
                            // opened matches the row's current item.
                            jumpToDetailRoutine(item.getAffairType(), item.getForeignTablePkId());
                        }
                    }
                });
            }
        };
        mRoutineListview.setAdapter(mCommonAdapter);
        // Keeps the refresh header up for at least 500 ms, and horizontal drags do not start a
        // pull.
        mRoutineRefresh.setLoadingMinTime(500);
        mRoutineRefresh.disableWhenHorizontalMove(true);
        mRoutineRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the list view rather than the content argument, so a pull starts a refresh
                // only when the list itself is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRoutineListview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page one and clears the old rows once a good
                // response arrives.
                mPageNo = 1;
                getRoutineContent(false, true);
            }
        });
        // Loads the next page on its own when the list reaches the end, showing the container's
        // default footer.
        mRoutineLoardMore.setAutoLoadMore(true);
        mRoutineLoardMore.useDefaultFooter();
        mRoutineLoardMore.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // The page is advanced before the request. getRoutineContent steps it back when
                // the request fails or returns no result, so the same page is asked for next time.
                ++mPageNo;
                getRoutineContent(false, false);
            }
        });
    }

    /**
     * 跳转到事务详情界面
     *
     * @param affairType 事务类型
     */
    private void jumpToDetailRoutine(int affairType, int foreTableId) {
        // 未知的事务类型提示升级
        if (affairType < 0 || affairType >= CommonData.AffairTypeEnum.values().length) {
            UtilsDialog.showUpgradeAppDialog(getContext());
            return;
        }
        // affairType is used as an ordinal of AffairTypeEnum and was checked against the number of
        // constants just above. Constants with no case here fall through to default, which also
        // shows the upgrade dialog.
        switch (CommonData.AffairTypeEnum.values()[affairType]) {
            case ENBODYCHECK:
            case ENDISPUTE:
                // This intent variable is declared in the first case and reused by the later ones,
                // because the whole switch body is one scope.
                Intent intent = new Intent();
                intent.putExtra("enOrderId", "" + foreTableId);
                // These two types open their screen by class name through navigatorTo, with the id
                // passed as a string extra.
                navigatorTo("com.velvebex.lawapp.ui.activity.my.ExaminationDetailActivity", intent);
                break;
            case CONSULTING:
                //文字咨询
                intent = new Intent(getContext(), ConsultingDetailActivity.class);
                intent.putExtra("consult_detail_id", "" + foreTableId);
                intent.putExtra("comFrom", 1);
                intent.putExtra("from_activity", "1");
                startActivity(intent);
                break;
            case WRITE_AUTO:
                //文书起草
                intent = new Intent(getContext(), RoutineWritActivity.class);
                // Unlike the other cases, this id is passed as a long rather than a string.
                intent.putExtra("orderid", (long) foreTableId);
                startActivity(intent);
                break;
            case TEL_CONSULTING:
                //电话咨询
                intent = new Intent(getContext(), TelConsultingDetailActivity.class);
                intent.putExtra("transferUserPKID", "" + foreTableId);
                startActivity(intent);
                break;
            case WRITE_MADE:
                //定制文书(其他)
                intent = new Intent(getContext(), CustomWritDetailActivity.class);
                intent.putExtra("custom_writ_id", "" + foreTableId);
                startActivity(intent);
                break;
            case CONTRACT_REVIEW:
                //合同审核
                intent = new Intent(getContext(), ContractDetailActivity.class);
                intent.putExtra("transferUserPKID", "" + foreTableId);
                startActivity(intent);
                break;
            case CONTRACT_MADE:
                //合同制定
                intent = new Intent(getContext(), MadeContractDetailActivity.class);
                intent.putExtra("transferUserPKID", "" + foreTableId);
                startActivity(intent);
                break;
            case ENTRUST:
                intent = new Intent(getContext(), CaseEntrustDetailActivity.class);
                intent.putExtra("case_entrust_id", "" + foreTableId);
                startActivity(intent);
                break;
            default:
                UtilsDialog.showUpgradeAppDialog(getContext());
                break;
        }

    }

    // 定义处理接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoutineMessage event) {
        // Runs on the main thread. Starting the pull-to-refresh from here calls onRefreshBegin,
        // which reloads page one.
        mRoutineRefresh.autoRefresh(true, 1000);
    }

    private void getRoutineContent(boolean showProgressDialog, final boolean clearData) {
        // A user who is not logged in gets an empty list and no request, and the refresh header is
        // closed so a pull does not hang.
        if (!mUserInfo.getBoolean("logged_on", false)) {
            mRoutineLists.clear();
            mCommonAdapter.replaceAll(mRoutineLists);
            // This null check and the ones in the callbacks cover views that onDestroyView has
            // already released before the call returns.
            if (mRoutineRefresh != null) {
                mRoutineRefresh.refreshComplete();
            }
        } else {
            // All query values are sent as strings; for example, page 2 at the default size sends
            // pageno=2 and pagesize=15.
            HashMap<String, String> mQueryParams = new HashMap<>();
            mQueryParams.put("userId", mUserInfo.getString("userid", ""));
            mQueryParams.put("pageno", "" + this.mPageNo);
            mQueryParams.put("pagesize", "" + this.mPageSize);
            LawApi.netAffairList(showProgressDialog, mQueryParams, new NetResponse<String>() {
                @Override
                public void onSuccessResponse(final String response) {
                    if (mRoutineRefresh != null) {
                        // The refresh header is closed before parsing, whatever the response
                        // holds.
                        mRoutineRefresh.refreshComplete();
                    }
                    RoutineBusiness routineBussiness = gson.fromJson(response, RoutineBusiness.class);
                    // Rows change only when handleRequestResult accepts the parsed response: a
                    // refresh clears the old rows first, while a load-more appends.
                    if (handleRequestResult(routineBussiness)) {
                        if (clearData) {
                            mRoutineLists.clear();
                        }
                        mRoutineLists.addAll(routineBussiness.getData().getResult());
                        mCommonAdapter.replaceAll(mRoutineLists);
                    }
                    // Load-more is finished according to whether this page had rows: a page of 15
                    // rows gives (false, true, false), and an empty page gives (false, false,
                    // true).
                    if (routineBussiness != null && routineBussiness.getData() != null
                            && routineBussiness.getData().getResult() != null) {
                        if (mRoutineLoardMore != null) {
                            mRoutineLoardMore.loadMoreFinish(false, routineBussiness.getData().getResult().size() != 0,
                                    routineBussiness.getData().getResult().size() == 0);
                        }
                    } else if (!clearData && mPageNo > 1) {
                        // A load-more whose response has no result steps the page back, for
                        // example from 3 to 2, so the next scroll asks for page 3 again; a refresh
                        // stays on page 1.
                        --mPageNo;
                        if (mRoutineLoardMore != null) {
                            mRoutineLoardMore.loadMoreFinish(false, true, false);
                        }
                    }
                }

                @Override
                public void onFailResponse(VolleyError volleyError) {
                    // Any network failure shows a retry toast and closes both the refresh header
                    // and the load-more footer.
                    ToastUtils.showShort(getActivity(), "网络异常，请稍后重试");
                    // Only a load-more rolls back the page it advanced; a refresh is already on
                    // page 1.
                    if (!clearData && mPageNo > 1) {
                        --mPageNo;
                    }
                    if (mRoutineRefresh != null) {
                        mRoutineRefresh.refreshComplete();
                    }
                    if (mRoutineLoardMore != null) {
                        mRoutineLoardMore.loadMoreFinish(false, true, false);
                    }
                }
            }, getActivity());
        }
    }

    /**
     * A two-valued choice, held in the static UserOrderIndex below.
     */
    public enum UserOrderIndexEnum {
        USER_ORDER, UNUSER_ORDER;
    }

    /**
     * Static, so one value is shared by every instance of the fragment and outlives each of them;
     * it starts as USER_ORDER.
     */
    public static UserOrderIndexEnum UserOrderIndex = UserOrderIndexEnum.USER_ORDER;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销
        EventBus.getDefault().unregister(this);
        // Sets the bound views to null through the view binder, which is why the network callbacks
        // test them before use.
        ButterKnife.unbind(this);
    }
}
