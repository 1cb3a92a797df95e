/*
 * Shows the lawyers who have bid on one case entrust, loaded page by page from a POST endpoint,
 * and lets the user open one lawyer's details and choose that lawyer. onCreateView reads the
 * entrust id from the hosting CaseEntrustActivity, binds the views, wires the listeners, then
 * makes the first request. Pull-to-refresh and load-more share the queryParams map, the page_no
 * cursor and the lawyerBeans list that backs the adapter. Tapping a row swaps the list for a
 * detail panel. The select button then goes to payment or to trade-type selection, depending on
 * the host's trade_type.
 */
package com.velvebex.lawapp.fragment.entrust;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.entrust.CaseEntrustActivity;
import com.velvebex.lawapp.activity.entrust.EntrustPayActivity;
import com.velvebex.lawapp.activity.entrust.SelectTradeTypeActivity;
import com.velvebex.lawapp.activity.my.FansDetailActivity;
import com.velvebex.lawapp.adapter.LawyerBidInfoAdapter;
import com.velvebex.lawapp.bean.LawyerBean;
import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.business.LawyerBusinessBean;
import com.velvebex.lawapp.fragment.base.BaseFragment;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MathUtils;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.view.WebViewForScrollView;
import com.view.ptr.MyLoadMoreContainer;
import com.view.ptr.MyLoadMoreHandler;
import com.view.ptr.MyLoadMoreListViewContainer;

/**
 * Extends BaseFragment, which supplies mImageLoader, user_sp, location_sp, gson, post and
 * handleRequestResult used below. The fragment is passed as the click listener for the back and
 * select buttons, which onClick then handles.
 */
public class EntrustSelectFragment extends BaseFragment {

    private PtrFrameLayout mPtrFrameLayout;
    private ListView mListView;
    private MyLoadMoreListViewContainer myLoadMoreListViewContainer;
    private LawyerBidInfoAdapter lawyerBidInfoAdapter;
    private View lawyer_detail_box, common_lawyer_detail, official_legal_team_detail;
    private Button btn_back, btn_select;
    /**
     * Cast from getActivity() in initData, so this fragment must be hosted by CaseEntrustActivity.
     * Its entrust_id, trade_type, selectedLawyer and page-switching methods are all used here.
     */
    private CaseEntrustActivity entrustActivity;
    /**
     * Null until a list row is tapped; the avatar listeners and the select button all read it.
     */
    private LawyerBean selectedLawyer;
    private String entrust_id;
    private ImageView avatar, certification_01, official_avatar;
    private TextView name, distance, years_location, skill, phone, license_no, introduce, location, official_name, official_phone, official_email, official_skill;
    private ImageView rate_star_01, rate_star_02, rate_star_03, rate_star_04, rate_star_05;
    private TextView assess_count, assess_avg, assess_count_01, assess_count_02, assess_count_03, assess_count_04,
            assess_avg_01, assess_avg_02, assess_avg_03, assess_avg_04;

    private ImageView rate_star_11, rate_star_12, rate_star_13, rate_star_14, rate_star_15;
    private ImageView rate_star_21, rate_star_22, rate_star_23, rate_star_24, rate_star_25;
    private ImageView rate_star_31, rate_star_32, rate_star_33, rate_star_34, rate_star_35;
    private ImageView rate_star_41, rate_star_42, rate_star_43, rate_star_44, rate_star_45;
    private View distance_container;

    /**
     * Five stars each: rateStars shows the overall average and rateStars_01 to rateStars_04 show
     * the four detail rows. Index 0 is the leftmost star, which is filled first.
     */
    private List<ImageView> rateStars = new ArrayList<>();
    private List<ImageView> rateStars_01 = new ArrayList<>();
    private List<ImageView> rateStars_02 = new ArrayList<>();
    private List<ImageView> rateStars_03 = new ArrayList<>();
    private List<ImageView> rateStars_04 = new ArrayList<>();

    /**
     * Parameters shared by every list request: entrustid is fixed in initData, pageno is written
     * by refresh and load-more, and longitude/latitude are rewritten on each call.
     */
    private HashMap<String, String> queryParams = new HashMap<>();
    private ArrayList<LawyerBean> lawyerBeans = new ArrayList<>();
    /**
     * One-based page cursor; refresh resets it to 1 and load-more increments it before requesting.
     */
    private int page_no = 1;
    private WebViewForScrollView official_members;
    private View progressBar;
    private ScrollView common_lawyer_detail_scroll_view, official_legal_team_detail_scroll_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entrust_select, container, false);
        // initData must run before getLawyerList, which needs entrustid in queryParams. initViews
        // must run before initListeners and the request, which touch the bound views and adapter.
        initData();
        initViews(view);
        initListeners();
        // First load shows the progress dialog and replaces the list. pageno is absent here, so
        // the server picks the page.
        getLawyerList(true, true);
        return view;
    }

    private void initData() {
        entrustActivity = (CaseEntrustActivity) getActivity();
        entrust_id = entrustActivity.entrust_id;
        // entrustid stays in the map for every later refresh and load-more call.
        queryParams.put("entrustid", entrust_id);
        page_no = 1;
        // Fields outlive a single view. If this fragment instance creates its view again, a page
        // number from an earlier load-more would otherwise stay in the map for the first request.
        queryParams.remove("pageno");
    }

    private void initViews(View view) {

        common_lawyer_detail_scroll_view = (ScrollView) view.findViewById(R.id.common_lawyer_detail_scroll_view);
        official_legal_team_detail_scroll_view = (ScrollView) view.findViewById(R.id.official_legal_team_detail_scroll_view);
        /* 详情与评价 */
        assess_count = (TextView) view.findViewById(R.id.assess_count);
        assess_count_01 = (TextView) view.findViewById(R.id.assess_count_01);
        assess_count_02 = (TextView) view.findViewById(R.id.assess_count_02);
        assess_count_03 = (TextView) view.findViewById(R.id.assess_count_03);
        assess_count_04 = (TextView) view.findViewById(R.id.assess_count_04);
        assess_avg = (TextView) view.findViewById(R.id.assess_avg);
        assess_avg_01 = (TextView) view.findViewById(R.id.assess_avg_01);
        assess_avg_02 = (TextView) view.findViewById(R.id.assess_avg_02);
        assess_avg_03 = (TextView) view.findViewById(R.id.assess_avg_03);
        assess_avg_04 = (TextView) view.findViewById(R.id.assess_avg_04);

        rate_star_01 = (ImageView) view.findViewById(R.id.rate_star_01);
        rate_star_02 = (ImageView) view.findViewById(R.id.rate_star_02);
        rate_star_03 = (ImageView) view.findViewById(R.id.rate_star_03);
        rate_star_04 = (ImageView) view.findViewById(R.id.rate_star_04);
        rate_star_05 = (ImageView) view.findViewById(R.id.rate_star_05);

        // Cleared before refilling so that recreating the view does not leave stale ImageViews in
        // front. The star loops address indices 0 to 4, so each list must hold exactly these five
        // views.
        rateStars.clear();
        rateStars_01.clear();
        rateStars_02.clear();
        rateStars_03.clear();
        rateStars_04.clear();
        rateStars.add(rate_star_01);
        rateStars.add(rate_star_02);
        rateStars.add(rate_star_03);
        rateStars.add(rate_star_04);
        rateStars.add(rate_star_05);

        rate_star_11 = (ImageView) view.findViewById(R.id.rate_star_11);
        rate_star_12 = (ImageView) view.findViewById(R.id.rate_star_12);
        rate_star_13 = (ImageView) view.findViewById(R.id.rate_star_13);
        rate_star_14 = (ImageView) view.findViewById(R.id.rate_star_14);
        rate_star_15 = (ImageView) view.findViewById(R.id.rate_star_15);

        rateStars_01.add(rate_star_11);
        rateStars_01.add(rate_star_12);
        rateStars_01.add(rate_star_13);
        rateStars_01.add(rate_star_14);
        rateStars_01.add(rate_star_15);

        rate_star_21 = (ImageView) view.findViewById(R.id.rate_star_21);
        rate_star_22 = (ImageView) view.findViewById(R.id.rate_star_22);
        rate_star_23 = (ImageView) view.findViewById(R.id.rate_star_23);
        rate_star_24 = (ImageView) view.findViewById(R.id.rate_star_24);
        rate_star_25 = (ImageView) view.findViewById(R.id.rate_star_25);

        rateStars_02.add(rate_star_21);
        rateStars_02.add(rate_star_22);
        rateStars_02.add(rate_star_23);
        rateStars_02.add(rate_star_24);
        rateStars_02.add(rate_star_25);

        rate_star_31 = (ImageView) view.findViewById(R.id.rate_star_31);
        rate_star_32 = (ImageView) view.findViewById(R.id.rate_star_32);
        rate_star_33 = (ImageView) view.findViewById(R.id.rate_star_33);
        rate_star_34 = (ImageView) view.findViewById(R.id.rate_star_34);
        rate_star_35 = (ImageView) view.findViewById(R.id.rate_star_35);

        rateStars_03.add(rate_star_31);
        rateStars_03.add(rate_star_32);
        rateStars_03.add(rate_star_33);
        rateStars_03.add(rate_star_34);
        rateStars_03.add(rate_star_35);

        rate_star_41 = (ImageView) view.findViewById(R.id.rate_star_41);
        rate_star_42 = (ImageView) view.findViewById(R.id.rate_star_42);
        rate_star_43 = (ImageView) view.findViewById(R.id.rate_star_43);
        rate_star_44 = (ImageView) view.findViewById(R.id.rate_star_44);
        rate_star_45 = (ImageView) view.findViewById(R.id.rate_star_45);

        rateStars_04.add(rate_star_41);
        rateStars_04.add(rate_star_42);
        rateStars_04.add(rate_star_43);
        rateStars_04.add(rate_star_44);
        rateStars_04.add(rate_star_45);

        lawyer_detail_box = view.findViewById(R.id.lawyer_detail_box);
        common_lawyer_detail = view.findViewById(R.id.common_lawyer_detail);
        official_legal_team_detail = view.findViewById(R.id.official_legal_team_detail);

        btn_back = (Button) view.findViewById(R.id.btn_back);
        btn_select = (Button) view.findViewById(R.id.btn_select);

        mPtrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        // The refresh header stays visible for at least 1000 ms, even when the response comes back
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down starts a refresh only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1 without the progress dialog and replaces the current
                // items when the response arrives.
                page_no = 1;
                queryParams.put("pageno", String.valueOf(page_no));
                getLawyerList(false, true);
            }
        });
        mListView = (ListView) view.findViewById(R.id.load_more_small_image_list_view);
        // A 20dp blank header view is added above the rows. It shifts every adapter position by
        // one, which the item-click handler undoes with position - 1.
        View temp = new View(getContext());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(20));
        temp.setLayoutParams(layoutParams);
        mListView.addHeaderView(temp);
        // get load more container
        myLoadMoreListViewContainer = (MyLoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        // Load-more fires automatically when the list is scrolled to its end; the default footer
        // shows its state.
        myLoadMoreListViewContainer.setAutoLoadMore(true);
        myLoadMoreListViewContainer.useDefaultFooter();
        lawyerBidInfoAdapter = new LawyerBidInfoAdapter(getActivity(), lawyerBeans, mImageLoader);
        mListView.setAdapter(lawyerBidInfoAdapter);

        myLoadMoreListViewContainer.setLoadMoreHandler(new MyLoadMoreHandler() {
            @Override
            public void onLoadMore(MyLoadMoreContainer loadMoreContainer) {
                // The next page is appended (clearData false), so the existing rows are kept.
                page_no++;
                queryParams.put("pageno", String.valueOf(page_no));
                getLawyerList(false, false);
            }
        });

        avatar = (ImageView) view.findViewById(R.id.avatar);
        name = (TextView) view.findViewById(R.id.name);
        distance_container = view.findViewById(R.id.distance_container);
        distance = (TextView) view.findViewById(R.id.distance);
        certification_01 = (ImageView) view.findViewById(R.id.certification_01);
        years_location = (TextView) view.findViewById(R.id.years_location);
        skill = (TextView) view.findViewById(R.id.skill);
        phone = (TextView) view.findViewById(R.id.phone);
        license_no = (TextView) view.findViewById(R.id.license_no);
        introduce = (TextView) view.findViewById(R.id.introduce);
        location = (TextView) view.findViewById(R.id.location);

        official_avatar = (ImageView) view.findViewById(R.id.official_avatar);
        official_name = (TextView) view.findViewById(R.id.official_name);
        official_skill = (TextView) view.findViewById(R.id.official_skill);
        official_phone = (TextView) view.findViewById(R.id.official_phone);
        official_email = (TextView) view.findViewById(R.id.official_email);
        official_members = (WebViewForScrollView) view.findViewById(R.id.official_members);
        progressBar = view.findViewById(R.id.progressBar);

    }

    private void initListeners() {
        btn_back.setOnClickListener(this);
        btn_select.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 头部与底部视图不对应律师
                if (position < 1 || position > lawyerBeans.size()) {
                    return;
                }
                selectedLawyer = lawyerBeans.get(position - 1);// 由于在listview中添加了一个头部 所以position需要-1
                // Shared with the host activity so other pages of the entrust flow can read the
                // choice.
                entrustActivity.selectedLawyer = selectedLawyer;
                // The list and the detail panel are shown one at a time; btn_back in onClick
                // reverses this.
                mPtrFrameLayout.setVisibility(View.GONE);
                lawyer_detail_box.setVisibility(View.VISIBLE);

                // Level 2 uses the team panel. Every other level uses the individual-lawyer panel,
                // where level 1 additionally shows the certification badge.
                if (selectedLawyer.getLAWER_LEVEL() == 2) {

                    official_legal_team_detail.setVisibility(View.VISIBLE);
                    common_lawyer_detail.setVisibility(View.GONE);

                    official_name.setText(selectedLawyer.getREL_NAME());
                    mImageLoader.displayImageForAvatar(selectedLawyer.getPHOTO(), official_avatar);
                    official_phone.setText(selectedLawyer.getMY_PHONE());
                    official_email.setText(selectedLawyer.getEMAIL());

                    // The team panel loads a fixed page into the web view, the same for every
                    // level-2 lawyer, with JavaScript enabled. progressBar is hidden only once
                    // that page finishes loading.
                    official_members.getSettings().setJavaScriptEnabled(true);

                    official_members.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });

                    official_members.loadUrl("https://www.lawservice.example/wap/lawyers/index.html");

                    // Both panels are reused across selections, so each is scrolled back to the
                    // top. Otherwise a new lawyer would open at the previous scroll offset.
                    official_legal_team_detail_scroll_view.scrollTo(0, 0);

                } else {

                    common_lawyer_detail_scroll_view.scrollTo(0, 0);
                    official_legal_team_detail.setVisibility(View.GONE);
                    common_lawyer_detail.setVisibility(View.VISIBLE);

                    mImageLoader.displayImageForAvatar(selectedLawyer.getPHOTO(), avatar);
                    name.setText(selectedLawyer.getREL_NAME());

                    // A distance of exactly 0 hides the distance row; any other value is shown
                    // with a km suffix.
                    if (selectedLawyer.getDISTANCE() == 0) {
                        distance_container.setVisibility(View.GONE);
                    } else {
                        distance_container.setVisibility(View.VISIBLE);
                        distance.setText(selectedLawyer.getDISTANCE() + "km");
                    }

                    if (selectedLawyer.getLAWER_LEVEL() == 1) {
                        certification_01.setVisibility(View.VISIBLE);
                    } else {
                        certification_01.setVisibility(View.GONE);
                    }
                    // Missing work years show as "0" before the years unit. The firm is added
                    // after a " | " separator only when present: WORK_TIME "5" with an empty
                    // LAY_FIRM gives just "5" plus the unit.
                    String work_time = "0";
                    if (!TextUtils.isEmpty(selectedLawyer.getWORK_TIME())) {
                        work_time = selectedLawyer.getWORK_TIME();
                    }
                    String lay_firm = "";
                    if (!TextUtils.isEmpty(selectedLawyer.getLAY_FIRM())) {
                        lay_firm = " | " + selectedLawyer.getLAY_FIRM();
                    }
                    years_location.setText(work_time + "年" + lay_firm);
                    skill.setText(selectedLawyer.getGOOD_FIELD());
                    phone.setText(CommonUtils.mixPhone(selectedLawyer.getMY_PHONE()));
                    license_no.setText(selectedLawyer.getLICENCE_NUM());
                    // An empty profile falls back to a fixed placeholder text instead of a blank
                    // field.
                    introduce.setText(TextUtils.isEmpty(selectedLawyer.getPROFILE()) ? "暂无描述" : selectedLawyer.getPROFILE());

                    String province = selectedLawyer.getPROVINCE();
                    if (!TextUtils.isEmpty(province)) {
                        /*
                        1、省份正常，城市显示为城市，区县显示为区县。省份不正常：显示省份
                        2、京沪津渝城市：省份显示，对应区级区县
                        */
                        if ("北京市上海市重庆市天津市".contains(selectedLawyer.getPROVINCE())) {
                            location.setText(selectedLawyer.getPROVINCE());
                        } else {
                            // A county that is empty or equal to the literal "无" is dropped,
                            // giving province-city; otherwise the text is province-city-county.
                            if (TextUtils.isEmpty(selectedLawyer.getCOUNTY()) || TextUtils.equals(selectedLawyer.getCOUNTY(), "无")) {
                                location.setText(selectedLawyer.getPROVINCE() + "-" + selectedLawyer.getCITY());
                            } else {
                                location.setText(selectedLawyer.getPROVINCE() + "-" + selectedLawyer.getCITY() + "-" + selectedLawyer.getCOUNTY());
                            }
                        }
                    }

                    // Rating data arrives as one pipe-separated string. Only when it splits into
                    // exactly five fields are the views updated; any other shape leaves the
                    // previous lawyer's values in place.
                    String lawyer_assess = selectedLawyer.getLAWYER_ASSESS();

                    if (!TextUtils.isEmpty(lawyer_assess) && lawyer_assess.contains("|")) {
                        // split takes a regular expression, so the pipe must be escaped. A bare
                        // "|" would match the empty string between characters.
                        String[] assess = lawyer_assess.split("\\|");
                        // Field layout: [0] order count, used in every count label; [1] overall
                        // average; [2], [3] and [4] the first three detail averages. The fourth
                        // detail row reuses [1].
                        if (assess.length == 5) {
                            assess_count.setText(assess[0] + "单");
                            assess_avg.setText(assess[1]);
                            // All five stars are reset to the empty image before filling. Without
                            // the reset, a lawyer with a lower score would still show filled stars
                            // left over from one with a higher score.
                            for (int i = 0; i < 5; i++) {
                                rateStars.get(i).setImageResource(R.drawable.rate_star_02);
                            }
                            // Fills stars from the left, as many as MathUtils.ceil returns for the
                            // overall average text.
                            for (int i = 0; i < MathUtils.ceil(assess[1]); i++) {
                                rateStars.get(i).setImageResource(R.drawable.rate_star_01);
                            }

                            assess_count_01.setText(assess[0] + "单评价");
                            assess_avg_01.setText(assess[2]);

                            assess_count_02.setText(assess[0] + "单评价");
                            assess_avg_02.setText(assess[3]);

                            assess_count_03.setText(assess[0] + "单评价");
                            assess_avg_03.setText(assess[4]);

                            assess_count_04.setText(assess[0] + "单评价");
                            assess_avg_04.setText(assess[1]);

                            // Same reset-then-fill pattern for the four detail rows: first all
                            // twenty stars are emptied, then each row is filled from its own
                            // field.
                            for (int i = 0; i < 5; i++) {
                                rateStars_01.get(i).setImageResource(R.drawable.rate_star_02);
                            }
                            for (int i = 0; i < 5; i++) {
                                rateStars_02.get(i).setImageResource(R.drawable.rate_star_02);
                            }
                            for (int i = 0; i < 5; i++) {
                                rateStars_03.get(i).setImageResource(R.drawable.rate_star_02);
                            }
                            for (int i = 0; i < 5; i++) {
                                rateStars_04.get(i).setImageResource(R.drawable.rate_star_02);
                            }

                            for (int i = 0; i < MathUtils.ceil(assess[2]); i++) {
                                rateStars_01.get(i).setImageResource(R.drawable.rate_star_01);
                            }
                            for (int i = 0; i < MathUtils.ceil(assess[3]); i++) {
                                rateStars_02.get(i).setImageResource(R.drawable.rate_star_01);
                            }
                            for (int i = 0; i < MathUtils.ceil(assess[4]); i++) {
                                rateStars_03.get(i).setImageResource(R.drawable.rate_star_01);
                            }
                            for (int i = 0; i < MathUtils.ceil(assess[1]); i++) {
                                rateStars_04.get(i).setImageResource(R.drawable.rate_star_01);
                            }

                        }
                    }
                }

            }
        });

        // Opens the profile screen for the selected lawyer. The viewer is identified as a lawyer
        // or a user according to CommonUtils.isLawyer(user_sp). A missing stored id defaults to
        // "-1", which parses to -1L.
        official_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FansDetailActivity.class);
                if (CommonUtils.isLawyer(user_sp)) {
                    intent.putExtra("lawyerid", Long.parseLong(user_sp.getString("lawyerid", "-1")));
                } else {
                    intent.putExtra("userid", Long.parseLong(user_sp.getString("userid", "-1")));
                }

                // LAWERID is a string on the bean and is parsed to a long for the extra.
                intent.putExtra("attenlawerid", Long.parseLong(selectedLawyer.getLAWERID()));
                startActivity(intent);
            }
        });

        // Same behaviour as the team avatar above, for the individual-lawyer panel.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FansDetailActivity.class);
                if (CommonUtils.isLawyer(user_sp)) {
                    intent.putExtra("lawyerid", Long.parseLong(user_sp.getString("lawyerid", "-1")));
                } else {
                    intent.putExtra("userid", Long.parseLong(user_sp.getString("userid", "-1")));
                }

                intent.putExtra("attenlawerid", Long.parseLong(selectedLawyer.getLAWERID()));
                startActivity(intent);
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Handles the two buttons registered with this fragment in initListeners.
        switch (v.getId()) {
            case (R.id.btn_back):
                mPtrFrameLayout.setVisibility(View.VISIBLE);
                lawyer_detail_box.setVisibility(View.GONE);
                break;
            case (R.id.btn_select):
                // Trade type 1 skips trade-type selection and opens payment directly, with the
                // selected lawyer's bid price and id.
                if (entrustActivity.trade_type == 1) {
                    /** 按件代理：选中代理律师，直接付款*/
                    Intent intent = new Intent(getContext(), EntrustPayActivity.class);
                    intent.putExtra("entrust_id", entrust_id);
                    intent.putExtra("bid_price", selectedLawyer.getBID_PRICE());
                    intent.putExtra("lawyer_id", selectedLawyer.getLAWERID());
                    startActivity(intent);
                } else {
                    /** 其他代理方式：选中代理律师后进入选择交易方式页面 */
                    Intent intent = new Intent(getContext(), SelectTradeTypeActivity.class);
                    // Every other trade type passes the whole LawyerBean as an extra, so
                    // LawyerBean must be Serializable or Parcelable for this putExtra overload to
                    // compile.
                    intent.putExtra("selectedLawyer", selectedLawyer);
                    intent.putExtra("trade_type", entrustActivity.trade_type);
                    intent.putExtra("entrust_id", entrust_id);
                    startActivity(intent);

                }
                break;
            default:
                break;
        }
    }

    /**
     * showProgress controls the progress dialog for this request. clearData chooses between
     * replacing the list (first load, refresh) and appending to it (load-more).
     */
    private void getLawyerList(boolean showProgress, final boolean clearData) {

        // Coordinates are reread from location_sp on every request. If none are stored, empty
        // strings are sent.
        queryParams.put("longitude", location_sp.getString("longitude", ""));
        queryParams.put("latitude", location_sp.getString("latitude", ""));

        post(showProgress, "https://www.lawservice.example/law/if/entrustaccept/list", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                LawyerBusinessBean businessBean = gson.fromJson(response, LawyerBusinessBean.class);

                // Items are merged only when handleRequestResult accepts the response. The refresh
                // and load-more state below is settled either way.
                if (handleRequestResult(businessBean)) {
                    if (clearData) {
                        lawyerBeans.clear();
                    }
                    lawyerBeans.addAll(businessBean.getData().getLstdata());
                    lawyerBidInfoAdapter.notifyDataSetChanged();

                    // If no lawyer is left after merging, the host switches to its page 1 and has
                    // its progress-bar click handling changed.
                    if (lawyerBeans.isEmpty()) {
                        // 没有获取到工单任务
                        entrustActivity.switchPage(1);
                        entrustActivity.changeProgressBarClickEvent(true, true, false, false);
                    }
                }

                // Called on every response so that a pull-to-refresh header always retracts, even
                // when the request was rejected.
                mPtrFrameLayout.refreshComplete();

                BasePagedData basePagedData = businessBean == null ? null : businessBean.getData();
                if (basePagedData != null) {
                    // Arguments are: empty when totalrecord is 0; more pages when currentpage
                    // differs from totalpage; and whether the total exceeds one page. Example: 25
                    // records with page size 10 (3 pages) give false, true, true on page 1 and
                    // false, false, true on page 3.
                    myLoadMoreListViewContainer.loadMoreFinish(basePagedData.getTotalrecord() == 0,
                            basePagedData.getCurrentpage() != basePagedData.getTotalpage(), basePagedData.getTotalrecord() > basePagedData.getPagesize());
                }

                // Dismissed on every response, including the first load, which opened it through
                // showProgress.
                CommonUtils.dismissProgressDialog();
            }
        }, Request.Method.POST);

    }
}
