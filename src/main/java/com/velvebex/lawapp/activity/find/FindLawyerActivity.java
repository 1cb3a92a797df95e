/*
 * Shows a paged, filterable list of lawyers and legal organisations, and opens the matching detail
 * screen when a row is tapped. Every load goes through getLawyerList, which posts the shared
 * queryParams map and then either replaces or extends lawyerBeans before notifying
 * LawyerListAdapter. Keyword search, the type and city wheel dialogs and pull-to-refresh each
 * reset paging to page 1 and clear the list. The load-more footer appends the next page of ten.
 * onResume refetches everything loaded so far in one request, so rows opened in the meantime are
 * redrawn greyed through the browsing history.
 */
package com.velvebex.lawapp.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.activity.my.FansDetailActivity;
import com.velvebex.lawapp.bean.LawyerBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.business.LawyerBusinessBean;
import com.velvebex.lawapp.datasource.CityList;
import com.velvebex.lawapp.datasource.TypeList;
import com.velvebex.lawapp.util.BrowsingHistoryUtils;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.InputValidateUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.velvebex.lawapp.util.ViewHolder;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.view.WheelDialog;
import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

/**
 * Screen state is split between the views, the wheel selections and queryParams; page_no and
 * lawyerBeans must stay in step so that load-more asks for the page after the rows already shown.
 */
@SuppressWarnings("WeakerAccess")
public class FindLawyerActivity extends BaseActivity {

    private EditText search_et;
    private Button search_btn;
    private LinearLayout consult_tab1_ll;
    private LinearLayout consult_tab2_ll;
    private TextView consult_tab1_tv;
    private TextView consult_tab2_tv;

    private WheelDialog type_dialog;//类型选择框
    private int type_pCurrent = 0;// 类型选择框，法律类型的位置
    private int type_cCurrent;// 类型选择框，子类型类型的位置

    private WheelDialog city_dialog;//城市选择框
    private int city_pCurrent = 0;// 城市选择，省份类型的位置
    private int city_cCurrent;// 城市选择，市的位置

    private PtrFrameLayout mPtrFrameLayout;
    private ListView mListView;
    private MyLoadMoreListViewContainer myLoadMoreListViewContainer;
    private LawyerListAdapter lawyerListAdapter;

    /**
     * Number of the last page of ten that was requested: reset to 1 whenever the list is cleared,
     * raised by one per load-more, and read by onResume to size its reload.
     */
    private int page_no = 1;
    /**
     * Backing list for the adapter; the list view puts a header at position 0, so a clicked
     * position maps to index position minus one.
     */
    private List<LawyerBean> lawyerBeans = new ArrayList<>();
    /**
     * Mutated in place by every handler and sent whole by getLawyerList, so a value set once, such
     * as province, goodfield or lawerlever, stays in force for all later pages until something
     * overwrites it.
     */
    private HashMap<String, String> queryParams = new HashMap<>();// 查询通用参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.setUserSceneTag(getContext(), 6125);
        setContentView(R.layout.activity_find_lawyer);
        setTitleBar("找律师");
        initViews();
        initData();
        initListeners();
        // The region filter starts from the last stored location; these entries are in place
        // before onResume issues the first request, because onCreate runs first.
        queryParams.put("province", location_sp.getString("province", ""));
        queryParams.put("city", location_sp.getString("city", ""));
        queryParams.put("lawerlever", "");//默认查询全部律所和律师
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads rows 1 to page_no*10 as a single page so the list keeps its length after
        // returning from a detail screen; e.g. with page_no 3 this asks for page 1 of size 30, and
        // the next load-more still asks for page 4 of size 10, rows 31 to 40.
        queryParams.put("pageno", "1");
        queryParams.put("pagesize", String.valueOf(page_no * 10));

        // clearData true replaces the old rows instead of appending the same ones a second time.
        getLawyerList(true, true);
    }

    private void initViews() {
        search_et = (EditText) findViewById(R.id.search_et);
        search_btn = (Button) findViewById(R.id.search_btn);
        search_btn.setOnClickListener(this);
        consult_tab1_ll = (LinearLayout) findViewById(R.id.consult_tab1_ll);
        consult_tab2_ll = (LinearLayout) findViewById(R.id.consult_tab2_ll);
        consult_tab1_tv = (TextView) findViewById(R.id.consult_tab1_tv);
        consult_tab2_tv = (TextView) findViewById(R.id.consult_tab2_tv);
        // The city tab shows the stored city only when one exists; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(location_sp.getString("city", ""))) {
            consult_tab2_tv.setText(location_sp.getString("city", ""));
        }

        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // Keeps the refresh header visible for at least one second even when the response arrives
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests mListView itself rather than the content view, so a pull starts a refresh
                // only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh restarts from the first page and passes false for the progress
                // dialog, leaving the pull header as the only indicator; clearData true replaces
                // the rows.
                page_no = 1;
                queryParams.put("pageno", String.valueOf(page_no));
                queryParams.put("pagesize", "10");
                getLawyerList(false, true);
            }
        });

        mListView = (ListView) findViewById(R.id.load_more_small_image_list_view);
        // A 20dp blank header adds top spacing but also takes adapter position 0, which the item
        // click listener corrects for.
        View headerMarginView = new View(getContext());
        headerMarginView.setLayoutParams(new AbsListView.LayoutParams(-1, LocalDisplay.dp2px(20)));
        mListView.addHeaderView(headerMarginView);
        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer)
                findViewById(R.id.load_more_list_view_container);

        // Scrolling to the footer triggers onLoadMore without a tap.
        myLoadMoreListViewContainer.setAutoLoadMore(true);
        myLoadMoreListViewContainer.useDefaultFooter();

        lawyerListAdapter = new LawyerListAdapter();

        mListView.setAdapter(lawyerListAdapter);

        myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // Advances to the next page and appends; with the page size fixed at 10, page n
                // covers rows (n-1)*10+1 to n*10.
                page_no++;
                queryParams.put("pageno", String.valueOf(page_no));
                queryParams.put("pagesize", "10");
                getLawyerList(false, false);
            }
        });
    }

    private void initData() {

    }

    private void initListeners() {

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the keyboard's search action is handled and consumed; other actions return
                // false so their default behaviour runs. A search with input that fails validation
                // is still consumed but sends no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    result = true;
                    if (InputValidateUtils.validate(getContext(), search_et.getText().toString(), "关键字")) {
                        CommonUtils.hideSoftKeyboard(search_et);
                        // Same reset as the search button: back to page 1, scroll up, fetch with
                        // the progress dialog and replace the rows.
                        page_no = 1;
                        queryParams.put("pageno", String.valueOf(page_no));
                        queryParams.put("pagesize", "10");
                        mListView.setSelection(mListView.getTop());
                        getLawyerList(true, true);
                    }
                }
                return result;
            }
        });
        consult_tab1_ll.setOnClickListener(this);
        consult_tab2_ll.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header margin view; positions past the data belong to the footer
                if (position < 1 || position > lawyerBeans.size()) {
                    return;
                }
                Intent intent = new Intent();
                LawyerBean lawyerBean = lawyerBeans.get(position - 1);
                intent.putExtra("selected_lawyer", lawyerBean);
                // LAWER_LEVEL 2 marks an organisation and opens the team screen; any other level
                // opens the lawyer screen. Both receive the bean as the "selected_lawyer" extra.
                if (lawyerBean.getLAWER_LEVEL() == 2) {
                    intent.setClass(getContext(), OfficialLegalTeamDetailActivity.class);
                    //跳转到机构
                } else {
                    intent.setClass(getContext(), LawyerDetailActivity.class);
                    //跳转到律师
                }
                startActivity(intent);

                // The viewer's id comes from "lawyerid" for lawyer accounts and "userid"
                // otherwise; category 6 must match the inHistory check in getView so the visited
                // row is greyed on the next redraw.
                String userId;
                if (CommonUtils.isLawyer(user_sp)) {
                    userId = user_sp.getString("lawyerid", "");
                } else {
                    userId = user_sp.getString("userid", "");
                }
                BrowsingHistoryUtils.record(userId,
                        String.valueOf(lawyerBean.getLAWERID()),
                        6);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, then the ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_btn:
                if (InputValidateUtils.validate(
                        getContext(), search_et.getText().toString(), "关键字")) {
                    CommonUtils.hideSoftKeyboard(search_et);
                    page_no = 1;
                    queryParams.put("pageno", String.valueOf(page_no));
                    queryParams.put("pagesize", "10");
                    mListView.setSelection(mListView.getTop());
                    getLawyerList(true, true);
                }
                break;
            case R.id.consult_tab1_ll:
                // The type dialog is built on the first tap, seeded with the stored wheel
                // positions; later taps reuse the same instance and only call show().
                if (type_dialog == null) {
                    type_dialog = new WheelDialog(this, new TypeList(this),
                            new WheelDialog.OnConfirmBack() {
                                @Override
                                public void confirmback(String mCurrentProviceName, String mCurrentCityName, int pCurrent, int cCurrent) {
                                    type_pCurrent = pCurrent;
                                    type_cCurrent = cCurrent;
                                    // The tab shows the chosen sub-type; choosing 全部 at the first
                                    // level stores an empty goodfield, which drops the field
                                    // filter from later requests.
                                    consult_tab1_tv.setText(mCurrentCityName);
                                    if (!("全部".contains(mCurrentProviceName))) {
                                        queryParams.put("goodfield", mCurrentCityName);
                                    } else {
                                        queryParams.put("goodfield", "");
                                    }
                                    // Any filter change starts again from page 1 and replaces the
                                    // list with a progress dialog.
                                    page_no = 1;
                                    queryParams.put("pageno", String.valueOf(page_no));
                                    queryParams.put("pagesize", "10");
                                    mListView.setSelection(mListView.getTop());
                                    getLawyerList(true, true);
                                    type_dialog.dismiss();
                                }
                            }, type_pCurrent, type_cCurrent, 0);
                } else {
                    type_dialog.show();
                }
                break;
            case R.id.consult_tab2_ll:
                // Built lazily like the type dialog, from the city data source and the stored
                // province and city positions.
                if (city_dialog == null) {
                    city_dialog = new WheelDialog(this, new CityList(),
                            new WheelDialog.OnConfirmBack() {
                                @Override
                                public void confirmback(String mCurrentProviceName,
                                        String mCurrentCityName, int pCurrent, int cCurrent) {
                                    city_pCurrent = pCurrent;
                                    city_cCurrent = cCurrent;

                                    String selectNameDetail = mCurrentCityName;
                                    // This is a contains test on one joined string; for the
                                    // municipalities and 全部 named in it, the tab shows the
                                    // first-level name, and for other provinces it shows the city.
                                    if ("北京市上海市重庆市天津市全部".contains(mCurrentProviceName)) {
                                        selectNameDetail = mCurrentProviceName;
                                    }

                                    // A concrete region sets both the province and city filters;
                                    // 全部 blanks both, so the query covers every region and the tab
                                    // shows 全部.
                                    if (!("全部".contains(mCurrentProviceName))) {
                                        consult_tab2_tv.setText(selectNameDetail);
                                        queryParams.put("province", mCurrentProviceName);
                                        queryParams.put("city", mCurrentCityName);
                                    } else {
                                        queryParams.put("province", "");
                                        queryParams.put("city", "");
                                        consult_tab2_tv.setText(mCurrentProviceName);
                                    }
                                    page_no = 1;
                                    queryParams.put("pageno", String.valueOf(page_no));
                                    queryParams.put("pagesize", "10");
                                    mListView.setSelection(mListView.getTop());
                                    getLawyerList(true, true);
                                    city_dialog.dismiss();
                                }
                            }, city_pCurrent, city_cCurrent, 0);
                } else {
                    city_dialog.show();
                }
                break;
        }
    }

    /**
     * 获取律师列表
     *
     * @param showProgressDialog 是否显示进度条
     * @param clearData          是否清楚原先的数据
     */
    private void getLawyerList(boolean showProgressDialog,
            final boolean clearData) {
        // The keyword is read from the box on every call, so refresh, load-more and filter changes
        // all apply whatever text is typed, even text that was never submitted. The stored
        // coordinates are also re-read on each request.
        String key_word = search_et.getText().toString();
        queryParams.put("lawername", key_word);
        queryParams.put("longitude", location_sp.getString("longitude", ""));
        queryParams.put("latitude", location_sp.getString("latitude", ""));

        post(showProgressDialog, "http://lawapp.example/law/if/lawyer/list", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Rows change only when handleRequestResult accepts the bean; clearData decides
                // between replacing the rows on page 1 and appending them on load-more.
                LawyerBusinessBean lawyerBusinessBean = gson.fromJson(response, LawyerBusinessBean.class);
                if (handleRequestResult(lawyerBusinessBean)) {
                    if (clearData) {
                        lawyerBeans.clear();
                    }
                    lawyerBeans.addAll(lawyerBusinessBean.getData().getLstdata());
                    lawyerListAdapter.notifyDataSetChanged();
                }
                // The refresh header is released after every response, whether it is accepted or
                // not.
                mPtrFrameLayout.refreshComplete();
                BasePagedData<?> pagedData = lawyerBusinessBean.getData();
                if (pagedData != null) {
                    boolean isEmpty = pagedData.getTotalrecord() == 0;
                    // More pages remain while the current page number differs from the total; e.g.
                    // page 2 of 5 keeps the footer loading and page 5 of 5 ends it. Without paged
                    // data the footer is left as it is.
                    boolean hasMore = pagedData.getCurrentpage() != pagedData.getTotalpage();
                    boolean error = pagedData.getTotalrecord() > pagedData.getPagesize();
                    myLoadMoreListViewContainer.loadMoreFinish(isEmpty, hasMore, error);
                }

                // The progress dialog is closed on every response, including calls made with
                // showProgressDialog false.
                CommonUtils.dismissProgressDialog();
            }
        }, 1);

    }

    /**
     * 律师列表控制类
     */
    private class LawyerListAdapter extends BaseAdapter {
        /**
         * Adapter over lawyerBeans; its positions start at 0 and do not count the list header.
         */
        @Override
        public int getCount() {
            return lawyerBeans.size();
        }

        @Override
        public LawyerBean getItem(int position) {
            return lawyerBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row from one of two layouts chosen by LAWER_LEVEL;
            // convertView is not reused, so every widget below is set from scratch.
            final LawyerBean lawyerBean = getItem(position);
            View view;
            if (lawyerBean.getLAWER_LEVEL() == 2) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_official_legal_team, parent, false);
                ImageView avatar = ViewHolder.get(view, R.id.avatar);
                mImageLoader.displayImageForAvatar(lawyerBean.getPHOTO(), avatar);
                // Tapping the avatar opens the fan page. The viewer's id goes under "lawyerid" or
                // "userid" by account type, with -1 when none is stored, and the row's id goes
                // under "attenlawerid".
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到粉丝个人主页
                        Intent intent = new Intent(getContext(), FansDetailActivity.class);
                        if (CommonUtils.isLawyer(user_sp)) {
                            intent.putExtra("lawyerid", Long.parseLong(user_sp.getString("lawyerid", "-1")));
                        } else {
                            intent.putExtra("userid", Long.parseLong(user_sp.getString("userid", "-1")));
                        }
                        intent.putExtra("attenlawerid", Long.parseLong(lawyerBean.getLAWERID()));
                        startActivity(intent);
                    }
                });
                // Organisation rows fill in only the avatar and the name.
                TextView name = ViewHolder.get(view, R.id.name);
                name.setText(lawyerBean.getREL_NAME());
                TextView years_location = ViewHolder.get(view, R.id.skill);

            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.lawyer_info, parent, false);
                ImageView avatar = ViewHolder.get(view, R.id.avatar);
                mImageLoader.displayImageForAvatar(lawyerBean.getPHOTO(), avatar);
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到粉丝个人主页
                        Intent intent = new Intent(getContext(), FansDetailActivity.class);
                        if (CommonUtils.isLawyer(user_sp)) {
                            intent.putExtra("lawyerid", Long.parseLong(user_sp.getString("lawyerid", "-1")));
                        } else {
                            intent.putExtra("userid", Long.parseLong(user_sp.getString("userid", "-1")));
                        }
                        intent.putExtra("attenlawerid", Long.parseLong(lawyerBean.getLAWERID()));
                        startActivity(intent);
                    }
                });
                TextView name = ViewHolder.get(view, R.id.name);
                name.setText(lawyerBean.getREL_NAME());
                TextView distance = ViewHolder.get(view, R.id.distance);
                View distance_container = ViewHolder.get(view, R.id.distance_container);
                // A distance of 0 hides the whole distance block; otherwise it shows the value
                // followed by "km".
                if (lawyerBean.getDISTANCE() == 0) {
                    distance_container.setVisibility(View.GONE);
                } else {
                    distance_container.setVisibility(View.VISIBLE);
                    distance.setText(lawyerBean.getDISTANCE() + "km");
                }
                ImageView certification_01 = ViewHolder.get(view, R.id.certification_01);
                // Only level 1 lawyers show the certification badge.
                if (lawyerBean.getLAWER_LEVEL() == 1) {
                    certification_01.setVisibility(View.VISIBLE);
                } else {
                    certification_01.setVisibility(View.GONE);
                }

                TextView years_location = ViewHolder.get(view, R.id.years_location);
                // A missing work time shows as "0", and the firm part is dropped when empty; e.g.
                // WORK_TIME "8" and LAY_FIRM "A" give "8年 | A", while both empty give "0年".
                String years = "0";
                if (!TextUtils.isEmpty(lawyerBean.getWORK_TIME())) {
                    years = lawyerBean.getWORK_TIME();
                }
                String firm = "";
                if (!TextUtils.isEmpty(lawyerBean.getLAY_FIRM())) {
                    firm = " | " + lawyerBean.getLAY_FIRM();
                }
                years_location.setText(years + "年" + firm);
                TextView skill_label = ViewHolder.get(view, R.id.skill_label);
                TextView skill = ViewHolder.get(view, R.id.skill);
                skill.setText(lawyerBean.getGOOD_FIELD());

                ImageView rate_star_01 = ViewHolder.get(view, R.id.rate_star_01);
                // Each of the five stars starts with the rate_star_02 image; the assessment loop
                // below switches the first ones to rate_star_01.
                rate_star_01.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_02 = ViewHolder.get(view, R.id.rate_star_02);
                rate_star_02.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_03 = ViewHolder.get(view, R.id.rate_star_03);
                rate_star_03.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_04 = ViewHolder.get(view, R.id.rate_star_04);
                rate_star_04.setImageResource(R.drawable.rate_star_02);
                ImageView rate_star_05 = ViewHolder.get(view, R.id.rate_star_05);
                rate_star_05.setImageResource(R.drawable.rate_star_02);

                // Kept in display order so index i in the loop below fills the (i+1)th star.
                List<ImageView> rateStars = new ArrayList<>();
                rateStars.add(rate_star_01);
                rateStars.add(rate_star_02);
                rateStars.add(rate_star_03);
                rateStars.add(rate_star_04);
                rateStars.add(rate_star_05);

                String assess = lawyerBean.getLAWYER_ASSESS();

                TextView assess_count = ViewHolder.get(view, R.id.assess_count);
                TextView assess_avg = ViewHolder.get(view, R.id.assess_avg);

                // The assessment must have exactly five "|"-separated fields: [0] is the order
                // count and [1] is the average score. For example, "12|3.2|..." shows "12单" with
                // the first four stars filled, since 3.2 rounds up to 4. Any other shape leaves
                // both fields empty.
                assess_count.setText("");
                assess_avg.setText("");
                if (!TextUtils.isEmpty(assess) && assess.contains("|")) {
                    String[] array = assess.split("\\|");
                    if (array.length == 5) {
                        assess_count.setText(array[0] + "单");
                        assess_avg.setText(array[1]);
                        for (int i = 0; i < MathUtils.ceil(array[1]); i++) {
                            rateStars.get(i).setImageResource(R.drawable.rate_star_01);
                        }
                    }
                }
                // Uses the same viewer id and category 6 as the click listener. A row this viewer
                // already opened has its name, years, skill label and skill drawn in dark grey.
                // Otherwise the name and skill are black and the other two are blue.
                String userId;
                if (CommonUtils.isLawyer(user_sp)) {
                    userId = user_sp.getString("lawyerid", "");
                } else {
                    userId = user_sp.getString("userid", "");
                }
                if (BrowsingHistoryUtils.inHistory(userId,
                        String.valueOf(lawyerBean.getLAWERID()),
                        6)) {
                    name.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                    years_location.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                    skill_label.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                    skill.setTextColor(getResources().getColor(R.color.text_color_grey_dark_01));
                } else {
                    name.setTextColor(getResources().getColor(android.R.color.black));
                    years_location.setTextColor(getResources().getColor(R.color.text_color_blue));
                    skill_label.setTextColor(getResources().getColor(R.color.text_color_blue));
                    skill.setTextColor(getResources().getColor(android.R.color.black));
                }
            }
            return view;
        }

    }

}
