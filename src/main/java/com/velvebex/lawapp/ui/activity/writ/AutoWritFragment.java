/*
 * Runs a single-choice questionnaire whose answers are used to build a document of a chosen type.
 * On creation it binds views, wires the option list and back handling, then fetches the question
 * list for the default theme id asynchronously. Tapping an option records "questionId:optionId"
 * under the current question index and advances, until the last question reveals the submit area.
 * Back steps one question earlier. Submitting joins the recorded answers in index order inside
 * braces and opens the preview, while picking another type resets all state and fetches again.
 */
package com.velvebex.lawapp.ui.activity.writ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.adapter.SingleQuestionOptionListAdapter;
import com.velvebex.lawapp.bean.OptionBean;
import com.velvebex.lawapp.bean.bussiness.QuestionBusinessBean;
import com.velvebex.lawapp.ui.activity.base.BaseFragment;
import com.velvebex.lawapp.ui.widget.RichText;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 自定义文书界面
 */

public class AutoWritFragment extends BaseFragment {
    @Bind(R.id.writ_type_name)
    RichText mWritTypeName;
    @Bind(R.id.writ_type)
    LinearLayout mWritType;
    @Bind(R.id.progress_bar)
    NumberProgressBar mProgressBar;//进度条
    @Bind(R.id.topic)
    TextView mTopic;//题目
    @Bind(R.id.question_lv)
    ListViewForScrollView mQuestionLv;//选项
    @Bind(R.id.btn_submits)
    Button mBtnSubmits;//提交
    @Bind(R.id.bottom_layout)
    LinearLayout mBottomLayout;//底部布局

    /**
     * Sent as "themeid" both when fetching questions and when submitting; replaced by the id
     * returned from the type selector.
     */
    String mThemeId = "179";//默认文书类型id
    HashMap<String, String> mQueryParams = new HashMap<>();//请求参数
    ArrayList<String> mContent = new ArrayList<>();//答案数据
    /**
     * Gates the submit click; set true only when the last question is answered, and set false when
     * advancing or changing type.
     */
    boolean isCanSubmit = false;//是否可提交

    /**
     * Request code for the type selector, matched again in onActivityResult.
     */
    private static final int CASE_TYPE_AUTO = 700;//文书类型
    private List<QuestionBusinessBean.Data> mQuestionDatas = new ArrayList<>();//问题列表
    private QuestionBusinessBean.Data mQuestionData;
    /**
     * Index into mQuestionDatas of the question on screen; also the key in contentMap and the
     * index handed to the adapter.
     */
    private int mItemIndex = 0;//问题的下标号
    private SingleQuestionOptionListAdapter mSingleQuestionOptionListAdapter;//问题适配器

    private ArrayList<OptionBean> mOptionBeens = new ArrayList<>();//选项数据
    /**
     * Keyed by question index, so re-answering a question after going back overwrites its entry,
     * and TreeMap iteration gives ascending index order at submit time regardless of answer order.
     */
    private TreeMap<Integer, String> contentMap = new TreeMap<Integer, String>();//map的默认是乱序

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_writ_auto, container, false);
        // Binding must precede initViews, which uses the bound list, progress bar and layout.
        ButterKnife.bind(this, view);
        initViews();//初始化界面
        // Runs after initViews because the response handler fills the list behind the adapter
        // created there.
        initData();//初始化数据
        return view;
    }

    private void initViews() {
        mSingleQuestionOptionListAdapter = new SingleQuestionOptionListAdapter(getActivity(),
                mOptionBeens);
        mQuestionLv.setAdapter(mSingleQuestionOptionListAdapter);
        //单项选择的时候
        mQuestionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //单选
                mSingleQuestionOptionListAdapter.initStates();
                mSingleQuestionOptionListAdapter.getStates().put(position, true);
                mSingleQuestionOptionListAdapter.getSelected_states().put
                        (mSingleQuestionOptionListAdapter
                        .getCurrent_question_index(), position);
                mSingleQuestionOptionListAdapter.notifyDataSetChanged();
                //获取选择的选项的id
                OptionBean optionBean = mSingleQuestionOptionListAdapter.getItem
                        (mSingleQuestionOptionListAdapter.getCheckPosition());
                mQuestionData = mQuestionDatas.get(mItemIndex);
                // The float cast avoids integer division; e.g. index 2 of 5 questions gives
                // 2/5*100 = 40.
                mProgressBar.setProgress((int) ((float) mItemIndex / mQuestionDatas.size() * 100));
                // Any question but the last: record the answer and move on to the next.
                if (mItemIndex != (mQuestionDatas.size() - 1)) {
                    mProgressBar.setProgress((int) ((float) mItemIndex / mQuestionDatas.size() *
                            100));
                    // Example entry: question ID 12 with option 3 is stored as "12:3".
                    contentMap.put(mItemIndex,mQuestionData.getID()+ ":" + optionBean
                            .getOPTIONID());
                    isCanSubmit = false;
                    mItemIndex++;
                    // After the increment the index is at most size-1, so this lookup stays in
                    // range.
                    mQuestionData = mQuestionDatas.get(mItemIndex);
                    setQuestionNav();
                    mOptionBeens.clear();
                    if (mQuestionData.getOPTIONLIST() != null) {
                        mOptionBeens.addAll(mQuestionData.getOPTIONLIST());
                    }
                    mQuestionLv.setClickable(true);
                    // Tells the adapter the new question index before the list redraws with the
                    // new options.
                    mSingleQuestionOptionListAdapter.initStates(mItemIndex);
                    mSingleQuestionOptionListAdapter.notifyDataSetChanged();
                    // Progress after advancing, e.g. index 3 of 5 shows 60.
                    mProgressBar.setProgress((int) ((float) mItemIndex / mQuestionDatas.size() *
                            100));
                } else {
                    // Last question: the index is not advanced, submit becomes allowed, and
                    // progress reaches (index+1)/size, e.g. 5/5 = 100.
                    isCanSubmit = true;
                    if (mBottomLayout.getVisibility() == View.GONE) {
                        mBottomLayout.setVisibility(View.VISIBLE);
                    }
                    contentMap.put(mItemIndex,mQuestionData.getID() + ":" + optionBean
                            .getOPTIONID());
                    mProgressBar.setProgress((int) ((float) (mItemIndex + 1) / mQuestionDatas
                            .size() * 100));
                    mQuestionLv.setClickable(true);
                }
            }
        });

        //返回时回到上一题
        WritActivity activity = (WritActivity) getActivity();
        activity.setOnKeyBackListener(new WritActivity.OnKeyBackListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Stepping back hides the submit area again.
                if (mBottomLayout.getVisibility() == View.VISIBLE) {
                    mBottomLayout.setVisibility(View.GONE);
                }
                // Returns true when it stepped back; at the first question it returns false so the
                // event is left unhandled here.
                if (mItemIndex != 0) {
                    mProgressBar.setProgress((int) ((float) (mItemIndex) / mQuestionDatas.size
                            () * 100));
                    mItemIndex--;
                    QuestionBusinessBean.Data questionData = mQuestionDatas.get(mItemIndex);
                    mTopic.setText(questionData.getTOPIC());
                    // Numbers the topic 1-based, e.g. index 2 shows "3." before the topic.
                    mTopic.setText((mItemIndex + 1) + "." + questionData.getTOPIC());
                    mOptionBeens.clear();
                    mOptionBeens.addAll(questionData.getOPTIONLIST());
                    // Hands the earlier question's index to the adapter before the list redraws.
                    mSingleQuestionOptionListAdapter.resetStates(mItemIndex);
                    mSingleQuestionOptionListAdapter.notifyDataSetChanged();
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onLeftButtonActionClick() {
                // Same step-back behaviour as the back key, for the left title button.
                if (mBottomLayout.getVisibility() == View.VISIBLE) {
                    mBottomLayout.setVisibility(View.GONE);
                }
                if (mItemIndex != 0) {
                    mProgressBar.setProgress((int) ((float) (mItemIndex) / mQuestionDatas.size
                            () * 100));
                    mItemIndex--;
                    QuestionBusinessBean.Data questionData = mQuestionDatas.get(mItemIndex);
                    mTopic.setText(questionData.getTOPIC());
                    mTopic.setText((mItemIndex + 1) + "." + questionData.getTOPIC());
                    mOptionBeens.clear();
                    mOptionBeens.addAll(questionData.getOPTIONLIST());
                    mSingleQuestionOptionListAdapter.resetStates(mItemIndex);
                    mSingleQuestionOptionListAdapter.notifyDataSetChanged();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    //获取文书数据
    private void getServiceQuestion(String themid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("themeid", themid);
        LawApi.netQuestionList(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                QuestionBusinessBean questionBusinessBean = gson.fromJson(response,
                        QuestionBusinessBean.class);
                // A result rejected by handleRequestResult ends here with no change to the screen.
                if (!handleRequestResult(questionBusinessBean)) {
                    return;
                }
                // An empty list also leaves the current screen as it is.
                if (questionBusinessBean.getData().isEmpty()) {
                    return;
                }
                mQuestionDatas = questionBusinessBean.getData();
                // mItemIndex is 0 here after creation or a type change, so the first question is
                // shown.
                mQuestionData = mQuestionDatas.get(mItemIndex);
                mTopic.setText(mQuestionData.getTOPIC());
                setQuestionNav();
                mOptionBeens.clear();
                if (mQuestionData.getOPTIONLIST() != null) {
                    mOptionBeens.addAll(mQuestionData.getOPTIONLIST());
                    mSingleQuestionOptionListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                // On failure only a toast is shown; questions and answers keep their previous
                // state.
                ToastUtils.showShort(getContext(),"网络异常");
            }
        }, getContext());
    }

    /**
     * Requires mQuestionData to be set; shows its topic with a 1-based number.
     */
    private void setQuestionNav() {
        mTopic.setText((mItemIndex + 1) + "." + mQuestionData.getTOPIC());
    }

    //初始化数据
    private void initData() {
        getServiceQuestion(mThemeId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.writ_type, R.id.btn_submits})
    public void onClick(View v) {
        // Ignores a tap that counts as a double click.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.writ_type:
                Intent intentWirtSelected = new Intent(getActivity(), WritTypeSelectedActivity
                        .class);
                intentWirtSelected.putExtra("comFrom", WritTypeSelectedActivity
                        .AUTOWRITFRAGMENT);
                // The chosen type comes back through onActivityResult under CASE_TYPE_AUTO.
                startActivityForResult(intentWirtSelected, CASE_TYPE_AUTO);

                break;
            case R.id.btn_submits:
                // Taps before the last question has been answered do nothing.
                if (isCanSubmit) {
                    //跳转文书预览
                    Intent intent = new Intent(getActivity(), PreViewWritActivity.class);
                    intent.putExtra("themeid",mThemeId);
                    StringBuffer contentBuffer = new StringBuffer();
                    // A comma follows every entry whose key differs from mItemIndex; submit is
                    // only allowed at the last index, so the final entry gets none, e.g.
                    // "{12:3,13:1,14:2}".
                    for(Map.Entry<Integer,String> entry : contentMap.entrySet()){
                        contentBuffer.append(entry.getValue());
                        if (entry.getKey() != mItemIndex) {
                            contentBuffer.append(",");
                        }
                    }
                    intent.putExtra("content","{" + contentBuffer.toString() + "}");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is only read after RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CASE_TYPE_AUTO:
                // A fresh map drops every answer given for the previous type.
                contentMap = new TreeMap<Integer, String>();
                String caseName = data.getStringExtra("caseName");
                String caseid = data.getStringExtra("caseid");
                mThemeId = caseid;
                mWritTypeName.setText(caseName);
                mQueryParams.put("themeid", caseid);
                // Reset to 0 so the coming response shows the first question.
                mItemIndex = 0;
                mSingleQuestionOptionListAdapter.initStates();
                mQuestionDatas = new ArrayList<>();
                mOptionBeens.clear();
                mSingleQuestionOptionListAdapter.notifyDataSetChanged();
                mTopic.setText("");
                isCanSubmit = false;
                getServiceQuestion(mThemeId);
                // The fetch is asynchronous. Progress, the question and the submit area reset
                // immediately, before the response arrives.
                mProgressBar.setProgress(0);
                // Hides the submit area until the new last question is answered.
                if (mBottomLayout.getVisibility() == View.VISIBLE) {
                    mBottomLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
