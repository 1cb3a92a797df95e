package com.velvebex.lawapp.ui.fragment.lawyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.adapter.CaseBoxGridViewAdapter;
import com.velvebex.lawapp.adapter.SliderBannerAdapter;
import com.velvebex.lawapp.bean.LawyerGetlawyerAcceptableListBean;
import com.velvebex.lawapp.bean.VersionBean;
import com.velvebex.lawapp.bussiness.SystemService;
import com.velvebex.lawapp.common.ActivityNameConstants;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerContractAcceptDetailActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerLeagueActivity;
import com.velvebex.lawapp.ui.activity.lawyer.LawyerMadeContractAcceptDetailActivity;
import com.velvebex.lawapp.ui.activity.main.LoginActivity;
import com.velvebex.lawapp.ui.activity.my.TelConsultingDetailActivity;
import com.velvebex.lawapp.ui.widget.LawyerHomeAcceptWritOrder;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.HomeMessage;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.BadgeView;
import com.velvebex.lawapp.widget.CommonDialog;
import com.velvebex.lawapp.ui.activity.my.MyMessageActivity;
import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.banner.SliderBanner;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab for the lawyer role: an image banner, a paged list of affairs the lawyer can accept,
 * and a message icon whose badge is polled from mUserInfo.
 */
public class LawyerHomeFragment extends BaseFragment {

    @Bind(R.id.slider_banner)
    SliderBanner mSliderBanner;
    @Bind(R.id.hot_order_listview)
    ListView mHotOrderListview;
    @Bind(R.id.lawyer_home_loard_more)
    MyLoadMoreListViewContainer mLawyerHomeLoardMore;
    @Bind(R.id.lawyer_home_refresh)
    PtrClassicFrameLayout mLawyerHomeRefresh;
    @Bind(R.id.scene)
    CardView mScene;
    @Bind(R.id.message)
    ImageView mMessage;

    private CaseBoxGridViewAdapter mBoxGridViewAdapter;
    private ArrayList<Integer> mImages;
    List<VersionBean.OverImage> mOverImageList = new ArrayList<>();
    private CommonAdapter<LawyerGetlawyerAcceptableListBean.DataBean> mCommonAdapter;
    private List<LawyerGetlawyerAcceptableListBean.DataBean> mAffairList = new ArrayList<>();
    private SystemService mSystemService;

    private int mPageSize = 6;
    int mPageNum = 1;

    private LawyerHomeAcceptWritOrder mLawyerHomeAcceptWritOrder = new LawyerHomeAcceptWritOrder();

    private BadgeView mBadgeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because initViews uses it to fetch the banner images.
        mSystemService = new SystemService(getContext(), mVolleyWrapper);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lawyer_home, container, false);
        // Binding must come before initViews, which dereferences every bound view field.
        ButterKnife.bind(this, view);
        // Registered with each view, as onDestroyView unregisters; each HomeMessage then refreshes
        // the list through onMessageEvent.
        EventBus.getDefault().register(this);
        initViews(view);
        // The first load clears the list and requests page 1, since mPageNum starts at 1.
        loadData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume after unbind has cleared the view fields. Each resume
        // starts a refresh through the PtrHandler, which resets mPageNum to 1.
        if (mLawyerHomeRefresh != null)
            mLawyerHomeRefresh.autoRefresh(true, 1000);
        // 2 = 审核通过
        if (!(mUserInfo.getInt("status", 0) == 2)) {
            // User info is refreshed only while the stored status is not 2, so a changed review
            // result can reach checkLawStatus. The callback does nothing.
            updateUserInfo(new UpdateUserInfoCallBack() {
                @Override
                public void doCallBack() {

                }
            });
        }
    }

    private void loadData() {
        getAcceptableAffairList(true);
    }

    /**
     * clearData true replaces the list (first load, pull refresh); false appends the page in
     * mPageNum (load more). With mPageSize 6, page 3 asks for items 13 to 18.
     */
    private void getAcceptableAffairList(final boolean clearData) {
        // Logged-out users send no request, but refreshComplete still runs so the pull header does
        // not stay in its refreshing state.
        if (!CommonUtils.isLogged()) {
            if (mLawyerHomeRefresh != null) {
                mLawyerHomeRefresh.refreshComplete();
            }
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("lawyerId", mUserInfo.getString("lawyerid", ""));
        params.put("pageno", "" + mPageNum);
        params.put("pagesize", "" + mPageSize);
        LawApi.netLawyerGetlawyerAcceptableList(false,
                params, new NetResponse<String>() {
                    @Override
                    public void onSuccessResponse(String response) {
                        // View fields are null after unbind, so each callback checks them before
                        // use.
                        if (mLawyerHomeRefresh != null) {
                            mLawyerHomeRefresh.refreshComplete();
                        }
                        LawyerGetlawyerAcceptableListBean affair = gson.fromJson(response,
                                LawyerGetlawyerAcceptableListBean.class);

                        if (handleRequestResult(affair)) {
                            // The list is cleared only once a handled result has arrived, so a
                            // failed refresh keeps the old rows.
                            if (clearData) {
                                mAffairList.clear();
                            }

                            if (affair.getData().getResult() != null) {
                                mAffairList.addAll(affair.getData().getResult());
                            }
                            // The adapter was built on mAffairList and is handed the same list
                            // again after each change.
                            mCommonAdapter.replaceAll(mAffairList);
                            if (affair.getData().getResult() != null) {
                                if (mLawyerHomeLoardMore != null) {
                                    // Both flags come from the page length: an empty page passes
                                    // true as the last flag and false as the middle one; any other
                                    // page passes the reverse.
                                    mLawyerHomeLoardMore.loadMoreFinish(false, affair.getData()
                                                    .getResult().size() != 0,
                                            affair.getData().getResult()
                                                    .size() == 0);
                                }
                            }
                        } else if (!clearData) {
                            mPageNum--;
                            if (mLawyerHomeLoardMore != null) {
                                mLawyerHomeLoardMore.loadMoreFinish(false, true, false);
                            }
                        }
                    }

                    @Override
                    public void onFailResponse(VolleyError volleyError) {
                        // Failure shows a toast and ends the refresh; the list is left unchanged,
                        // and a failed load-more steps the page back so it is asked for again.
                        ToastUtils.showShort(getContext(), "网络异常");
                        if (mLawyerHomeRefresh != null) {
                            mLawyerHomeRefresh.refreshComplete();
                        }
                        if (!clearData) {
                            mPageNum--;
                            if (mLawyerHomeLoardMore != null) {
                                mLawyerHomeLoardMore.loadMoreFinish(false, true, false);
                            }
                        }
                    }
                }, getContext());
    }

    private void initViews(final View rootView) {
        //大图广告设置开始
        VersionBean.OverImage overImage = new VersionBean.OverImage();
        overImage.setIMAGE_URL(null);
        mOverImageList.add(overImage);
        mSliderBanner.setAdapter(new SliderBannerAdapter(mOverImageList, getActivity(), true));
        mSliderBanner.setDotNum(1);//设置一位
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //网络错误默认只显示一张

            }
        };
        SystemService.GetAppLastVersionInfoCallBack callBack = new SystemService
                .GetAppLastVersionInfoCallBack() {
            @Override
            public void doCallBack(Object output) {
                // The callback hands back an Object, so the server list is cast here. One image
                // gets the adapter's last flag true and no autoplay; more than one starts cycling.
                // A reply after unbind, or one without images, leaves the banner as it is.
                if (mSliderBanner == null || output == null) {
                    return;
                }
                mOverImageList = (List<VersionBean.OverImage>) output;
                int size = mOverImageList.size();
                mSliderBanner.setAdapter(new SliderBannerAdapter(mOverImageList, getContext(),
                        size > 1 ? false : true));
                mSliderBanner.setDotNum(size);
                if (size > 1) {
                    mSliderBanner.beginPlay();
                }
            }
        };
        mSystemService.getAppLatestVersionInfo(false, false, errorListener, callBack);
        //大图广告结束

        mBadgeView = new BadgeView(getContext());
        mBadgeView.setTargetView(mMessage);
        mBadgeView.setBadgeCount(0);
        // Starts the badge poll at once; messageNotify then reposts itself every 2000 ms.
        mMessage.postDelayed(messageNotify, 0);

        //添加headerView占位
        View headerView = new View(getContext());
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20)));
        mHotOrderListview.addHeaderView(headerView, null, false);


        mCommonAdapter = new CommonAdapter<LawyerGetlawyerAcceptableListBean.DataBean>(getContext(),
                R.layout.item_lawyer_home, mAffairList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, LawyerGetlawyerAcceptableListBean.DataBean item, int position) {
                // These defaults (writ icon, "接单", orange) apply to types 1 and 0 and to unknown
                // types; each case overrides only what differs. typeName stays null for unknown
                // types.
                String typeName = null;
                int picture = R.drawable.lawyer_home_writ;
                String acceptShowText = "接单";
                int acceptShowColor = Color.parseColor("#ff7056");
                // The same type codes drive navigation in the click listener below; a type added
                // here also needs a case there.
                switch (item.getAffairType()) {
                    case 3:
                        // 案件委托
                        typeName = "案件\n委托";
                        picture = R.drawable.lawyer_home_entrust;
                        acceptShowText = "报价";
                        acceptShowColor = Color.parseColor("#ff7056");
                        break;
                    case 4:
                        // 在线咨询
                        typeName = "咨询";
                        picture = R.drawable.lawyer_home_consult;
                        acceptShowText = "解答";
                        acceptShowColor = Color.parseColor("#35b87f");
                        break;
                    case 7:
                        // 合同审查
                        typeName = "合同\n审查";
                        picture = R.drawable.lawyer_home_contract;
                        acceptShowColor = Color.parseColor("#3b93fb");
                        break;
                    case 8:
                        // 合同审查定制
                        typeName = "合同审\n查定制";
                        picture = R.drawable.lawyer_home_contract;
                        acceptShowColor = Color.parseColor("#3b93fb");
                        break;
                    case 5:
                        // 文书定制
                        typeName = "文书\n定制";
                        picture = R.drawable.lawyer_home_writ;
                        acceptShowColor = Color.parseColor("#3b93fb");
                        break;
                    case 6:
                        // 电话咨询
                        typeName = "电话\n咨询";
                        picture = R.drawable.lawyer_home_consult;
                        acceptShowColor = Color.parseColor("#35b87f");
                        break;
                    case 1:
                        // 纠纷
                        typeName = "纠纷";
                        break;
                    case 0:
                        // 体检
                        typeName = "体检\n纠纷";
                        break;
                    default:
                        break;
                }
                helper.setText(R.id.order_type_tv, typeName).setBackgroundRes(R.id.order_type_tv, picture)
                        .setText(R.id.sponsor_accept_tv, acceptShowText)
                        .setTextColor(R.id.sponsor_accept_tv, acceptShowColor)
                        .setText(R.id.sponosr_title_tv, item.getTitle())
                        .setText(R.id.sponosr_content_tv, item.getContent())
                        .setText(R.id.sponsor_people_tv, item.getUserRelName())
                        .setText(R.id.sponsor_time_tv, DateUtils.formatDateWithPattern(
                                new Date(item.getCreateDate()), "yyyy-MM-dd"));
            }
        };

        mHotOrderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Login is checked first. checkLawStatus shows its own dialog and returns false
                // unless the status is 2.
                if (CommonUtils.isLogged()) {
                    if (checkLawStatus()) {
                        LawyerGetlawyerAcceptableListBean.DataBean dataBean = (LawyerGetlawyerAcceptableListBean.DataBean) parent.getAdapter().getItem(position);
                        switch (dataBean.getAffairType()) {
                            case 3:
                                // 案件委托接单详情
                                Intent intent = new Intent();
                                intent.putExtra("entrust", dataBean);
                                navigatorTo(ActivityNameConstants.LawyerCaseEntrustAcceptDetialAcitvity, intent);
                                break;
                            case 4:
                                // 在线咨询
                                Intent consultIntent = new Intent();
                                consultIntent.putExtra("consult_detail_id", "" + dataBean.getForeignTablePkId());
                                consultIntent.putExtra("comFrom", 0);
                                navigatorTo(ActivityNameConstants.LawyerConsultDetailActivity, consultIntent);
                                break;
                            case 7:
                                //合同审查
                                Intent contractIntent = new Intent();
                                contractIntent.setClass(getContext(), LawyerContractAcceptDetailActivity.class);
                                contractIntent.putExtra("transferUserPKID", "" + dataBean.getForeignTablePkId());
                                contractIntent.putExtra("transferUserName", "" + dataBean.getUserRelName());
                                contractIntent.putExtra("transferUserPhone", "" + dataBean.getPhoto());
                                startActivity(contractIntent);
                                break;
                            case 8:
                                // 合同审查定制
                                Intent madeContractIntent = new Intent();
                                madeContractIntent.setClass(getContext(), LawyerMadeContractAcceptDetailActivity.class);
                                madeContractIntent.putExtra("transferUserPKID", "" + dataBean.getForeignTablePkId());
                                madeContractIntent.putExtra("transferUserName", "" + dataBean.getUserRelName());
                                madeContractIntent.putExtra("transferUserPhone", "" + dataBean.getPhoto());
                                startActivity(madeContractIntent);
                                break;
                            case 5:
                                // 文书定制
                                mLawyerHomeAcceptWritOrder.init(getContext(), rootView, ((LawyerGetlawyerAcceptableListBean.DataBean) parent.getAdapter().getItem(position)));
                                break;
                            case 6:
                                // 电话咨询
                                Intent telIntent = new Intent();
                                telIntent.setClass(getContext(), TelConsultingDetailActivity.class);
                                telIntent.putExtra("transferUserPKID", "" + dataBean.getForeignTablePkId());
                                startActivity(telIntent);
                                break;
                            // Types without a case here, including 0 and 1, which the list can
                            // show, get an upgrade prompt.
                            default:
                                CommonDialog commonDialog = new CommonDialog(getContext(), new CommonDialog.OnSingleListener() {
                                    @Override
                                    public void onSingleClick() {

                                    }
                                });
                                commonDialog.setMsg("该版本app暂时不支持此功能，请进行app升级");
                                commonDialog.show();
                                break;
                        }
                    }
                } else {
                    //不登录的情况，跳到登陆界面
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        mHotOrderListview.setAdapter(mCommonAdapter);
        // The refresh header stays at least 500 ms even when the response is faster.
        mLawyerHomeRefresh.setLoadingMinTime(500);
        mLawyerHomeRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mHotOrderListview,
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The page is reset before the request because the request reads mPageNum.
                mPageNum = 1;
                getAcceptableAffairList(true);
            }
        });

        mLawyerHomeLoardMore.setAutoLoadMore(true);
        mLawyerHomeLoardMore.useDefaultFooter();
        mLawyerHomeLoardMore.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // Incremented before the request for the same reason; load-more always appends.
                mPageNum = mPageNum + 1;
                getAcceptableAffairList(false);
            }
        });

    }

    /**
     * Returns true only for status 2. Statuses 0 to 4 other than 2 show a dialog; unknown statuses
     * return false with no dialog.
     */
    private boolean checkLawStatus() {
        int status = mUserInfo.getInt("status", 0);
        boolean result = false;
        switch (status) {
            case 2:
                //审核通过
                result = true;
                break;
            case 1:
                //审核中
                new AlertDialog.Builder(getContext()).setMessage("您的资料正在等待审核，请耐心等待，审核成功后即可接单").setPositiveButton("确定", null).show();
                break;
            case 0:
                //未提交资料
                showDialog("您还未提交资料审核，暂时不能接单，确认提交审核？");
                break;
            case 3:
                //审核未通过
                showDialog("您提交资料审核未通过，暂时不能接单，重新提交审核？");
                break;
            case 4:
                //审核资料已删除
                showDialog("您提交资料审核已删除，重新提交审核？");
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Confirm opens the lawyer application screen; cancel only closes the dialog.
     */
    private void showDialog(String msg) {
        new AlertDialog.Builder(getContext()).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 跳转到律师申请页面
                Intent intent = new Intent(getContext(), LawyerLeagueActivity.class);
                startActivity(intent);
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * 创建律师图表图片
     */
    public ArrayList<Integer> setLawyerCaseImages() {
        mImages = new ArrayList<>();
        mImages.add(R.drawable.lawyer_examination);
        mImages.add(R.drawable.lawyer_issue);
        mImages.add(R.drawable.lawyer_consult);
        mImages.add(R.drawable.lawyer_entrust);
        mImages.add(R.drawable.lawyer_writ);
        mImages.add(R.drawable.lawyer_share);
        return mImages;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeMessage event) {
        // Delivered on the main thread, so the view call here runs on the UI thread.
        mLawyerHomeRefresh.autoRefresh(true, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        try {
            if (mMessage != null) {
                mMessage.removeCallbacks(messageNotify);
            }
        } catch (Exception e) {

        }
        // After unbind all bound view fields are null; the checks in the callbacks rely on this.
        ButterKnife.unbind(this);
    }

    /**
     * Polls "msg_count" from mUserInfo every 2 s. It stops reposting once mMessage or mBadgeView
     * is null, which unbind causes for mMessage.
     */
    Runnable messageNotify = new Runnable() {
        public void run() {
            if (mMessage != null && mBadgeView != null) {
                mBadgeView.setBadgeCount(mUserInfo.getInt("msg_count", 0));
                mMessage.postDelayed(messageNotify, 2000);
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 307 is the request code that onClick passes to jumpToLogin, so a successful
                // login continues to the message screen.
                case MyMessageActivity.MYMESSAGE_REQUESTCODE:
                    JumpManager.jumpToMyMessage(getContext());
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.message)
    public void onClick() {
        // Ignores a tap that UtilsAntiShake reports as a repeat.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }

        // Reads the stored "logged_on" flag, whereas the list code uses CommonUtils.isLogged.
        if (mUserInfo.getBoolean("logged_on", false)) {
            JumpManager.jumpToMyMessage(getContext());
        } else {
            JumpManager.jumpToLogin(getActivity(), true, MyMessageActivity.MYMESSAGE_REQUESTCODE);
        }
    }
}
