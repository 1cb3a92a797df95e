/*
 * Shows the score report for one questionnaire and lets the user add resolutions to see how the
 * score would rise, then orders them. onCreate binds the views, puts the questionnaire id and user
 * id into mQueryParams, builds both list adapters and sends the resultContent request. Its
 * response fills the risk and resolution lists, seeds mStates, mStatesFirst and mScore, and draws
 * the first score. Tapping a resolution flips mStates and recomputes the score from
 * mAllChoiceValue, mAllQuestionValue and the selected mScore entries. The optimize button sends
 * the newly picked resolutions to addOrder and opens PaymentActivity, while onScroll keeps two
 * section headers floating over the scroll view.
 */
package com.velvebex.lawapp.ui.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.OrderGenerateBean;
import com.velvebex.lawapp.bean.ResultBean;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.openim.OpenIMHelper;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.activity.my.PaymentActivity;
import com.velvebex.lawapp.ui.fragment.LawyerWritFragment;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DeviceInfoUtils;
import com.velvebex.lawapp.util.NetworkUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.RoutineMessage;
import com.velvebex.lawapp.widget.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.mypermissions.AfterPermissionGranted;
import pub.devrel.mypermissions.EasyPermissions;

public class ResultActivity extends AppBaseActivity implements MyScrollView.OnScrollListener {
    @Bind(R.id.result_score_bg_img)
    ImageView mResultScoreBgImg;
    @Bind(R.id.result_score_tv)
    TextView mResultScoreTv;
    @Bind(R.id.result_analysis_description)
    TextView mResultAnalysisDescription;
    @Bind(R.id.bottom_ll)
    LinearLayout mBottomLl;
    /**
     * Request parameters for resultContent, filled by initVariables with questionaireId and
     * userId.
     */
    HashMap<String, String> mQueryParams = new HashMap<>();
    /**
     * Backing list of mAdapter, holding one risk text per choice in server order.
     */
    List<String> mRiskList = new ArrayList<>();
    /**
     * Backing list of mResolutionAdapter; each entry reads title(price元), and the adapter greys it
     * from the first '(' onward.
     */
    List<String> mResolutionList = new ArrayList<>();
    private ListView mExistedRiskListView;
    private CommonAdapter<String> mAdapter;
    private ListView mResolutionListView;
    private CommonAdapter<String> mResolutionAdapter;
    private MyScrollView mScrollView;
    private TextView mExistedRiskTv;
    private TextView mTopRisk;
    private RelativeLayout mRelativeLayout;
    private TextView mResolutionTv;
    private TextView mTopResolution;

    private int mOffset;
    private int mScreenHeight;
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1234;

    private ResultBean mResultBean;
    /**
     * Sums of choiceValue and questionValue over all choices. The score shown after a tap is
     * (mAllChoiceValue + selected gains) / mAllQuestionValue, scaled to 80.
     */
    private int mAllChoiceValue = 0;
    private int mAllQuestionValue = 0;
    /**
     * Scratch list shared by putScore and the select branch of calcScoreAndShowWhatIsSelected;
     * both clear it before filling it.
     */
    private List<ResultBean.DataBean.ChoicesBean> allNeedCalcChoiceList = new ArrayList<>();

    /**
     * Current selection for each resolution position. The resolution adapter paints rows from it,
     * and orderGenerate compares it with mStatesFirst.
     */
    HashMap<Integer, Boolean> mStates = new HashMap<>();
    /**
     * Selection as the server delivered it: true when resolutionState is not 0. Taps on rows
     * marked true here are ignored.
     */
    HashMap<Integer, Boolean> mStatesFirst = new HashMap<>();
    /**
     * Score gain for each resolution position, written by putScore or on selection; only positions
     * marked true in mStates are summed.
     */
    HashMap<Integer, Float> mScore = new HashMap<>();

    private float mFinalScore;
    /**
     * Last score passed to initImageViewBackground, on the 0–80 display scale; orderGenerate turns
     * it back into a 0–100 reportValue.
     */
    private double mSubmitScore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setTitleBar("可行性分析");
        ButterKnife.bind(this);
        initVariables();
        // Views and adapters must exist before the request goes out, because its response writes
        // into mBottomLl, both adapters and the header TextViews.
        initViews();
        getRiskAndResouce(false, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued Volley requests tagged "resultContent", the same string getRiskAndResouce
        // passes to invoke, so no response lands on a destroyed activity.
        mVolleyWrapper.getRequestQueue().cancelAll("resultContent");
    }

    private void getRiskAndResouce(boolean showProgressDialog, boolean clearData) {
        invoke(true, "resultContent", mQueryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response only updates the UI when handleRequestResult accepts the bean and
                // data is present; the progress dialog is dismissed in either case.
                mResultBean = gson.fromJson(response, ResultBean.class);
                if (handleRequestResult(mResultBean) && mResultBean.getData() != null) {
                    mBottomLl.setVisibility(View.VISIBLE);
                    // reportValue is scaled by 0.8 and truncated, so 75 shows as 60 and 100 shows
                    // as 80.
                    int score = (int)(mResultBean.getData().getReport().getReportValue()*0.8);
                    String textScore = score + "分";
                    SpannableString spannableString = new SpannableString(textScore);
                    int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
                    // Shrinks only the trailing 分 character to 10sp, while the digits keep the
                    // TextView's own size.
                    spannableString.setSpan(new AbsoluteSizeSpan(size), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    mResultScoreTv.setText(spannableString);
                    initImageViewBackground(score);
                    List<ResultBean.DataBean.ChoicesBean> choicesBeens = mResultBean.getData().getChoices();
                    List<ResultBean.DataBean.ResolutionsBean> resolutionsBeen = mResultBean.getData().getResolutions();
                    for (int i = 0; i < choicesBeens.size(); i++) {
                        mRiskList.add(choicesBeens.get(i).getRisk());
                    }
                    // Runs after the choices are read so that both totals are ready before any tap
                    // recomputes the score.
                    calcAllChoiceAndQuestionValue();
                    mAdapter.replaceAll(mRiskList);
                    for (int i = 0; i < resolutionsBeen.size(); i++) {
                        mResolutionList.add(resolutionsBeen.get(i).getTitle() + "(" + resolutionsBeen.get(i).getPrice() + "元)");
                        // Resolutions already active on the server start selected in both maps,
                        // and putScore precomputes their gain so that later sums include it.
                        if (resolutionsBeen.get(i).getResolutionState() == 0) {
                            mStates.put(i, false);
                            mStatesFirst.put(i, false);
                        } else {
                            mStates.put(i, true);
                            mStatesFirst.put(i, true);
                            putScore(i);
                        }
                    }
                    mResolutionAdapter.replaceAll(mResolutionList);
                    mResolutionTv.setText("解决方案(" + mResolutionList.size() + ")");
                    mTopResolution.setText("解决方案(" + mResolutionList.size() + ")");
                    // Returns the scroll view to the top after the lists have grown.
                    mScrollView.smoothScrollTo(0, 0);
                }
                CommonUtils.dismissProgressDialog();
            }
        }, 30);
    }

    private void initVariables() {
        // Starts as 54dp in pixels; onScroll replaces it with the score header's measured height
        // on each call.
        mOffset = DeviceInfoUtils.Dip2px(getContext(), 54);
        // Falls back to questionnaire id 1 when the launching Intent carries no resultId extra.
        int questionaireId = getIntent().getIntExtra("resultId", 1);
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        mScreenHeight = dm.heightPixels;
        mQueryParams.put("questionaireId", questionaireId + "");
        mQueryParams.put("userId", mUserInfo.getString("userid", null));
    }

    private void initViews() {

        // INVISIBLE keeps the bottom bar's space in the layout while hiding it until a successful
        // response.
        mBottomLl.setVisibility(View.INVISIBLE);
        // Color 0 is fully transparent, so the score header shows through the toolbar.
        mToolbar.setBackgroundColor(0);
        mExistedRiskListView = (ListView) findViewById(R.id.existed_risk_list);
        mAdapter = new CommonAdapter<String>(getContext(), R.layout.item_risk_report, mRiskList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, String item, int position) {
                // Rows are numbered from one, so position 0 reads 分析1.
                helper.setText(R.id.result_risk, "分析" + (position + 1) + ":    " + item);
            }
        };

        mResolutionAdapter = new CommonAdapter<String>(getContext(), R.layout.item_resoultion, mResolutionList) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, String item, int position) {
                // The handler builds every entry with a '(' before the price, so the grey span
                // runs from the price suffix to the end.
                int i = item.indexOf("(");
                SpannableString spannableString = new SpannableString(item);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                spannableString.setSpan(foregroundColorSpan, i, item.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                TextView mResolutionTv = (TextView) helper.getView(R.id.result_resolution_tv);
                mResolutionTv.setText(spannableString);
                // Scans for this position's entry; a selected row gets the selected state and a
                // #e5e5e5 background.
                for (Map.Entry<Integer, Boolean> entry : mStates.entrySet()) {
                    if (entry.getKey() != position)
                        continue;
                    TextView tvItems = ((TextView) helper.getView(R.id.resolution_item));
                    tvItems.setSelected(entry.getValue());
                    if (entry.getValue()) {
                        tvItems.setClickable(false);
                        tvItems.setClickable(true);
                        helper.setBackgroundColor(R.id.convert_view, Color.parseColor("#e5e5e5"));
                    }
                    break;
                }
            }
        };

        mExistedRiskListView.setAdapter(mAdapter);

        mResolutionListView = (ListView) findViewById(R.id.resolution_list);
        mResolutionListView.setAdapter(mResolutionAdapter);
        mResolutionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Server-active resolutions (true in mStatesFirst) cannot be toggled, so their
                // click returns before any state or score changes.
                for (HashMap.Entry<Integer, Boolean> entry : mStatesFirst.entrySet()) {
                    if (entry.getKey() == position && entry.getValue() == true) {
                        return;
                    }
                }
                calcScoreAndShowWhatIsSelected(view, position);
            }
        });
        mScrollView = (MyScrollView) findViewById(R.id.scroll_view);
        mScrollView.setOnScrollListener(this);
        mTopRisk = (TextView) findViewById(R.id.risk_existed_tv_top_level);
        mExistedRiskTv = (TextView) findViewById(R.id.risk_existed_tv);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.result_score_show_img);
        mResolutionTv = (TextView) findViewById(R.id.resolution_tv);
        mTopResolution = (TextView) findViewById(R.id.resolution_tv_top_level);
        // layout() placements are redone by every layout pass, so onScroll runs again after each
        // global layout to put the floating headers back, for example after the lists fill.
        mTopRisk.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(mScrollView.getScrollY());
            }
        });
    }

    /**
     * Toggles the tapped resolution's selected state and redraws the score; the view's own
     * selected flag decides the branch, and mStates is kept in step with it.
     */
    private void calcScoreAndShowWhatIsSelected(View view, int position) {
        TextView textView = ((TextView) view.findViewById(R.id.resolution_item));
        if (textView.isSelected()) {
            textView.setSelected(false);
            // Deselect branch: the mScore entry for this position stays, but the sum below skips
            // it because its state is now false.
            mStates.put(position, false);
            float score = 0;
            for (Map.Entry<Integer, Boolean> entry : mStates.entrySet()) {
                if (entry.getValue() == true) {
                    score+=mScore.get(entry.getKey());
                }
            }
            float floatAllChoiceValue = (float) mAllChoiceValue;
            float allSelectedValue = floatAllChoiceValue + score;
            // For example, mAllChoiceValue 30, selected gains 5 and mAllQuestionValue 50 give 35 /
            // 50 = 0.7, which displays as 56.
            float finalScore = allSelectedValue / mAllQuestionValue;
            int fianIntScore = (int) (finalScore * 80);
            initImageViewBackground(fianIntScore);
            String textScore = fianIntScore + "分";
            SpannableString spannableString = new SpannableString(textScore);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
            spannableString.setSpan(new AbsoluteSizeSpan(size), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mResultScoreTv.setText(spannableString);
        } else {
            mStates.put(position, true);
            // Select branch: the gain is recomputed on every selection, as in putScore, before the
            // sum is taken.
            allNeedCalcChoiceList.clear();
            textView.setSelected(true);
            int resolutionId = mResultBean.getData().getResolutions().get(position).getId();

            // Collects each choice whose resolutionIds contain this resolution's id; a choice that
            // lists the id twice is added twice.
            for (int i = 0; i < mResultBean.getData().getChoices().size(); i++) {
                List<Integer> resolutionIds = mResultBean.getData().getChoices().get(i).getResolutionIds();
                for (int j=0;j<resolutionIds.size();j++) {
                    if (resolutionId == resolutionIds.get(j)) {
                        allNeedCalcChoiceList.add(mResultBean.getData().getChoices().get(i));
                    }
                }

            }
            float score=0;
            for (int i = 0; i < allNeedCalcChoiceList.size(); i++) {
                ResultBean.DataBean.ChoicesBean choices = allNeedCalcChoiceList.get(i);
                int resolutionScore = 0;

                // resolutionScore is the total resolutionValue of every resolution the choice
                // links to, so it becomes the denominator for this resolution's share.
                for (int j=0;j<choices.getResolutionIds().size();j++){
                    int resolutionIdInChoice1 = choices.getResolutionIds().get(j);
                    List<ResultBean.DataBean.ResolutionsBean> resolutionBean = mResultBean.getData().getResolutions();
                    for (int k = 0; k < resolutionBean.size(); k++) {
                        if (resolutionBean.get(k).getId() == resolutionIdInChoice1) {
                            resolutionScore += resolutionBean.get(k).getResolutionValue();
                        }
                    }
                }

                // For example, a choice with questionValue 10 and choiceValue 4 links resolutions
                // worth 3 and 1; selecting the one worth 3 adds 6 × 3/4 = 4.5.
                float scrollShouldAdd = ((float) mResultBean.getData().getResolutions().get(position).getResolutionValue() / (float) resolutionScore);
                score += (choices.getQuestionValue() - choices.getChoiceValue())*scrollShouldAdd;
            }
            mScore.put(position,score);

            score = 0;
            for (Map.Entry<Integer, Boolean> entry : mStates.entrySet()) {
                if (entry.getValue() == true) {
                    score+=mScore.get(entry.getKey());
                }
            }

            float allSelectedValue = mAllChoiceValue + score;
            mFinalScore = allSelectedValue / mAllQuestionValue;
            // Truncation matches the initial display, so a ratio of 1.0 shows 80.
            int fianIntScore = (int) (mFinalScore * 80);
            initImageViewBackground(fianIntScore);
            String textScore = fianIntScore + "分";
            SpannableString spannableString = new SpannableString(textScore);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
            spannableString.setSpan(new AbsoluteSizeSpan(size), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mResultScoreTv.setText(spannableString);
        }

    }

    /**
     * Adds the totals only while mAllChoiceValue is still 0; for a nonzero total, the single call
     * in the response handler does not count twice.
     */
    private void calcAllChoiceAndQuestionValue() {
        if (mAllChoiceValue == 0) {
            for (int i = 0; i < mResultBean.getData().getChoices().size(); i++) {
                mAllChoiceValue += mResultBean.getData().getChoices().get(i).getChoiceValue();
                mAllQuestionValue += mResultBean.getData().getChoices().get(i).getQuestionValue();

            }
        }
    }

    /**
     * Records the score for orderGenerate and picks the image, text colour and description from
     * 20-point bands. A score below 0 or above 100 changes only mSubmitScore.
     */
    private void initImageViewBackground(int score) {
        mSubmitScore = score;
        // The report type is passed through so setDescriptionContent can choose between the two
        // texts for the band.
        int type = mResultBean.getData().getReport().getType();

        if (score >= 0 && score < 20) {
            mResultScoreBgImg.setImageResource(R.drawable.analysis_report_zero_two);
            mResultScoreTv.setTextColor(getResources().getColor(R.color.text_z_t));
            setDescriptionContent(type, getString(R.string.e_score_zero_twenty_examination), getString(R.string.b_score_zero_twenty_bother));
        } else if (20 <= score && score < 40) {
            mResultScoreBgImg.setImageResource(R.drawable.analysis_report_two_four);
            mResultScoreTv.setTextColor(getResources().getColor(R.color.text_t_f));
            setDescriptionContent(type, getString(R.string.e_score_twenty_forty_examination), getString(R.string.b_score_twenty_forty_bother));
        } else if (40 <= score && score < 60) {
            mResultScoreBgImg.setImageResource(R.drawable.analysis_four_six);
            mResultScoreTv.setTextColor(getResources().getColor(R.color.text_f_s));
            setDescriptionContent(type, getString(R.string.e_score_forty_sixty_examination), getString(R.string.b_score_forty_sixty_bother));
        } else if (60 <= score && score < 80) {
            mResultScoreBgImg.setImageResource(R.drawable.analysis_report_six_eight);
            mResultScoreTv.setTextColor(getResources().getColor(R.color.text_s_e));
            setDescriptionContent(type, getString(R.string.e_score_sixty_eighty_examination), getString(R.string.b_score_sixty_eighty_bother));
        } else if (80 <= score && score <= 100) {
            mResultScoreBgImg.setImageResource(R.drawable.analysis_report_eight_ten);
            mResultScoreTv.setTextColor(getResources().getColor(R.color.text_e_t));
            setDescriptionContent(type, getString(R.string.e_score_eighty_one_hundred_examination), getString(R.string.b_score_eighty_one_hundred_bother));
        }

    }


    /**
     * Type 0 shows the first text and type 1 the second; any other type leaves the description
     * unchanged.
     */
    private void setDescriptionContent(int type, String tijian, String jifen) {

        switch (type) {
            case 0:
                mResultAnalysisDescription.setText(tijian);
                break;
            case 1:
                mResultAnalysisDescription.setText(jifen);
                break;
        }

    }

    /**
     * Keeps two floating headers over the scroll view. The risk header sits at its in-content
     * position until scrolling passes it, then sticks at the viewport top.
     */
    @Override
    public void onScroll(int scrollY) {
        mOffset = mRelativeLayout.getMeasuredHeight(); // 获取Height
        // Taking the larger of scrollY and the header's top is what makes it stick: for example,
        // with its top at 400 and scrollY 500, it is laid out at 500.
        int riskHeaderTop = Math.max(scrollY, mExistedRiskTv.getTop());
        mTopRisk.layout(0, riskHeaderTop, mTopRisk.getWidth(), riskHeaderTop + mTopRisk.getHeight());
        int resolutionHeaderTop = Math.max(scrollY, mResolutionTv.getTop());
        // When scrolling comes within one risk-header height of the resolution header's top, the
        // resolution header is stacked directly below the pinned risk header.
        if (scrollY > mResolutionTv.getTop() - mExistedRiskTv.getHeight()) {
            resolutionHeaderTop = scrollY + mExistedRiskTv.getHeight();
        } else if (mResolutionTv.getBottom() > mScrollView.getHeight() + scrollY) {
            resolutionHeaderTop = mScrollView.getHeight() + scrollY - mTopResolution.getHeight();
        }
        mTopResolution.layout(0, resolutionHeaderTop, mTopResolution.getWidth(), resolutionHeaderTop + mTopResolution.getHeight());
    }

    /**
     * Opens the customer-service contact through OpenIMHelper when the overlay permission is held;
     * otherwise requests it under OVERLAY_PERMISSION_REQ_CODE, the code that the annotation ties
     * back to this method.
     */
    @AfterPermissionGranted(OVERLAY_PERMISSION_REQ_CODE)
    public void requestOerLayPermission() {
        if (EasyPermissions.hasPermissions(ResultActivity.this, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            OpenIMHelper.getInstance().contact_cs(ResultActivity.this);
        } else {
            EasyPermissions.requestPermissions(this, "", OVERLAY_PERMISSION_REQ_CODE, Manifest.permission.SYSTEM_ALERT_WINDOW);
        }
    }

    /**
     * Builds the addOrder request from the resolutions whose current state differs from the server
     * state. Server-true rows can't be toggled, so these are the newly picked ones.
     */
    private void orderGenerate(boolean showProgressDialog) {
        HashMap<String, String> orderGenerate = new HashMap<>();
        orderGenerate.put("userId", mUserInfo.getString("userid", null));
        StringBuffer resolutionIds = new StringBuffer();
        for (Map.Entry<Integer, Boolean> entry : mStates.entrySet()) {
            if (mStatesFirst.get(entry.getKey()) != entry.getValue()) {
            resolutionIds.append(mResultBean.getData().getResolutions().get(entry.getKey()).getId()+",");
            }
        }
            // Sends nothing when no resolution changed state.
            if (resolutionIds.length() == 0) {
                return;
            }
            // Drops the trailing comma, so ids 5 and 7 are sent as "5,7".
            String resolutions = resolutionIds.substring(0, resolutionIds.length() - 1);
            orderGenerate.put("resolutions", resolutions);
        // Turns the 0–80 display score back to 0–100; for example, 56 / 80 × 100 is sent as the
        // string 70.0.
        orderGenerate.put("reportValue", mSubmitScore / 80 * 100 + "");
        orderGenerate.put("reportId", mResultBean.getData().getReport().getId() + "");
        orderGenerate.put("type", mResultBean.getData().getReport().getType() + "");
        post(showProgressDialog, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/enorder/addOrder", orderGenerate, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final OrderGenerateBean orderGenerateBean = gson.fromJson(response, OrderGenerateBean.class);
                if (handleRequestResult(orderGenerateBean)) {
                    // After a successful order, both events are posted before the payment screen
                    // opens, carrying the parsed order bean.
                    EventBus.getDefault().post(new LawyerWritFragment.MessageEvent());
                    EventBus.getDefault().post(new RoutineMessage());
                    Intent intent = new Intent(getContext(), PaymentActivity.class);
                    intent.putExtra("payFrom", PaymentActivity.RESULT_ACTIVITY);
                    intent.putExtra("orderInformation", orderGenerateBean);
                    startActivity(intent);
                }
                CommonUtils.dismissProgressDialog();
            }
        });
    }

    /**
     * Returns true only when both maps have the same size and every key of map1 is in map2 with an
     * equal value. Two empty maps return false because z is never set.
     */
    public boolean compareMapByKeySet(Map<Integer, Boolean> map1, Map<Integer, Boolean> map2) {
        if (map1.size() == map2.size()) {
            boolean z = false;
            for (Integer key : map1.keySet()) {
                if (map2.containsKey(key)) {
                    Boolean tmp1 = map1.get(key);
                    Boolean tmp2 = map2.get(key);
                    if (tmp1 == null || tmp1 == null) {
                        if (tmp1 == null && tmp2 == null) {
                            z = true;
                            continue;
                        } else {
                            return false;
                        }
                    }
                    if (tmp1.equals(tmp2)) {
                        z = true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            // z becomes true once at least one key has matched.
            return z;
        }
        return false;

    }

    /**
     * Computes the score gain for the resolution at position and stores it in mScore, using the
     * same share rule as the select branch of calcScoreAndShowWhatIsSelected.
     */
    private void putScore(int position) {
            int resolutionId = mResultBean.getData().getResolutions().get(position).getId();
            allNeedCalcChoiceList.clear();
            for (int i = 0; i < mResultBean.getData().getChoices().size(); i++) {
                List<Integer> resolutionIds = mResultBean.getData().getChoices().get(i).getResolutionIds();
                for (int j=0;j<resolutionIds.size();j++) {
                    if (resolutionId == resolutionIds.get(j)) {
                        allNeedCalcChoiceList.add(mResultBean.getData().getChoices().get(i));
                    }
                }
            }
            float score=0;
            for (int i = 0; i < allNeedCalcChoiceList.size(); i++) {
                ResultBean.DataBean.ChoicesBean choices = allNeedCalcChoiceList.get(i);
                int resolutionScore = 0;

                for (int j=0;j<choices.getResolutionIds().size();j++){
                    int resolutionIdInChoice1 = choices.getResolutionIds().get(j);
                    List<ResultBean.DataBean.ResolutionsBean> resolutionBean = mResultBean.getData().getResolutions();
                    for (int k = 0; k < resolutionBean.size(); k++) {
                        if (resolutionBean.get(k).getId() == resolutionIdInChoice1) {
                            resolutionScore += resolutionBean.get(k).getResolutionValue();
                        }
                    }
                }

                // This resolution's value divided by the total value of every resolution linked to
                // the choice gives its share of the choice's missing points (questionValue −
                // choiceValue).
                float scrollShouldAdd = ((float) mResultBean.getData().getResolutions().get(position).getResolutionValue() / (float) resolutionScore);
                score += (choices.getQuestionValue() - choices.getChoiceValue())*scrollShouldAdd;
            }
        mScore.put(position,score);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the one the login screen is started with in onClick, so a successful
        // login goes straight on to the chat the user asked for.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    CommonUtils.LoggedOpenIM(ResultActivity.this);
                    break;

                default:
                    break;
            }
        }

    }

    @OnClick({R.id.result_analysis_optimize, R.id.result_analysis_opim})
    public void onClick(View view) {
        // Returns early when UtilsAntiShake reports a repeated click.
        if (UtilsAntiShake.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.result_analysis_optimize:
                // Nothing happens when NetworkUtils reports no network.
                if (NetworkUtils.isOpen(getContext())) {
                    // An unchanged selection, or empty maps, is treated differently: an unchanged
                    // selection scrolls to the resolution list and asks the user to pick one,
                    // while any change goes on to orderGenerate.
                    if (compareMapByKeySet(mStatesFirst, mStates)) {
                        //比较的两个值相同则运行
                        mScrollView.scrollTo(0,mExistedRiskListView.getHeight());
                        ToastUtils.showShort(getContext(), "请先选择解决方案");
                    } else {
                        orderGenerate(true);
                    }
                }
                break;

            case R.id.result_analysis_opim:
                // Without the logged_on flag, the user is sent to LoginActivity with request code
                // 3, and onActivityResult resumes the chat.
                if (mUserInfo.getBoolean("logged_on", false)) {
                    CommonUtils.LoggedOpenIM(ResultActivity.this);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(CommonData.NeedCallBack, true);
                    navigatorToForResult("com.velvebex.lawapp.ui.activity.main.LoginActivity", intent, 3);

                }

                break;

        }
    }
}
