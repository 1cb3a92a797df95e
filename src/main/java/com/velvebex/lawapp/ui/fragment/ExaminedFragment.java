/*
 * Shows the signed-in user's analysis reports in a pull-to-refresh grid and opens a report's
 * result page when one is tapped. onCreateView binds the views, then initViews sets up the refresh
 * handler, the adapter and the click listener and starts the first load. getExaminedList posts the
 * user id, replaces the list with the parsed reply and ends any running refresh. Each report's
 * value is scaled by 0.8 into a score that picks the card image, the score colour and the
 * description text. An EventBus message from LawyerWritFragment runs the same reload.
 */
package com.velvebex.lawapp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.ExaminedTagList;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;
import com.velvebex.lawapp.ui.activity.main.ResultActivity;
import com.velvebex.lawapp.util.ToastUtils;
import com.view.ptr.MyLoadMoreGridViewContainer;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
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

/**
 * Description：诉讼指引 > 我的分析页
 */
public class ExaminedFragment extends BaseFragment {

    /**
     * Filled by ExaminedFragment$$ViewBinder during ButterKnife.bind and set back to null by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.examined_grid_view)
    GridViewWithHeaderAndFooter mExaminedGridView;
    @Bind(R.id.lawyer_examined_load_more)
    MyLoadMoreGridViewContainer mLawyerExaminedLoadMore;
    @Bind(R.id.law_examined_refresh)
    PtrClassicFrameLayout mLawExaminedRefresh;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the fragment receive events before its view exists; onDestroyView
        // unregisters it and onCreateView registers it again.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gird_lawyer_writ_examied, container, false);
        ButterKnife.bind(this, view);
        // EventBus rejects a second registration of the same subscriber, so the check skips it
        // when onCreate already registered and re-registers only when the view is rebuilt after
        // onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding keeps reload events from reaching the fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Runs on the main thread because the load touches the adapter and the refresh layout; each
     * message runs the same load as a pull, with clearData true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LawyerWritFragment.MessageEvent event) {
        getExaminedList(false, true);

    }

    /**
     * mReportsBeanList is the list that item clicks index into; getExaminedList points it at each
     * new server result, so click positions follow the adapter after a reload.
     */
    private CommonAdapter<ExaminedTagList.DataBean.ResultBean> mAdapter;
    List<ExaminedTagList.DataBean.ResultBean> mReportsBeanList = new ArrayList<>();

    private void initViews() {

        // The refresh header stays up for at least 500 ms even when the reply is faster, and a
        // sideways drag does not start a pull.
        mLawExaminedRefresh.setLoadingMinTime(500);
        mLawExaminedRefresh.disableWhenHorizontalMove(true);
        mLawExaminedRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the grid itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mExaminedGridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getExaminedList(false, true);
            }
        });

        //------------------------------------------------
        //绑定数据
        mAdapter = new CommonAdapter<ExaminedTagList.DataBean.ResultBean>(getContext(),
                R.layout.item_lawyer_writ_examied, mReportsBeanList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, ExaminedTagList.DataBean.ResultBean item,
                                 int position) {

                // The cast truncates: a report value of 62.5 gives 50.0 and score 50, which takes
                // the third branch with the blue colour, and 24.9 gives 19.92 and score 19. A
                // score of 0 or below, or above 100 (a value of 130 gives 104), matches no branch,
                // so the item is not filled in.
                int score = (int) (item.getReportValue() * 0.8);

                // These bounds repeat the ones in setExaminedGridItemView; changing one set
                // without the other would pair an image and colour with text from a different
                // range.
                if (0 < score && score < 20) {
                    setExaminedGridItemView(helper, item, R.drawable.examied_zero_twenty, "#FF7056");
                } else if (20 <= score && score < 40) {
                    setExaminedGridItemView(helper, item, R.drawable.examied_twenty_forty, "#FF893E");
                } else if (40 <= score && score < 60) {
                    setExaminedGridItemView(helper, item, R.drawable.examied_four_six, "#7194FF");
                } else if (60 <= score && score < 80) {
                    setExaminedGridItemView(helper, item, R.drawable.examied_six_eight, "#00B8FF");
                } else if (80 <= score && score <= 100) {
                    setExaminedGridItemView(helper, item, R.drawable.examied_eight_ten, "#17C36B");
                }

            }
        };
        // Set before the first load, because both the reply's replaceAll and the signed-out clear
        // in getExaminedList use mAdapter.
        mExaminedGridView.setAdapter(mAdapter);
        //获取数据列表
        getExaminedList(false, true);

        //设置GridView的条目点击事件
        mExaminedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the field rather than the adapter, so it relies on mReportsBeanList being
                // the list the adapter last received.
                int resultId = mReportsBeanList.get(position).getQuestionaireId();
                Intent intent = new Intent(getContext(), ResultActivity.class);
                intent.putExtra("resultId", resultId);
                startActivity(intent);
            }
        });


    }

    /**
     * 根据评估结果类型,设置结果的描述内容
     *
     * @param type
     * @param tijian 题目类型为体检
     * @param jifen  题目类型为积分
     * @return 设置好的体检/积分
     */
    private String setDescriptionContent(int type, String tijian, String jifen) {
        // Any type other than 0 or 1 keeps this default text.
        String grade = "存在风险";
        switch (type) {
            case 0:
                grade = tijian;
                break;
            case 1:
                grade = jifen;
                break;
        }
        return grade;
    }

    private void setExaminedGridItemView(BaseAdapterHelper helper, ExaminedTagList.DataBean.ResultBean item,
                                         int res, String color) {
        // Computed the same way as in onUpdate, so the range chosen there also chooses the text
        // here.
        int score = (int) (item.getReportValue() * 0.8);
        //结果描述的内容
        String descriptionContent = null;

        if (0 < score && score < 20) {
            descriptionContent = setDescriptionContent(item.getType(),
                    "严重提醒，您的企业体检健康值极低，建议您选择解决方案立即优化",
                    "您的纠纷可行性极低，建议您选择解决方案立即优化");
        } else if (20 <= score && score < 40) {
            descriptionContent = setDescriptionContent(item.getType(),
                    " 郑重提醒，您的企业体检健康值较低，建议您选择解决方案立即优化",
                    "您的纠纷可行性较低，建议您选择解决方案立即优化");
        } else if (40 <= score && score < 60) {
            descriptionContent = setDescriptionContent(item.getType(),
                    " 郑重提醒，您的企业体检健康值较低，建议您选择解决方案立即优化",
                    "您的纠纷可行性较低，建议您选择解决方案立即优化");
        } else if (60 <= score && score < 80) {
            descriptionContent = setDescriptionContent(item.getType(),
                    " 友情提醒，您的企业体检健康值较为良好，还有可提升空间，建议您选择解决方案进行优化",
                    "您的纠纷可行性较为良好，建议您选择解决方案进行优化");
        } else if (80 <= score && score <= 100) {
            // In the top range the same congratulation text is used whatever the report type is.
            descriptionContent = "恭喜您，您的企业体检健康值良好，请继续保持";
        }

        //1.显示页面颜色背景及分数 2.显示问卷名称 3.设置结果描述内容
        helper.setImageResource(R.id.examined_bg_and_score, res)
                .setText(R.id.examined_name, item.getQuestionaireName())
                .setText(R.id.examined_description, descriptionContent);

        //----------------------------------------------------
        //设置分数文字大小不一样的效果
        TextView tvScore = helper.getView(R.id.examined_score_tv);
        // For score 50 this is "50分"; the span below covers only the last character, the unit,
        // sized at 7 sp converted to pixels for the current screen density.
        String scoreContent = score + "分";

        SpannableString spannableString = new SpannableString(scoreContent);
        int scoreContentTextSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 7,
                getResources().getDisplayMetrics());

        spannableString.setSpan(new AbsoluteSizeSpan(scoreContentTextSize),
                spannableString.length() - 1,
                spannableString.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvScore.setText(spannableString);
        // The colour string comes from the branch chosen in onUpdate, so the number and the unit
        // share that branch's colour.
        tvScore.setTextColor(Color.parseColor(color));
    }

    /**
     * 获取我的分析列表
     *
     * @param showDialogProgress
     * @param clearData
     */
    private void getExaminedList(boolean showDialogProgress, final boolean clearData) {
        //判断用户是否登录
        if (!mUserInfo.getBoolean("logged_on", false)) {
            // When no user is signed in, any running refresh is ended and the grid is emptied
            // without sending a request. The null check covers a call after onDestroyView, when
            // unbind has set the field to null.
            if (mLawExaminedRefresh != null) {
                mLawExaminedRefresh.refreshComplete();
            }
            mAdapter.clear();
            return;
        } else {
            // The request body holds only the stored userid.
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            //准备请求参数
            stringStringHashMap.put("userId", mUserInfo.getString("userid", null));

            post(false, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/enreport/getReportList",
                    stringStringHashMap, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            //Gson 解析结果
                            ExaminedTagList examinedTagList = gson.fromJson(response, ExaminedTagList.class);
                            // Only a reply that handleRequestResult accepts changes the list;
                            // otherwise the grid keeps its items, but the refresh is still ended
                            // below.
                            if (handleRequestResult(examinedTagList)) {
                                if (clearData) {
                                    mReportsBeanList.clear();
                                }
                                // From here the field refers to the server's result list instead
                                // of the list cleared above.
                                mReportsBeanList = examinedTagList.getData().getResult();
                                //刷新显示的数据(用网络获取的)
                                mAdapter.replaceAll(mReportsBeanList);

                            }
                            // Checked for null because the reply can arrive after onDestroyView
                            // has unbound the views.
                            if (mLawExaminedRefresh != null) {
                                mLawExaminedRefresh.refreshComplete();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (mLawExaminedRefresh != null) {
                                mLawExaminedRefresh.refreshComplete();
                            }
                            // A network failure ends the refresh and shows a short toast, and the
                            // grid keeps what it showed.
                            ToastUtils.showShort(getContext(), "网络异常,请稍后重试");
                        }
                    });
        }
    }
}
