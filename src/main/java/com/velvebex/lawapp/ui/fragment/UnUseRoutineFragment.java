/*
 * Shows a paged list of the user's unused services, with pull-to-refresh and automatic load-more.
 * Refresh sets mPageNum to 1 and replaces mNotUsedList. Load-more increments mPageNum and appends
 * rows, and a failed or rejected load-more steps the page back. mNotUsedList backs the adapter,
 * and each response is pushed in through replaceAll. A refresh message on either RxBus or EventBus
 * starts an animated auto-refresh. Tapping a row checks its remaining count, then routes by affair
 * type: custom writs open the sponsor screen and consultations open a popup for choosing a consult
 * method.
 */
package com.velvebex.lawapp.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.NotUsedListBean;
import com.velvebex.lawapp.common.ActivityNameConstants;
import com.velvebex.lawapp.common.LawApplication;
import com.velvebex.lawapp.ui.activity.base.AppNewFramgent;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.RxBus;
import com.velvebex.lawapp.util.event.UnUseListRefreshMessage;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.HttpParams;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 常规未用服务
 */
public class UnUseRoutineFragment extends AppNewFramgent {

    /**
     * The three view fields are package-private because the generated binder assigns them
     * directly, and its unbind nulls them.
     */
    @Bind(R.id.unuse_routine_listview)
    ListView mUnuseRoutineListview;
    @Bind(R.id.unuse_routine_loard_more)
    MyLoadMoreListViewContainer mUnuseRoutineLoardMore;
    @Bind(R.id.unuse_routine_refresh)
    PtrClassicFrameLayout mUnuseRoutineRefresh;

    /**
     * Same list instance the adapter was built with; it is cleared only on a successful first-page
     * response, so a failed refresh keeps the old rows.
     */
    List<NotUsedListBean.DataBean> mNotUsedList = new ArrayList<>();
    private CommonAdapter<NotUsedListBean.DataBean> mCommonAdapter;
    /**
     * One-based page number sent as pageno; with mPageSize 10, page 3 asks for rows 21 to 30.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_unuse_routine;
    }

    @Override
    protected void initViews(final View rootView) {
        // Paired with the unregister in onDestroy; registering without that would keep this
        // fragment reachable from the bus. A view made again for the same fragment finds it
        // registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        /**列表的头view*/
        View headerView = new View(getContext());
        // Blank spacer header 20dp tall, converted to pixels for the screen density.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mUnuseRoutineListview.addHeaderView(headerView);

        mUnuseRoutineListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Drops a tap that follows another too quickly, so one touch does not open two
                // screens.
                if (UtilsAntiShake.isDoubleClick()) return;
                // getItem goes through the list's header-aware adapter, so position i already
                // accounts for the spacer; tapping the spacer gives null, which the next line
                // discards.
                final NotUsedListBean.DataBean unuseItem = (NotUsedListBean.DataBean) adapterView.getAdapter().getItem(i);
                if (unuseItem == null) return;
                int num = Integer.valueOf(unuseItem.getInitiateTime());
                // Example: a count of 3 opens the service and 0 shows the used-up dialog, while -1
                // is allowed through by the second condition.
                if (num <= 0 && num != -1) {
                    //剩余次数已用完（-1 表示无限）
                     showDialogGotoMain();
                } else {
                    // The affair type is turned into a string and compared with string resources,
                    // so it must match a resource's text exactly.
                    String affairType = String.valueOf(unuseItem.getAffairType());
                    if (affairType.equals(getString(R.string.writ_type_custom))) {
                        //跳转文书定制发起页面
                        Intent intent = new Intent();
                        intent.putExtra("enServiceContentTitle", unuseItem.getEnServiceContentTitle());
                        intent.putExtra("enServiceContentId", unuseItem.getEnServiceContentId());
                        intent.putExtra("unUseServiceId", unuseItem.getId() + "");///没使用的服务的ID
                        // Both ids are passed as strings by concatenating with an empty string.
                        intent.putExtra("enResolutionId", "" + unuseItem.getEnResolutionId());
                        // A resolution id of 0 marks the item as resource "2", and any other id as
                        // "1".
                        if (unuseItem.getEnResolutionId() == 0) {
                            intent.putExtra("itemResource", "2");
                        } else {
                            intent.putExtra("itemResource", "1");
                        }
                        // Opens the writ sponsor screen with the title, content id and
                        // unused-service id extras set above.
                        navigatorTo(ActivityNameConstants.WritSponsorActivity, intent);
                    } else if (affairType.equals(getString(R.string.consult_unuse))) {
                        //咨询
                        initSelectConsultWayPopupWindow(rootView);
                    } else if (affairType.equals(getString(R.string.entrust_sponsor))) {
                        //委托
                    } else if (affairType.equals(getString(R.string.issue_sponsor))) {
                    } else if (affairType.equals(getString(R.string.examination_sponsor))) {
                        //审查
                    }
                }
            }
        });
        //适配器的设置
        mCommonAdapter = new CommonAdapter<NotUsedListBean.DataBean>(getContext(), R.layout.item_unuse_routine, mNotUsedList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, NotUsedListBean.DataBean item, int position) {
                helper.setText(R.id.unuse_routine_img, item.getAffairTypeName())
                        .setText(R.id.unuse_comfrom, "服务来源:" + item.getResource())
                        .setText(R.id.title_routine, item.getEnServiceContentTitle());

                // A null, empty or "0" service way hides the row with INVISIBLE, which keeps its
                // space so every item has the same height.
                if (item.getServiceWay() == null || item.getServiceWay().equals("") || item.getServiceWay().equals("0")) {
                    helper.getView(R.id.routine_content).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.routine_content).setVisibility(View.VISIBLE);
                    helper.setText(R.id.routine_content, "服务方式:" + item.getServiceWay());
                }

                // -1 is shown as the unlimited label rather than as a number.
                if (item.getInitiateTime() == -1) {
                    helper.setText(R.id.unuse_count, "无限");
                } else {
                    helper.setText(R.id.unuse_count, "" + item.getInitiateTime());
                }
            }
        };
        mUnuseRoutineListview.setAdapter(mCommonAdapter);

        //刷新
        mUnuseRoutineRefresh.setLoadingMinTime(500);
        // The refresh header stays visible for at least 500 ms even when the request returns
        // sooner.
        mUnuseRoutineRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull check uses the list rather than the content view passed in, so a pull
                // only starts once the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mUnuseRoutineListview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh always starts again from the first page and clears the rows once the
                // response arrives.
                mPageNum = 1;
                getNotUsedList(true);
            }
        });

        //加载
        mUnuseRoutineLoardMore.setAutoLoadMore(true);
        mUnuseRoutineLoardMore.useDefaultFooter();
        // With auto load-more on, reaching the bottom of the list calls this handler without a tap
        // on the footer.
        mUnuseRoutineLoardMore.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // The page is incremented before the request, and the error and rejection paths
                // undo it for load-more calls.
                mPageNum++;
                getNotUsedList(false);
            }
        });
    }

    @Override
    protected void loadData() {
        // When no user is logged in, nothing is fetched now, but the refresh subscription below is
        // still added.
        if (CommonUtils.isLogged()) {
            mPageNum = 1;
            getNotUsedList(true);
        }
        //收到刷新消息后重新加载列表
        addSubscrebe(RxBus.getDefault().toObservable(UnUseListRefreshMessage.class)
                .subscribe(new Action1<UnUseListRefreshMessage>() {
                    // autoRefresh(true, 1000) pulls the header down over 1000 ms and then runs
                    // onRefreshBegin, so a message reloads page 1.
                    @Override
                    public void call(UnUseListRefreshMessage unuseListRefreshMessage) {
                        mUnuseRoutineRefresh.autoRefresh(true, 1000);//自动刷新
                    }
                }));
    }
    /**
     * Handles the same message type posted on EventBus, delivered on the main thread; the popup's
     * phone button posts on RxBus instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnUseListRefreshMessage event) {
        mUnuseRoutineRefresh.autoRefresh(true, 1000);//自动刷新
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in initViews, so the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取未使用常规列表
     */
    private void getNotUsedList(final boolean clearData) {
        // A logged-out user gets an empty list and a stopped refresh spinner, and no request is
        // sent.
        if(!CommonUtils.isLogged()){
            mNotUsedList.clear();
            mCommonAdapter.replaceAll(mNotUsedList);
            // The bound views are null once unbind has run, so late calls skip them.
            if (mUnuseRoutineRefresh != null) {
                mUnuseRoutineRefresh.refreshComplete();
            }
            return;
        }
        HttpParams params = new HttpParams();
        // Page number and page size are sent as decimal strings.
        params.put("pageno", mPageNum + "");
        params.put("pagesize", mPageSize + "");
        params.put("userId", CommonUtils.getUserId());
        LawApi.getNotUsedList(params, new HttpCallBack<String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Only load-more steps back; example: page 3 fails, mPageNum returns to 2, and the
                // next scroll asks for page 3 again.
                if (!clearData) {
                    mPageNum--;
                }
                if (mUnuseRoutineRefresh != null) {
                    mUnuseRoutineRefresh.refreshComplete();
                }
                if (mUnuseRoutineLoardMore != null) {
                    mUnuseRoutineLoardMore.loadMoreFinish(false, true, false);
                }
            }

            @Override
            public void onResponse(String response) {
                // gson and handleRequestResult are inherited; a response the base class rejects
                // takes the else branch and is not shown.
                NotUsedListBean notUsedListBean = gson.fromJson(response, NotUsedListBean.class);
                if (handleRequestResult(notUsedListBean)) {
                    if (clearData) {
                        mNotUsedList.clear();
                    }
                    if (notUsedListBean.getData() != null && notUsedListBean.getData().getResult() != null) {
                        mNotUsedList.addAll(notUsedListBean.getData().getResult());
                    }
                    // The adapter is handed the whole accumulated list each time, not only the new
                    // page.
                    mCommonAdapter.replaceAll(mNotUsedList);
                    if (notUsedListBean.getData() != null &&
                            notUsedListBean.getData().getResult() != null &&
                            mUnuseRoutineLoardMore != null) {
                        // The last two arguments depend on the page size: a page with 10 rows
                        // passes true, false, while an empty page passes false, true.
                        mUnuseRoutineLoardMore.loadMoreFinish(false, notUsedListBean.getData().getResult().size() != 0, notUsedListBean.getData().getResult().size() == 0);
                    }
                } else {
                    if (!clearData) {
                        mPageNum--;
                    }
                    if (mUnuseRoutineLoardMore != null) {
                        mUnuseRoutineLoardMore.loadMoreFinish(false, true, false);
                    }
                }
                // The refresh spinner is stopped after both accepted and rejected responses.
                if (mUnuseRoutineRefresh != null) {
                    mUnuseRoutineRefresh.refreshComplete();
                }
            }
        });
    }

    /**
     * Built on first use and kept, so later taps show the same popup with its last panel state.
     */
    private PopupWindow mConsultWaySelectPW;

    private void initSelectConsultWayPopupWindow(View view) {
        if (mConsultWaySelectPW == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_select_consult_way, null);
            // Full-screen and focusable, so it covers the list and receives key events.
            mConsultWaySelectPW = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            RelativeLayout consultphonesponsorll = (RelativeLayout) contentView.findViewById(R.id.consult_phone_sponsor_ll);//电话咨询布局
            ImageView consultphonesponsoriv = (ImageView) contentView.findViewById(R.id.consult_phone_sponsor_iv);//电话咨询
            TextView cncelphonesponsortv = (TextView) contentView.findViewById(R.id.cncel_phone_sponsor_tv);//返回
            RelativeLayout selectortypeviewrl = (RelativeLayout) contentView.findViewById(R.id.selector_type_view_rl);//选择按钮布局
            LinearLayout cancel = (LinearLayout) contentView.findViewById(R.id.cancel);//取消整个布局
            TextView textView = (TextView) contentView.findViewById(R.id.textView);//选择咨询方式
            TextView wordconsulttv = (TextView) contentView.findViewById(R.id.word_consult_tv);//文字咨询
            View line = contentView.findViewById(R.id.line);
            TextView phoneconsulttv = (TextView) contentView.findViewById(R.id.phone_consult_tv);//电话咨询
            View linetop = contentView.findViewById(R.id.line_top);
            TextView hintWayTv = (TextView) contentView.findViewById(R.id.hint_way);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mConsultWaySelectPW.dismiss();
                }
            });
            wordconsulttv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mConsultWaySelectPW.dismiss();
                    ToastUtils.showShort(getContext(), "选择了文字咨询");
                    Intent intent = new Intent();
                    intent.putExtra("mTitlebarName", "咨询发起");
                    navigatorTo(ActivityNameConstants.IWantToConsult, intent);
                }
            });
            phoneconsulttv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showShort(getContext(), "选择了电话咨询");
                    // Switches from the method choice to the phone panel inside the same popup,
                    // without dismissing it.
                    consultphonesponsorll.setVisibility(View.VISIBLE);
                    selectortypeviewrl.setVisibility(View.INVISIBLE);
                }
            });
            consultphonesponsoriv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showShort(getContext(), "拨打400电话");
                    // Opens the dialer through JumpManager with the fixed number shown.
                    JumpManager.jumpToTel(getActivity(), "4001234567");
                    // The RxBus subscription in loadData turns this message into an auto-refresh
                    // of the list.
                    RxBus.getDefault().post(new UnUseListRefreshMessage());

                }
            });
            cncelphonesponsortv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets the panels to the method choice so that the next showing starts
                    // there.
                    mConsultWaySelectPW.dismiss();
                    consultphonesponsorll.setVisibility(View.INVISIBLE);
                    selectortypeviewrl.setVisibility(View.VISIBLE);
                }
            });
        }
        // These settings are applied again on every showing, including when the popup already
        // exists.
        mConsultWaySelectPW.setAnimationStyle(android.R.style.Animation_InputMethod);
        mConsultWaySelectPW.setFocusable(true);
        mConsultWaySelectPW.setOutsideTouchable(true);
        // An empty background drawable is set so that touches outside the popup can dismiss it.
        mConsultWaySelectPW.setBackgroundDrawable(new BitmapDrawable());
        mConsultWaySelectPW.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mConsultWaySelectPW.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Shown when a service's remaining count is used up; the positive button leaves this screen
     * for the main page.
     */
    private void showDialogGotoMain() {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("您购买的该项服务已使用完，如需继续使用，请前往首页选择!")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (UnUseRoutineFragment.this != null) {
                            // The static page index is set before MainActivity starts so that it
                            // opens on its first tab, and then the other activities are finished.
                            MainActivity.currentPageIndex = 0;
                            getContext().startActivity(new Intent(getContext(), MainActivity.class));
                            LawApplication.getInstance().exitExceptMainActivity();
                        }
                    }

                }).setNegativeButton("取消", null).show();
    }
}
