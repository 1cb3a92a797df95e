/*
 * Runs a branching questionnaire one question at a time, then submits the chosen answers. Tapping
 * an option records its id in mContent. If the option names a next question, that question is
 * requested from "examinedContent" using mGetQuestionMap and stored in mQuestionDatas at
 * mItemIndex. An option whose next id is 0 ends the path and shows the submit button, which posts
 * the comma-joined ids. A user who is not logged on is sent to login first, and submission happens
 * when login returns RESULT_OK. Back steps drop the last answer and redisplay the previous
 * question from mQuestionDatas without a request.
 */
package com.velvebex.lawapp.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.adapter.SingleExaminedQuestionOptionListAdapter;
import com.velvebex.lawapp.bean.AnswerCompleteBean;
import com.velvebex.lawapp.bean.ExaminedQuestionList;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.ui.fragment.LawyerWritFragment;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 测试问题答案
 */

public class ExaminedActivity extends AppBaseActivity {

    @Bind(R.id.examined_progress_bar)
    NumberProgressBar mExaminedProgressBar;
    @Bind(R.id.examined_question)
    TextView mExaminedQuestion;
    @Bind(R.id.examined_answer_listview)
    ListViewForScrollView mExaminedAnswerListview;
    @Bind(R.id.examined_btn_submits)
    Button mExaminedBtnSubmits;

    /**
     * Request code for the login screen; onActivityResult submits the answers when it returns with
     * RESULT_OK.
     */
    private static final int JUMP_TO_RESULT_ACTIVITY = 88;


    /**
     * Query for the next question: questionaireId is fixed at start, and questionId is rewritten
     * on each advance.
     */
    HashMap<String, String> mGetQuestionMap = new HashMap<>();
    /**
     * Submission fields, filled in getAnswer just before posting.
     */
    HashMap<String, String> mGetAnswerMap = new HashMap<>();

    /**
     * Each of these falls back to 1 when its intent extra is missing.
     */
    int mQuestionaireId = 1;
    String mQuestionName = null;
    int mQuestionId = 1;
    private SingleExaminedQuestionOptionListAdapter mAdapter;
    /**
     * Questions along the current path, in order; the index of a question is its position on the
     * path.
     */
    private List<ExaminedQuestionList.DataBean> mQuestionDatas = new ArrayList<>();
    private ExaminedQuestionList.DataBean mQuestionAndAnswerItem = new ExaminedQuestionList.DataBean();
    private ArrayList<ExaminedQuestionList.DataBean.ChoicesBean> mOptionlistBeans = new ArrayList<>();
    /**
     * Index in mQuestionDatas of the question on screen; plus one, it is the number shown before
     * the question text.
     */
    private int mItemIndex = 0;
    /**
     * Chosen option ids in path order. It has mItemIndex entries while the shown question is
     * unanswered and one more once a path-ending option is chosen.
     */
    private ArrayList<String> mContent = new ArrayList<>();
    /**
     * Sent unchanged as "type" in the submission.
     */
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examined);
        ButterKnife.bind(this);
        initVariables();
        initViews();
        getExaminedContent();
    }

    private void initVariables() {
        Intent intent = getIntent();
        mQuestionaireId = intent.getIntExtra("questionaireId", 1);
        mQuestionName = intent.getStringExtra("questionaireName");
        mQuestionId = intent.getIntExtra("id", 1);
        mType = intent.getIntExtra("type", 0);
        //问卷Id
        mGetQuestionMap.put("questionaireId", "" + mQuestionaireId);
        //问题Id
        mGetQuestionMap.put("questionId", "" + mQuestionId);
    }


    private void initViews() {

        // Hidden until an option with no next question is chosen.
        mExaminedBtnSubmits.setVisibility(View.GONE);

        setTitleBar(mQuestionName);
        mTitleBarRightText.setBackgroundResource(R.drawable.examined_home_bg);

        mTitleBarRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();

            }
        });

        //实例化适配器
        mAdapter = new SingleExaminedQuestionOptionListAdapter(this, mOptionlistBeans);
        mExaminedAnswerListview.setAdapter(mAdapter);

        mExaminedAnswerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //防止快速点击下一题到交卷导致多次提交回调
                mExaminedAnswerListview.setClickable(false);

                // Clears the selection, marks the tapped row, and stores that row in the adapter's
                // per-question map under its current question index.
                mAdapter.initStates();
                mAdapter.getStates().put(position, true);
                mAdapter.getSelected_states().put(mAdapter.getCurrent_question_index(), position);
                mAdapter.notifyDataSetChanged();

                ExaminedQuestionList.DataBean.ChoicesBean optionBean = mAdapter.getItem(mAdapter.getCheckPosition());
                if (mItemIndex < mQuestionDatas.size()) {
                    mQuestionAndAnswerItem = mQuestionDatas.get(mItemIndex);
                    // The stored progress is a fraction string, e.g. "0.4" gives 40 on the bar.
                    mExaminedProgressBar.setProgress((int) (Double.valueOf(mQuestionAndAnswerItem.getProgress()) * 100));

                    //如果有下一个问题Id ,就继续请求问题和选项
                    if (mOptionlistBeans.get(position).getNextQuestionId() != 0) {
                        // Switching the last question's answer to a branching one drops the
                        // path-ending answer already recorded and hides the submit button.
                        if (isCanSubmit) {
                            mContent.remove(mContent.size() - 1);
                            mExaminedBtnSubmits.setVisibility(View.GONE);
                        }
                        isCanSubmit = false;
                        mContent.add("" + optionBean.getId());
                        mItemIndex++;
                        //再次提交问题Id
                        mGetQuestionMap.put("questionId", "" + mOptionlistBeans.get(position).getNextQuestionId());
                        getExaminedContent();
                    } else {
                        // The end of the path always shows full progress, whatever the stored
                        // fraction is.
                        mExaminedProgressBar.setProgress(100);
                        if (mExaminedBtnSubmits.getVisibility() == View.GONE) {
                            mExaminedBtnSubmits.setVisibility(View.VISIBLE);
                        }
                        // Only a changed answer to this last question replaces its earlier one;
                        // the answer to the question before it stays.
                        if (isCanSubmit)
                        mContent.remove(mContent.size() - 1);
                        mContent.add("" + optionBean.getId());
                        isCanSubmit = true;

                    }

                }


            }
        });

    }

    @Override
    protected void setTitleRightButtonAction(View v) {
        finishActivity();
    }


    private void getExaminedContent() {

        invoke(true, "examinedContent", mGetQuestionMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ExaminedQuestionList examinedQuestionList = gson.fromJson(response, ExaminedQuestionList.class);
                // Results that fail the check or carry no data leave the list, the text and the
                // click block unchanged.
                if (handleRequestResult(examinedQuestionList) && examinedQuestionList.getData() != null) {

                    ExaminedQuestionList.DataBean singleItem = examinedQuestionList.getData();

                    // Drops the path beyond the new position. E.g. with four stored questions,
                    // going back to index 1 and choosing another branching option makes mItemIndex
                    // 2, clears entries 2 and 3, and appends the new question at 2.
                    mQuestionDatas.subList(mItemIndex, mQuestionDatas.size()).clear();
                    mQuestionDatas.add(singleItem);
                    mQuestionAndAnswerItem = examinedQuestionList.getData();

                    // E.g. the question at index 2 shows as "3.<content>".
                    mExaminedQuestion.setText("" + (mItemIndex + 1) + "." + singleItem.getContent());
                    mOptionlistBeans.clear();
                    mOptionlistBeans.addAll(singleItem.getChoices());

                    mAdapter.notifyDataSetChanged();
                    // Tells the adapter which question index is now shown, after the new choices
                    // are in the list.
                    mAdapter.initStates(mItemIndex);

                    //请求成功之后解除防止快速点击的处理
                    mExaminedAnswerListview.setClickable(true);
                    // Closes the dialog opened by invoke(true, ...).
                    CommonUtils.dismissProgressDialog();

                }

            }
        }, 30);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps to the previous question and only closes the screen at the first one; this
        // key never reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Leaving a finished path drops the path-ending answer, so mContent is back to
            // mItemIndex entries.
            if (mExaminedBtnSubmits.getVisibility() == View.VISIBLE) {
                mExaminedBtnSubmits.setVisibility(View.GONE);
                // The last question's answer goes with leaving it.
                mContent.remove(mContent.size() - 1);
            }

            if (mItemIndex != 0) {
                isCanSubmit = false;
                mItemIndex--;
                // After the decrement this removes the answer to the question being returned to,
                // so it can be answered again.
                mContent.remove(mItemIndex);
                // Redisplayed from the stored list with no request; progress comes from that
                // question's own stored value.
                mQuestionAndAnswerItem = mQuestionDatas.get(mItemIndex);
                mExaminedQuestion.setText("" + (mItemIndex + 1) + "." + mQuestionAndAnswerItem.getContent());
                mExaminedProgressBar.setProgress((int) (Double.valueOf(mQuestionAndAnswerItem.getProgress()) * 100));


                mOptionlistBeans.clear();
                mOptionlistBeans.addAll(mQuestionAndAnswerItem.getChoices());

                mAdapter.notifyDataSetChanged();
                // Lets the adapter restore the selection kept for this question index.
                mAdapter.resetStates(mItemIndex);
            } else {
                finish();
            }

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setTitleLeftButtonAction(View v) {
        // Same steps as the back key, for the title bar's left button.
        if (mExaminedBtnSubmits.getVisibility() == View.VISIBLE) {
            mExaminedBtnSubmits.setVisibility(View.GONE);
            mContent.remove(mContent.size() - 1);
        }
        if (mItemIndex != 0) {
            isCanSubmit = false;
            mItemIndex--;
            mContent.remove(mItemIndex);
            mQuestionAndAnswerItem = mQuestionDatas.get(mItemIndex);
            mExaminedQuestion.setText("" + (mItemIndex + 1) + "." + mQuestionAndAnswerItem.getContent());
            mExaminedProgressBar.setProgress((int) (Double.valueOf(mQuestionAndAnswerItem.getProgress()) * 100));


            mOptionlistBeans.clear();
            mOptionlistBeans.addAll(mQuestionAndAnswerItem.getChoices());

            mAdapter.notifyDataSetChanged();
            mAdapter.resetStates(mItemIndex);

        } else {
            finish();
        }

    }



    /**
     * Joins the ids with commas, e.g. ["12","15","20"] gives "12,15,20"; an empty list gives "".
     */
    private void getAnswer(boolean showProgressDialog) {
        //将答案数据转为多个逗号隔开的数据
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < mContent.size(); i++) {
            buffer.append(mContent.get(i));
            if (i != mContent.size() - 1) {
                buffer.append(",");
            }
        }

        //状态
        mGetAnswerMap.put("type", mType + "");
        //该用户的id
        mGetAnswerMap.put("userId", mUserInfo.getString("userid", ""));
        //选项Id
        mGetAnswerMap.put("choices", buffer.toString());
        //问卷名称
        mGetAnswerMap.put("questionaireName", mQuestionName);
        //问卷Id
        mGetAnswerMap.put("questionaireId", "" + mQuestionaireId);

        post(showProgressDialog, CommonData.REMOTE_REQUEST_URL_HTTP + "/if/enreport/subReport",
                mGetAnswerMap, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AnswerCompleteBean answerCompleteBean =
                                gson.fromJson(response, AnswerCompleteBean.class);
                        if (handleRequestResult(answerCompleteBean)) {
                            //通知律师工作台刷新数据
                            EventBus.getDefault().post(new LawyerWritFragment.MessageEvent());

                            // On success ResultActivity opens with the questionnaire id; this
                            // screen stays underneath.
                            Intent intent = new Intent(getContext(), ResultActivity.class);
                            intent.putExtra("resultId", mQuestionaireId);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort(getContext(), "请求失败,请稍后再试");

                        }
                        // Runs on success and on failure, closing the dialog that post opened.
                        CommonUtils.dismissProgressDialog();
                    }
                }, 30
        );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login that returns RESULT_OK triggers submission.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case JUMP_TO_RESULT_ACTIVITY:
                    getAnswer(true);
                    break;
            }
        }
    }

    /**
     * True only while the last recorded answer ends the path. Choosing a branching option or
     * stepping back clears it.
     */
    boolean isCanSubmit = false;

    @OnClick(R.id.examined_btn_submits)
    public void onClick() {

        // Drops rapid repeat taps so the answers are not posted twice.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        if (isCanSubmit) {
            // The stored "logged_on" flag decides between submitting now and going through login.
            if (mUserInfo.getBoolean("logged_on", false)) {
                getAnswer(true);
            } else {
                JumpManager.jumpToLogin(this, true, JUMP_TO_RESULT_ACTIVITY);
            }
        }


    }
}
