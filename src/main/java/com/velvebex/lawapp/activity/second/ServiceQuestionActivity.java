/*
 * Runs a step-by-step questionnaire fetched from the server for one theme, then opens the
 * follow-up screen chosen by themeType and passes it the collected answers as the "content" extra.
 * onCreate reads the launch extras, builds the views and posts themeid to the question list
 * endpoint. The response either forwards straight on when the list is empty, or shows the first
 * question. item_index is the shared cursor: the submit button records an entry in content and
 * moves forward, while the title-left button and the back key step back and drop the entry for the
 * question returned to. Choice questions (type 0) show in the option list and free-text questions
 * (type 2) in the input box, whose text is kept per index in input_answers so it reappears when
 * revisited.
 */
package com.velvebex.lawapp.activity.second;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.activity.consult.AddConsultActivity;
import com.velvebex.lawapp.activity.entrust.CaseEntrustActivity;
import com.velvebex.lawapp.activity.writ.AddWritCustomActivity;
import com.velvebex.lawapp.adapter.SingleQuestionOptionListAdapter;
import com.velvebex.lawapp.bean.OptionBean;
import com.velvebex.lawapp.bean.business.QuestionBussniseBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceQuestionActivity extends BaseActivity {
    /**
     * Cleared before opening the entrust or custom-writ screens, so those screens start without
     * data left from an earlier draft.
     */
    private SharedPreferences entrust_sp;
    private Intent intent;
    /**
     * Sent as the only query parameter for the question list and forwarded to every follow-up
     * screen except the empty-list consult, entrust and custom-writ paths.
     */
    private String themeid;
    /**
     * Expected values are the THEME_TYPE_* constants 1 to 4. A missing extra falls back to 1, the
     * consult flow.
     */
    private int themeType;//主题的类型
    private String case_type_name;
    private int case_type_id;//案件类型Id
    private TextView topic;//题目
    private Button btn_submit;//默认为下一步,如果是最后一道题,变为提交
    /**
     * Holds only the themeid entry, filled in initData before the request is posted.
     */
    private HashMap<String, String> queryParams = new HashMap<>();
    /**
     * Replaced wholesale by the server list in the response handler; every navigation step indexes
     * into it with item_index.
     */
    private List<QuestionBussniseBean.Data> questionDatas = new ArrayList<>();//题目数据集合
    /**
     * Backing list handed to the option adapter; the code refills this same list in place and then
     * calls notifyDataSetChanged instead of assigning a new list.
     */
    private ArrayList<OptionBean> optionlistBeans = new ArrayList<>();
    private ListView question_lv;
    private TextView question_nav;//第几题的显示
    private SingleQuestionOptionListAdapter singleQuestionOptionListAdapter;
    /**
     * Free-text answers keyed by question index, written only when a type 2 answer is accepted,
     * and read back when that question is shown again.
     */
    private SparseArray<String> input_answers = new SparseArray<String>();
    private View question_input;
    private EditText answer_input;
    /**
     * Zero-based index of the question on screen; it ranges from 0 to questionDatas.size() - 1
     * once questions are loaded.
     */
    private int item_index = 0;
    /**
     * Recorded answers in question order. Stepping back removes the entry at the new index, so a
     * re-answered question is appended again rather than duplicated.
     */
    private ArrayList<String> content = new ArrayList<String>();

    //选择主题类型
    private final int THEME_TYPE_CONSULT = 1;//咨询
    private final int THEME_TYPE_ENTRUST = 2;//委托
    private final int THEME_TYPE_WRIT = 3;//文书选择
    private final int THEME_TYPE_WRIT_CUSTOM = 4;//文书委托

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tags Bugly crash reports raised while this screen is active with a scene id, so they can
        // be grouped by screen.
        CrashReport.setUserSceneTag(getContext(), 6157);
        setContentView(R.layout.activity_service_question);
        initData();
        // initData must run first because the title depends on themeType. The writ flow gets no
        // "跳过" (skip) label, and the skip handler in setTitleRightButtonAction has no writ branch.
        switch (themeType) {
            case THEME_TYPE_WRIT:
                setTitleBar("向导");
                break;
            default:
                setTitleBar("向导", "跳过");
                break;
        }
        // Views must exist before the request goes out, because the response handler writes into
        // topic, question_nav, btn_submit and the adapter.
        initViews();
        initListeners();
        getServiceQuestion();
    }

    private void initListeners() {
        btn_submit.setOnClickListener(this);
    }

    private void initData() {
        intent = getIntent();
        themeid = intent.getStringExtra("themeid");
        queryParams.put("themeid", themeid);
        // Defaults to 1 (consult) when the launcher passes no theme type.
        themeType = intent.getIntExtra("themetype", 1);
        case_type_name = intent.getStringExtra("case_type_name");
        // -1 marks a missing case type; it is forwarded unchanged to the next screen.
        case_type_id = intent.getIntExtra("case_type_id", -1);
        // Mode 0 is Context.MODE_PRIVATE. The "entrust" file is shared with the entrust screens
        // and only cleared here.
        entrust_sp = getSharedPreferences("entrust",0);
    }

    private void initViews() {
        question_lv = (ListView) findViewById(R.id.question_lv);
        singleQuestionOptionListAdapter = new SingleQuestionOptionListAdapter(this, optionlistBeans);
        question_lv.setAdapter(singleQuestionOptionListAdapter);
        topic = (TextView) findViewById(R.id.topic);
        question_nav = (TextView) findViewById(R.id.question_nav);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        question_input = findViewById(R.id.question_input);
        answer_input = (EditText) findViewById(R.id.answer_input);
    }

    private void getServiceQuestion() {
        // Posts queryParams to the question list endpoint; the listener below parses the reply and
        // decides whether to show questions or skip the wizard.
        post(true, "http://lawapp.example/law/if/question/list", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonStr) {
                QuestionBussniseBean bussniseBean = gson.fromJson(jsonStr, QuestionBussniseBean.class);
                // Questions are read only when handleRequestResult accepts the parsed bean;
                // otherwise the handler just falls through to dismissing the progress dialog.
                if (handleRequestResult(bussniseBean)) {
                    Intent intent = new Intent();
                    questionDatas = bussniseBean.getData();
                    // With no questions there is nothing to ask, so the user goes straight to the
                    // theme's target screen with no content extra. Only the writ path forwards
                    // themeid here.
                    if (questionDatas.isEmpty()) {
                        switch (themeType) {
                            case THEME_TYPE_CONSULT:
                                intent.setClass(getContext(), AddConsultActivity.class);
                                intent.putExtra("case_type_name", case_type_name);
                                intent.putExtra("case_type_id", case_type_id);
                                break;
                            case THEME_TYPE_ENTRUST:
                                intent.setClass(getContext(), CaseEntrustActivity.class);
                                intent.putExtra("case_type_name", case_type_name);
                                intent.putExtra("case_type_id", case_type_id);
                                entrust_sp.edit().clear().apply();//清除新建委托界面关联的sp中存储的数据
                                break;
                            case THEME_TYPE_WRIT:
                                intent.setClass(getContext(), SelectWritActivity.class);
                                intent.putExtra("themeid", themeid);
                                break;
                            case THEME_TYPE_WRIT_CUSTOM:
                                intent.setClass(getContext(), AddWritCustomActivity.class);
                                intent.putExtra("case_type_name", case_type_name);
                                intent.putExtra("case_type_id", case_type_id);
                                break;
                            default:
                                break;
                        }
                        // finish() only schedules the close, so starting the next screen
                        // afterwards still works, and the wizard does not stay in the back stack
                        // behind it.
                        finish();
                        startActivity(intent);
                    } else {
                        // A one-question list is already on its last step, so the button shows
                        // "提交" (submit) from the start instead of "下一步" (next).
                        if (questionDatas.size() == 1) btn_submit.setText("提交");
                        QuestionBussniseBean.Data data = questionDatas.get(item_index);//获取第一道问题
                        topic.setText(setQuestionTopic(data.getTOPIC()));//设置问题topic
                        question_nav.setText(setQuestionNav());//设置问题导航栏
                        // Only types 0 and 2 change the layout. The option list is filled without
                        // clearing first because it is still empty on the first load.
                        switch (data.getQUE_TYPE()) {//根据问题类型来显示
                            case 0://答选问题
                                if (data.getOPTIONLIST() != null)
                                    optionlistBeans.addAll(data.getOPTIONLIST());
                                singleQuestionOptionListAdapter.initStates();
                                singleQuestionOptionListAdapter.notifyDataSetChanged();
                                break;
                            case 2://问答题
                                question_lv.setVisibility(View.GONE);
                                question_input.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Runs whether or not the result was accepted, so the progress dialog never
                // outlives a rejected response.
                CommonUtils.dismissProgressDialog();
            }
        }, 1);
    }

    //设置问题的左上角导航条
    private String setQuestionNav() {
        // Converts the zero-based cursor to a one-based count; with item_index 1 and three
        // questions it yields "第2题/共3题".
        return "第" + (item_index + 1) + "题/共" + questionDatas.size() + "题";
    }

    //设置问题的完整标题
    private String setQuestionTopic(String title) {
        // Adds the "问：" prefix and a full-width question mark only when one is missing: "是否结婚"
        // becomes "问：是否结婚？" while "是否结婚？" only gains the prefix. A null title turns into "问：null？"
        // through string concatenation.
        return title != null && title.endsWith("？") ? "问：" + title : "问：" + title + "？";
    }

    @Override
    protected void setTitleLeftButtonAction(View view) {
        // On the first question the left title button closes the wizard; otherwise it steps back
        // one question.
        if (item_index == 0) finish();
        else {
            // Stepping back always lands before the last question, so the button label returns to
            // "下一步".
            btn_submit.setText("下一步");
            item_index = item_index - 1;
            // Decrement first, then remove: moving back from index 2 to 1 drops content[1], the
            // answer to the question now shown, so submitting it again appends a fresh entry.
            content.remove(item_index);
            QuestionBussniseBean.Data data = questionDatas.get(item_index);
            topic.setText(setQuestionTopic(data.getTOPIC()));//设置问题topic
            question_nav.setText(setQuestionNav());//设置问题导航栏
            switch (data.getQUE_TYPE()) {//根据问题类型来显示
                case 0://答选问题
                    question_lv.setVisibility(View.VISIBLE);
                    question_input.setVisibility(View.GONE);
                    // The list is cleared before refilling because it still holds the options of
                    // the question being left.
                    optionlistBeans.clear();
                    if (data.getOPTIONLIST() != null)
                        optionlistBeans.addAll(data.getOPTIONLIST());
                    singleQuestionOptionListAdapter.resetStates(item_index);
                    singleQuestionOptionListAdapter.notifyDataSetChanged();
                    break;
                case 2://问答题
                    question_lv.setVisibility(View.GONE);
                    // Restores any saved free-text answer and moves the cursor to its end; an
                    // absent or empty entry clears the box instead.
                    String s = input_answers.get(item_index);
                    if (TextUtils.isEmpty(s)) answer_input.setText("");
                    else {
                        answer_input.setText(s);
                        Editable etext = answer_input.getEditableText();
                        Selection.setSelection(etext, s.length());
                    }
                    question_input.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void setTitleRightButtonAction(View view) {
        // Joins the non-empty answers gathered so far with ";". For ["A", "", "B"] the loop builds
        // "A;B;" and the trailing separator is then removed, giving "A;B". The answer to the
        // question on screen is not included.
        StringBuffer contBuffer = new StringBuffer();
        for (int i = 0; i < content.size(); i++) {
            if (!TextUtils.isEmpty(content.get(i))) {
                contBuffer.append(content.get(i) + ";");
            }
        }
        if (contBuffer.length() > 0 && contBuffer.lastIndexOf(";") == contBuffer.length() - 1)
            contBuffer.deleteCharAt(contBuffer.lastIndexOf(";"));
        Intent intent = new Intent();
        // No writ case here because the writ flow never shows the skip label.
        switch (themeType) {
            case THEME_TYPE_CONSULT:
                intent.setClass(getContext(), AddConsultActivity.class);
                intent.putExtra("case_type_name", case_type_name);
                intent.putExtra("case_type_id", case_type_id);
                break;
            case THEME_TYPE_ENTRUST:
                intent.setClass(getContext(), CaseEntrustActivity.class);
                intent.putExtra("case_type_name", case_type_name);
                intent.putExtra("case_type_id", case_type_id);
                entrust_sp.edit().clear().apply();//清除新建委托界面关联的sp中存储的数据
                break;
            case THEME_TYPE_WRIT_CUSTOM:
                intent.setClass(getContext(), AddWritCustomActivity.class);
                intent.putExtra("case_type_name", case_type_name);
                intent.putExtra("case_type_id", case_type_id);
                entrust_sp.edit().clear().apply();//清除新建委托界面关联的sp中存储的数据
                break;
            default:
                break;
        }
        // Every skip forwards themeid and the partial content, even when that content is empty.
        intent.putExtra("themeid", themeid);
        intent.putExtra("content", contBuffer.toString());
        finish();
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Hides the keyboard so a free-text answer does not leave it covering the next question.
        CommonUtils.hideSoftKeyboard(v);
        QuestionBussniseBean.Data data = questionDatas.get(item_index);
        // Fetched on every click but used only for choice questions and the writ theme; free-text
        // questions ignore it.
        OptionBean optionBean = singleQuestionOptionListAdapter.getItem(singleQuestionOptionListAdapter.getCheckPosition());//获取选中的列表条目
        switch (v.getId()) {
            case R.id.btn_submit:
                // Any question before the last records its answer and shows the next one; the last
                // question records its answer and leaves the wizard.
                if (item_index != questionDatas.size() - 1) {
                    switch (themeType) {
                        case THEME_TYPE_CONSULT:
                        case THEME_TYPE_ENTRUST:
                        case THEME_TYPE_WRIT_CUSTOM:
                            if (data.getQUE_TYPE() == 0) {//根据问题类型来填写内容
                                // Choice questions store the selected option's result text.
                                content.add(optionBean.getOPTION_RESULT());
                            } else if (data.getQUE_TYPE() == 2) {//问答题直接取内容
                                // A blank or whitespace-only answer blocks progress with the
                                // "请输入答案" toast and leaves item_index and content unchanged. The
                                // stored answer keeps the untrimmed text.
                                if (TextUtils.isEmpty(answer_input.getText().toString().trim())) {
                                    ToastUtils.showShort(getContext(), "请输入答案");
                                    return;
                                } else {
                                    // Stores question and answer together; topic "月收入" with answer
                                    // "5000" becomes "月收入？答：5000".
                                    if (data.getTOPIC() != null && data.getTOPIC().endsWith("？"))
                                        content.add(data.getTOPIC() + "答：" + answer_input.getText().toString());
                                    else
                                        content.add(data.getTOPIC() + "？答：" + answer_input.getText().toString());
                                    // Kept by index so the text reappears if the user navigates
                                    // back to this question.
                                    input_answers.put(item_index, answer_input.getText().toString());//保存答案
                                }
                            }
                            break;
                        case THEME_TYPE_WRIT:
                            // The writ flow stores "questionId:optionId" for each step whatever
                            // the question type, for the writ selection screen to consume.
                            content.add(data.getID() + ":" + optionBean.getOPTIONID());
                            break;
                        default:
                            break;
                    }
                    // Advance only after the answer is recorded, so content stays in step with
                    // item_index.
                    item_index = item_index + 1;
                    data = questionDatas.get(item_index);
                    topic.setText(setQuestionTopic(data.getTOPIC()));//设置问题topic
                    question_nav.setText(setQuestionNav());//设置问题导航栏
                    switch (data.getQUE_TYPE()) {//根据问题类型来显示
                        case 0://答选问题
                            question_lv.setVisibility(View.VISIBLE);
                            question_input.setVisibility(View.GONE);
                            // The list is cleared before refilling because it still holds the
                            // previous question's options.
                            optionlistBeans.clear();
                            if (data.getOPTIONLIST() != null)
                                optionlistBeans.addAll(data.getOPTIONLIST());
                            singleQuestionOptionListAdapter.resetStates(item_index);
                            singleQuestionOptionListAdapter.notifyDataSetChanged();
                            break;
                        case 2://问答题
                            question_lv.setVisibility(View.GONE);
                            String s = input_answers.get(item_index);
                            if (TextUtils.isEmpty(s)) answer_input.setText("");
                            else {
                                answer_input.setText(s);
                                Editable etext = answer_input.getEditableText();
                                Selection.setSelection(etext, s.length());
                            }
                            question_input.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    // The label is recomputed on every advance; reaching index size - 1 switches
                    // it to "提交".
                    if (item_index == questionDatas.size() - 1) btn_submit.setText("提交");
                    else btn_submit.setText("下一步");
                } else {
                    //填写内容
                    switch (themeType) {
                        case THEME_TYPE_CONSULT:
                        case THEME_TYPE_ENTRUST:
                        case THEME_TYPE_WRIT_CUSTOM:
                            if (data.getQUE_TYPE() == 0) {//根据问题类型来填写内容
                                content.add(optionBean.getOPTION_RESULT());
                            } else if (data.getQUE_TYPE() == 2) {//问答题直接取内容
                                if (TextUtils.isEmpty(answer_input.getText().toString().trim())) {
                                    ToastUtils.showShort(getContext(), "请输入答案");
                                    return;
                                } else {
                                    if (data.getTOPIC() != null && data.getTOPIC().endsWith("？"))
                                        content.add(data.getTOPIC() + "答：" + answer_input.getText().toString());
                                    else
                                        content.add(data.getTOPIC() + "？答：" + answer_input.getText().toString());
                                    input_answers.put(item_index, answer_input.getText().toString());//保存最后的答案
                                }
                            }
                            break;
                        case THEME_TYPE_WRIT:
                            content.add(data.getID() + ":" + optionBean.getOPTIONID());
                            break;
                        default:
                            break;
                    }
                    // Builds the content extra per theme. Consult, entrust and custom writ join
                    // non-empty answers with ";", while writ joins every entry with ",".
                    StringBuffer contBuffer = new StringBuffer();
                    Intent intent = null;
                    switch (themeType) {
                        case THEME_TYPE_CONSULT:
                            intent = new Intent(this, AddConsultActivity.class);
                            for (int i = 0; i < content.size(); i++) {
                                if (!TextUtils.isEmpty(content.get(i))) {
                                    contBuffer.append(content.get(i) + ";");
                                }
                            }
                            if (contBuffer.length() > 0 && contBuffer.lastIndexOf(";") == contBuffer.length() - 1)
                                contBuffer.deleteCharAt(contBuffer.lastIndexOf(";"));
                            intent.putExtra("case_type_name", case_type_name);
                            intent.putExtra("case_type_id", case_type_id);
                            break;
                        case THEME_TYPE_ENTRUST:
                            intent = new Intent(this, CaseEntrustActivity.class);
                            for (int i = 0; i < content.size(); i++) {
                                if (!TextUtils.isEmpty(content.get(i))) {
                                    contBuffer.append(content.get(i) + ";");
                                }
                            }
                            if (contBuffer.length() > 0 && contBuffer.lastIndexOf(";") == contBuffer.length() - 1)
                                contBuffer.deleteCharAt(contBuffer.lastIndexOf(";"));
                            intent.putExtra("case_type_name", case_type_name);
                            intent.putExtra("case_type_id", case_type_id);
                            // The entrust screen reads the "entrust" preferences, so they are
                            // cleared before it opens.
                            entrust_sp.edit().clear().apply();//清除新建委托界面关联的sp中存储的数据
                            break;
                        case THEME_TYPE_WRIT:
                            intent = new Intent(this, SelectWritActivity.class);
                            for (int i = 0; i < content.size(); i++) {
                                // Empty entries are kept here, so ["3:7", "4:9"] becomes "3:7,4:9"
                                // with no trailing comma.
                                contBuffer.append(content.get(i));
                                if (i != content.size() - 1)
                                    contBuffer.append(",");
                            }
                            break;
                        case THEME_TYPE_WRIT_CUSTOM:
                            intent = new Intent(this, AddWritCustomActivity.class);
                            for (int i = 0; i < content.size(); i++) {
                                if (!TextUtils.isEmpty(content.get(i))) {
                                    contBuffer.append(content.get(i) + ";");
                                }
                            }
                            if (contBuffer.length() > 0 && contBuffer.lastIndexOf(";") == contBuffer.length() - 1)
                                contBuffer.deleteCharAt(contBuffer.lastIndexOf(";"));
                            intent.putExtra("case_type_name", case_type_name);
                            intent.putExtra("case_type_id", case_type_id);
                            // Custom-writ also clears the shared entrust preferences before
                            // opening its screen.
                            entrust_sp.edit().clear().apply();//清除新建委托界面关联的sp中存储的数据
                            break;
                        default:
                            break;
                    }
                    intent.putExtra("themeid", themeid);
                    intent.putExtra("content", contBuffer.toString());
                    // Closing first keeps the finished wizard out of the back stack.
                    finish();
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors the left title button: on the first question it closes the screen,
        // otherwise it steps to the previous question and restores its view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (item_index == 0) {
                finish();
            } else {
                btn_submit.setText("下一步");
                item_index = item_index - 1;
                content.remove(item_index);
                QuestionBussniseBean.Data data = questionDatas.get(item_index);
                topic.setText(setQuestionTopic(data.getTOPIC()));//设置问题topic
                question_nav.setText(setQuestionNav());//设置问题导航栏
                switch (data.getQUE_TYPE()) {//根据问题类型来显示
                    case 0://答选问题
                        question_lv.setVisibility(View.VISIBLE);
                        question_input.setVisibility(View.GONE);
                        optionlistBeans.clear();
                        if (data.getOPTIONLIST() != null)
                            optionlistBeans.addAll(data.getOPTIONLIST());
                        singleQuestionOptionListAdapter.resetStates(item_index);
                        singleQuestionOptionListAdapter.notifyDataSetChanged();
                        break;
                    case 2://问答题
                        question_lv.setVisibility(View.GONE);
                        String s = input_answers.get(item_index);
                        if (TextUtils.isEmpty(s)) answer_input.setText("");
                        else {
                            answer_input.setText(s);
                            Editable etext = answer_input.getEditableText();
                            Selection.setSelection(etext, s.length());
                        }
                        question_input.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            // The back key is handled here without calling super, so the default back handling
            // does not also close the screen after stepping back.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
