/*
 * Builds the home screen and runs a telephone-consulting flow from it. The slider banner starts
 * with one placeholder page, and two version-info requests can each replace it. The scene grid
 * gets its data from a "homeScreenList" request and its titles and images from six fixed resources
 * in grid order. A message badge is refreshed every 2000 ms from mUserInfo. Tapping the first grid
 * cell chains requests and popups: count, consult popup, use, connecting popup, detail, then
 * either done or a not-connected popup with retry or submit; mTelRemainingNum, mTelConsultId and
 * mTelConsultStatus carry values from each reply to the next step.
 */
package com.velvebex.lawapp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.adapter.CaseBoxGridViewAdapter;
import com.velvebex.lawapp.adapter.SliderBannerAdapter;
import com.velvebex.lawapp.bean.SceneBean;
import com.velvebex.lawapp.bean.VersionBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;
import com.velvebex.lawapp.bean.bussiness.GetAppLatestVersionInfoBusinessBean;
import com.velvebex.lawapp.bean.bussiness.GetTelConsultingCountBusinessBeanV2;
import com.velvebex.lawapp.bean.bussiness.GetTelConsultingDetailBusinessBeanV2;
import com.velvebex.lawapp.bean.bussiness.UseTelConsultingBusinessBeanV2;
import com.velvebex.lawapp.bean.entity.OrderInfoEntity;
import com.velvebex.lawapp.bussiness.SystemService;
import com.velvebex.lawapp.common.ActivityNameConstants;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;
import com.velvebex.lawapp.ui.activity.main.MainActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.util.UtilsPopupWindow;
import com.velvebex.lawapp.util.event.HomeMessage;
import com.velvebex.lawapp.util.event.MainMessage;
import com.velvebex.lawapp.util.event.RoutineMessage;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.BadgeView;
import com.velvebex.lawapp.widget.CommonDialog;
import com.velvebex.lawapp.widget.L;
import com.velvebex.lawapp.ui.activity.common.PaymentActivityV3;
import com.velvebex.lawapp.ui.activity.my.MyMessageActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import in.srain.cube.views.banner.SliderBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    private SliderBanner mSliderBanner;
    private SliderBannerAdapter mSliderBannerAdapter;
    private GridView mCaseBox;
    private CaseBoxGridViewAdapter mBoxGridViewAdapter;
    private ImageView mMessage;
    private BadgeView mBadgeView;
    private ArrayList<Integer> mImages;
    private List<SceneBean.DataBean.HomeScreenBean> mSceneBeans;
    /**
     * Starts empty; initViews adds one placeholder entry, and later banner replies replace the
     * whole list.
     */
    private List<VersionBean.OverImage> mOverImageList = new ArrayList<VersionBean.OverImage>();
    private SystemService mSystemService;
    private PopupWindow mConsultPW;
    private PopupWindow mTelConnectingPW;
    private PopupWindow mTelNotConnectPW;

    /**
     * Free telephone consults left, taken from the last count reply; it fills the consult popup
     * text and decides whether the phone button starts a call or offers a purchase.
     */
    private int mTelRemainingNum = 0;
    /**
     * Consult id from the last use or retry reply; the detail, retry, unconnected-submit and
     * status-update requests all send it, and it is 0 until a use request succeeds.
     */
    private int mTelConsultId = 0;
    /**
     * Status from the last detail reply, where 0 or 1 means connecting, 2 or 4 finished and any
     * other value not connected; the unconnected submit sends it back with the typed content.
     */
    private int mTelConsultStatus = 0;

    /**
     * Passed to CommonUtils.shareThird from the connecting popup's share button; its callbacks
     * only log, toast and, at start, post a status update.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            L.e("onStart");
            // The status update goes out when sharing starts, before any result, so it is sent
            // whether the share later succeeds, fails or is cancelled.
            TelConsultingUpdateStatus();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            L.e("plat", "platform" + platform);
            ToastUtils.showShort(getActivity(), platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(getActivity(), platform + " 分享失败啦");
            if (t != null) {
                L.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(getActivity(), platform + " 分享取消了");
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView runs after onCreate, and initViews calls
        // mSystemService to request the banner images.
        mSystemService = new SystemService(getContext(), mVolleyWrapper);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // initViews must come before getConstantsHomeScreen, because that method's reply handlers
        // write to mSliderBanner and mCaseBox.
        initViews(view);
        getConstantsHomeScreen();
        return view;
    }

    private void initViews(final View view) {
        mSliderBanner = (SliderBanner) view.findViewById(R.id.slider_banner);
        // A single image with a null URL lets the banner show one page before any reply arrives,
        // and the dot count of 1 matches that single entry.
        VersionBean.OverImage overImage = new VersionBean.OverImage();
        overImage.setIMAGE_URL(null);
        mOverImageList.add(overImage);
        mSliderBannerAdapter = new SliderBannerAdapter(mOverImageList,
                getActivity(), true);
        mSliderBanner.setAdapter(mSliderBannerAdapter);
        mSliderBanner.setDotNum(1);
        // This is the first of two banner requests; errors are ignored, so the placeholder stays.
        // getConstantsHomeScreen sends the other one, and whichever reply arrives last sets the
        // banner.
        mSystemService.getAppLatestVersionInfo(false, false, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, new SystemService.GetAppLastVersionInfoCallBack() {
            @Override
            public void doCallBack(final Object output) {
                // Replaces the placeholder list with the callback output. With one image the
                // adapter gets true and autoplay stays off; with two or more it gets false and the
                // banner starts playing. A reply without images keeps the placeholder.
                if (output == null) {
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
        });
        mCaseBox = (GridView) view.findViewById(R.id.case_box_gv);
        // The clicked position goes to jumpToPointScene, which maps it to a destination.
        mCaseBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> adapterView,
                                    final View view, final int i,
                                    final long l) {
                jumpToPointScene(view, i);
            }
        });
        mMessage = (ImageView) view.findViewById(R.id.message);
        mMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated taps are dropped by the anti-shake check, so only one jump
                // starts.
                if (!UtilsAntiShake.isDoubleClick()) {
                    // Logged-in users open their messages; others go to login with
                    // MYMESSAGE_REQUESTCODE as the request code.
                    if (mUserInfo.getBoolean("logged_on", false)) {
                        JumpManager.jumpToMyMessage(getContext());
                    } else {
                        JumpManager.jumpToLogin(getActivity(), true,
                                MyMessageActivity.MYMESSAGE_REQUESTCODE);
                    }
                }
            }
        });
        // The badge sits on the message icon and starts at zero until messageNotify first runs.
        mBadgeView = new BadgeView(getContext());
        mBadgeView.setTargetView(mMessage);
        mBadgeView.setBadgeCount(0);
        // A delay of 0 queues the first run right away; after that messageNotify posts itself
        // again every 2000 ms.
        mMessage.postDelayed(messageNotify, 0);
    }

    /**
     * Positions follow the order of getUserSceneName and setUserCaseImages. Position 0 starts the
     * telephone flow, 1 to 5 each name one activity, and any other value falls to
     * ConsultSquareActivity; for example i = 3 opens ExaminationSceneActivity.
     */
    private void jumpToPointScene(final View view, final int i) {
        final String activityName;
        switch (i) {
            case 0:
                // Logged-in users get the count request; others go to login with request code 500.
                if (mUserInfo.getBoolean("logged_on", false)) {
                    getTelConsultingCount();
                } else {
                    JumpManager.jumpToLogin(getActivity(), true, 500);
                }
                // Returning here skips navigatorTo, since activityName stays unassigned on this
                // path.
                return;
            case 1:
                activityName = ActivityNameConstants.WritActivity;
                break;
            case 2:
                activityName = ActivityNameConstants.CaseEntrustActivity;
                break;
            case 3:
                activityName = ActivityNameConstants.ExaminationSceneActivity;
                break;
            case 4:
                activityName = ActivityNameConstants.EnterpriseServicePackActivity;
                break;
            case 5:
                activityName = ActivityNameConstants.FindLawyerActivity;
                break;
            default:
                activityName = ActivityNameConstants.ConsultSquareActivity;
                break;
        }
        navigatorTo(activityName);
    }

    /**
     * A new PopupWindow is built only when none is showing, so repeated calls do not stack popups.
     * The text embeds mTelRemainingNum, which getTelConsultingCount stores before calling this.
     */
    private void showConsultPW() {
        if (mConsultPW == null || !mConsultPW.isShowing()) {
            mConsultPW = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            UtilsPopupWindow.showConsultPW(mConsultPW,
                    getView(),
                    getActivity(),
                    "您可免费咨询" + mTelRemainingNum + "次\n每次免费通话30min",
                    new UtilsPopupWindow.popupWindowOnClick() {
                        @Override
                        public void onClickOne() {
                            /**
                             * 普通咨询
                             */
                            if (!UtilsAntiShake.isDoubleClick()) {
                                // Dismissing and clearing the field lets the next showConsultPW
                                // build a fresh popup.
                                if (mConsultPW != null) {
                                    mConsultPW.dismiss();
                                    mConsultPW = null;
                                }
                                navigatorTo(ActivityNameConstants.ConsultSquareActivity);
                            }
                        }

                        @Override
                        public void onClickTwo() {
                            /**
                             * 电话咨询
                             */
                            if (!UtilsAntiShake.isDoubleClick()) {
                                if (mConsultPW != null) {
                                    mConsultPW.dismiss();
                                    mConsultPW = null;
                                }
                                // 没次数，去购买
                                if (mTelRemainingNum > 0) {
                                    useTelConsulting();
                                } else {
                                    UtilsDialog.showCommonDoubleDialog(getContext(), "您的电话咨询次数不足，是否购买？", new
                                            CommonDialog.OnDoubleListener() {
                                                @Override
                                                public void onLeftClick() {
                                                    // Builds an order for one telephone consult with an
                                                    // empty order number and the current user id. The
                                                    // payment screen then opens, and onMessageEvent
                                                    // fetches the count again when a HomeMessage carries
                                                    // the payment success code.
                                                    OrderInfoEntity orderInfo = new OrderInfoEntity();
                                                    orderInfo.setOrderNum("");
                                                    orderInfo.setAffairType(CommonData.AffairTypeEnum
                                                            .TEL_CONSULTING);
                                                    orderInfo.setUserId(CommonUtils.getUserId());
                                                    orderInfo.setPaidCount(1);
                                                    orderInfo.setPayActivityFinishJump(OrderInfoEntity
                                                            .PayActivityFinishJumpEnum.FINISH_ACTIVITY_TEl_COUNT);
                                                    JumpManager.jumpToPayActivity(getActivity(), orderInfo);
                                                }

                                                @Override
                                                public void onRightClick() {

                                                }
                                            });
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The share button closes this popup. The status button leaves it open, and
     * getTelConsultingDetail closes it only when the reply shows a finished or not-connected call.
     */
    private void showTelConnectingPW() {
        if (mTelConnectingPW == null || !mTelConnectingPW.isShowing()) {
            mTelConnectingPW = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            UtilsPopupWindow.showTelConnectingPW(mTelConnectingPW,
                    getView(),
                    getActivity(),
                    new UtilsPopupWindow.popupWindowOnClick() {
                        @Override
                        public void onClickOne() {
                            /**
                             * 分享
                             */
                            if (!UtilsAntiShake.isDoubleClick()) {
                                if (mTelConnectingPW != null) {
                                    mTelConnectingPW.dismiss();
                                    mTelConnectingPW = null;
                                }
                                // Sharing goes through umShareListener, whose onStart posts status
                                // 2 for the current mTelConsultId.
                                CommonUtils.shareThird(getActivity(), umShareListener);
                            }
                        }

                        @Override
                        public void onClickTwo() {
                            /**
                             * 查询通话状态
                             */
                            if (!UtilsAntiShake.isDoubleClick()) {
                                // No dismiss here; the detail reply decides whether this popup
                                // closes.
                                getTelConsultingDetail();
                            }
                        }
                    });
        }
    }

    /**
     * The retry button dismisses this popup before calling again with the same id. The submit
     * button keeps it open, and only a successful submit reply dismisses it.
     */
    private void showTelNotConnectPW() {
        if (mTelNotConnectPW == null || !mTelNotConnectPW.isShowing()) {
            mTelNotConnectPW = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            UtilsPopupWindow.showTelNotConnectPW(mTelNotConnectPW,
                    getView(),
                    getActivity(),
                    new UtilsPopupWindow.popupWindowOnClick() {
                        @Override
                        public void onClickOne() {
                            /**
                             * 再次接通
                             */
                            if (!UtilsAntiShake.isDoubleClick()) {
                                if (mTelNotConnectPW != null) {
                                    mTelNotConnectPW.dismiss();
                                    mTelNotConnectPW = null;
                                }
                                // Uses the stored mTelConsultId instead of asking for a new
                                // consult.
                                useTelConsultingById();
                            }
                        }

                        @Override
                        public void onClickTwo(String content) {
                            /**
                             * 提交未接通的咨询内容
                             */
                            if (!UtilsAntiShake.isDoubleClick()) {
                                addUnConnectedTelConsulting(content);
                            }
                        }
                    });
        }
    }

    /**
     * 获取电话咨询次数
     */
    public void getTelConsultingCount() {
        // Only the user id is sent. A successful reply stores the count and then shows the consult
        // popup; a failure only shows a toast.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CommonUtils.getUserId());
        LawApi.netConsultingTelConsultingCount(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(final String response) {
                GetTelConsultingCountBusinessBeanV2 data = gson.fromJson(response, GetTelConsultingCountBusinessBeanV2
                        .class);
                // The count is read and the popup shown only when handleRequestResult accepts the
                // reply.
                if (handleRequestResult(data)) {
                    mTelRemainingNum = data.getData().getCount();
                    showConsultPW();
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    /**
     * 获取电话快速咨询详情
     */
    public void getTelConsultingDetail() {
        HashMap<String, String> params = new HashMap<>();
        // Sends mTelConsultId, which is 0 if no use request has succeeded yet.
        params.put("consultingId", "" + mTelConsultId);
        LawApi.netTelConsultingTelConsultingDetail(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(final String response) {
                GetTelConsultingDetailBusinessBeanV2 data = gson.fromJson(response,
                        GetTelConsultingDetailBusinessBeanV2.class);
                if (handleRequestResult(data)) {
                    if (data.getData() != null) {
                        /**
                         * 0/1 正在接通中
                         * 2/4 已完成，关闭等待窗口
                         * 其他 未接通，显示未接通窗口
                         */
                        mTelConsultStatus = data.getData().getStatus();
                        // Worked cases: status 0 only shows a toast and leaves the connecting
                        // popup open; status 4 shows a toast and closes it; status 3 closes it and
                        // opens the not-connected popup. The stored status is sent later by
                        // addUnConnectedTelConsulting.
                        if (mTelConsultStatus == 1 || mTelConsultStatus == 0) {
                            ToastUtils.showShort(getContext(), "电话咨询正在接通中，请稍后。");
                        } else if (mTelConsultStatus == 2 || mTelConsultStatus == 4) {
                            ToastUtils.showShort(getContext(), "电话咨询已完成");
                            // Only dismissed; the field still holds the window, and isShowing then
                            // returns false, so showTelConnectingPW can build a new one later.
                            if (mTelConnectingPW != null) {
                                mTelConnectingPW.dismiss();
                            }
                        } else {
                            if (mTelConnectingPW != null) {
                                mTelConnectingPW.dismiss();
                            }
                            showTelNotConnectPW();
                        }
                    }
                }
            }

            @Override
            public void onFailResponse(final VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    /**
     * 获取电话快速咨询id
     */
    public void useTelConsulting() {
        // Asks the server for a new consult for this user. The returned id is stored before the
        // connecting popup appears, so that popup's status button queries the new id.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CommonUtils.getUserId());
        LawApi.netTelConsultingUseTelConsulting(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(final String response) {
                UseTelConsultingBusinessBeanV2 data = gson.fromJson(response, UseTelConsultingBusinessBeanV2.class);
                if (handleRequestResult(data)) {
                    mTelConsultId = data.getData().getId();
                    L.e("id:" + mTelConsultId);
                    showTelConnectingPW();
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    /**
     * 通过id获取电话快速咨询
     */
    public void useTelConsultingById() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CommonUtils.getUserId());
        // The retry sends the current id together with the user id, and the reply's id replaces
        // mTelConsultId before the connecting popup opens again.
        params.put("id", "" + mTelConsultId);
        LawApi.netTelConsultingUseTelConsultingById(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(final String response) {
                UseTelConsultingBusinessBeanV2 data = gson.fromJson(response, UseTelConsultingBusinessBeanV2.class);
                if (handleRequestResult(data)) {
                    mTelConsultId = data.getData().getId();
                    showTelConnectingPW();
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    /**
     * 提交未接通的电话咨询
     */
    private void addUnConnectedTelConsulting(String content) {
        // Sends the typed content with the current id and the last detail status, so this is meant
        // to run after a detail reply has set mTelConsultStatus.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CommonUtils.getUserId());
        params.put("content", content);
        params.put("id", "" + mTelConsultId);
        params.put("status", "" + mTelConsultStatus);
        LawApi.netTelConsultingAddUnConnectedTelConsulting(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(final String response) {
                BaseBusinessBeanV2 bean = gson.fromJson(response, BaseBusinessBeanV2.class);
                if (handleRequestResult(bean)) {
                    if (mTelNotConnectPW != null) {
                        mTelNotConnectPW.dismiss();
                    }
                    // The page index is set before both events are posted, so subscribers that
                    // read it while handling them see 1.
                    MainActivity.currentPageIndex = 1;
                    EventBus.getDefault().post(new MainMessage());
                    EventBus.getDefault().post(new RoutineMessage());
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    /**
     * Marks the current consult with status "2"; a successful reply is ignored, and only a failure
     * shows a toast.
     */
    private void TelConsultingUpdateStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("consultingId", "" + mTelConsultId);
        params.put("status", "2");
        LawApi.netTelConsultingUpdateStatus(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(final String response) {
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    /**
     * Six titles in grid position order; the homeScreenList reply handler copies them onto the
     * scene beans by index.
     */
    public String[] getUserSceneName() {
        String[] sceneName = {
                getString(R.string.user_home_scene_name_consult),
                getString(R.string.user_home_scene_name_writ),
                getString(R.string.user_home_scene_name_entrust),
                getString(R.string
                        .user_home_scene_name_examination),
                getString(R.string.user_home_scene_name_service_pack),
                getString(R.string.user_home_scene_name_find_lawyer)};
        return sceneName;
    }

    /**
     * Six drawable ids in the same order as the titles; they are stored in mImages so the grid
     * adapter can pair them with the scene beans.
     */
    public ArrayList<Integer> setUserCaseImages() {
        mImages = new ArrayList<Integer>();
        mImages.add(R.drawable.consult_square);
        mImages.add(R.drawable.writ_home);
        mImages.add(R.drawable.entrust_case);
        mImages.add(R.drawable.examination_home);
        mImages.add(R.drawable.enterprise_service_pack);
        mImages.add(R.drawable.find_lawyer_home);
        return mImages;
    }

    /**
     * Runs at view creation and again for any HomeMessage that does not carry the payment success
     * code. It sends the banner request, fills mImages and then requests the scene list.
     */
    private void getConstantsHomeScreen() {
        HashMap<String, String> params = new HashMap<>();
        // Both values are sent as "0" for this version-info request.
        params.put("appType", "0");
        params.put("type", "0");
        LawApi.checkVersionInfo(params, new NetListener<String>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort(getContext(), "网络异常，无法获取新版本信息");
            }

            @Override
            public void onResponse(String response) {
                GetAppLatestVersionInfoBusinessBean getLatesVersionInfo = gson.fromJson(response,
                        GetAppLatestVersionInfoBusinessBean.class);
                if (handleRequestResult(getLatesVersionInfo)) {
                    // A null list leaves the current banner content as it is. Like the initViews
                    // callback, this path installs a new adapter.
                    if (getLatesVersionInfo.getData().getOverImageList() != null) {
                        mOverImageList = getLatesVersionInfo.getData().getOverImageList();
                        int size = mOverImageList.size();
                        mSliderBannerAdapter = new SliderBannerAdapter(mOverImageList, getContext(),
                                size > 1 ? false : true);
                        mSliderBanner.setAdapter(mSliderBannerAdapter);
                        mSliderBanner.setDotNum(size);
                        if (size > 1) {
                            mSliderBanner.beginPlay();
                        }
                    }
                }
            }
        });
        // mImages must be filled before the scene reply arrives, because the adapter is built from
        // it there.
        setUserCaseImages();
        invoke(false, "homeScreenList",
                new HashMap<String, String>(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        SceneBean sceneBean = gson.fromJson(response, SceneBean.class);
                        String[] sceneName = getUserSceneName();
                        mSceneBeans = sceneBean.getData().getResult();
                        // Titles are copied by index from the six-entry name array, so this loop
                        // relies on the reply having at most six results; with fewer, the later
                        // titles go unused.
                        for (int i = 0, count = sceneBean.getData().getResult().size(); i < count; i++) {
                            mSceneBeans.get(i).setTitle(sceneName[i]);
                        }
                        // A new adapter is built on every reply, so a reload replaces the grid
                        // contents entirely.
                        mBoxGridViewAdapter = new CaseBoxGridViewAdapter(getContext(), mSceneBeans,
                                mImages);
                        mCaseBox.setAdapter(mBoxGridViewAdapter);

                    }
                }, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomeMessage event) {
        // The payment success code fetches the count again so the consult popup shows the new
        // number; a null event or any other code reloads the banner and scene grid.
        if (event != null && event.getRequestCode() == PaymentActivityV3.PAY_ACTIVITY_RESULT_CODE_SUCCESS) {
            getTelConsultingCount();
        } else {
            getConstantsHomeScreen();
        }
    }

    Runnable messageNotify = new Runnable() {
        public void run() {
            // Reads "msg_count" from mUserInfo, defaulting to 0, so the badge shows whatever count
            // is currently stored there.
            mBadgeView.setBadgeCount(mUserInfo.getInt("msg_count", 0));
            // The loop posts itself again after each run; only the removeCallbacks call in
            // onDestroyView stops it.
            mMessage.postDelayed(this, 2000);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending run first stops the loop from touching mBadgeView and mMessage
        // after the view is destroyed.
        mMessage.removeCallbacks(messageNotify);
        // Registration happened in onCreateView; from here on HomeMessage events no longer reach this
        // fragment.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
