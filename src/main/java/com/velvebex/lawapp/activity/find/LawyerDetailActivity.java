/*
 * Shows a lawyer's profile, taken from a LawyerBean passed in the launching Intent under
 * "selected_lawyer", and lets a signed-in user contact customer service or start an appointed
 * entrustment with that lawyer. onCreate runs initData, then initViews, then initListeners. The
 * bean must be loaded before any view reads it, and the avatar view must be found before its
 * listener is attached. initViews binds every widget and fills it from the bean, including a
 * five-part rating string drawn as four rows of five stars. The two action buttons report back
 * through this activity's onClick, while the avatar has its own listener that opens
 * FansDetailActivity.
 */
package com.velvebex.lawapp.activity.find;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.activity.base.BaseActivity;
import com.velvebex.lawapp.activity.entrust.CaseEntrustActivity;
import com.velvebex.lawapp.activity.my.FansDetailActivity;
import com.velvebex.lawapp.bean.LawyerBean;
import com.velvebex.lawapp.openim.OpenIMHelper;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MathUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class LawyerDetailActivity extends BaseActivity {

    /**
     * Read from the Intent in initData; every display and navigation step below dereferences it,
     * so the activity relies on the extra being present.
     */
    private LawyerBean selected_lawyer;
    private ImageView avatar;
    private TextView name;
    private View distance_container;
    private TextView distance;
    private ImageView certification_01;
    private TextView years_location;
    private TextView skill;
    private TextView phone;
    private TextView license_no;
    private TextView introduce;
    private TextView location;

    private TextView assess_count;
    private TextView assess_avg;

    private ImageView rate_star_01;
    private ImageView rate_star_02;
    private ImageView rate_star_03;
    private ImageView rate_star_04;
    private ImageView rate_star_05;
    /**
     * Overall rating stars in left-to-right order; the fill loop lights entries from index 0
     * upward, so list order decides which stars change.
     */
    private List<ImageView> rateStars = new ArrayList<>();

    private TextView assess_count_01;
    private TextView assess_avg_01;
    private ImageView rate_star_11;
    private ImageView rate_star_12;
    private ImageView rate_star_13;
    private ImageView rate_star_14;
    private ImageView rate_star_15;
    /**
     * Stars for the first sub-rating row, filled from the third field of the rating string.
     */
    private List<ImageView> rateStars_01 = new ArrayList<>();

    private TextView assess_count_02;
    private TextView assess_avg_02;
    private ImageView rate_star_21;
    private ImageView rate_star_22;
    private ImageView rate_star_23;
    private ImageView rate_star_24;
    private ImageView rate_star_25;
    /**
     * Stars for the second sub-rating row, filled from the fourth field.
     */
    private List<ImageView> rateStars_02 = new ArrayList<>();

    private TextView assess_count_03;
    private TextView assess_avg_03;
    private ImageView rate_star_31;
    private ImageView rate_star_32;
    private ImageView rate_star_33;
    private ImageView rate_star_34;
    private ImageView rate_star_35;
    /**
     * Stars for the third sub-rating row, filled from the fifth field.
     */
    private List<ImageView> rateStars_03 = new ArrayList<>();

    private TextView assess_count_04;
    private TextView assess_avg_04;
    private ImageView rate_star_41;
    private ImageView rate_star_42;
    private ImageView rate_star_43;
    private ImageView rate_star_44;
    private ImageView rate_star_45;
    /**
     * Fourth star row, filled from the same overall average (second field) as rateStars.
     */
    private List<ImageView> rateStars_04 = new ArrayList<>();

    /**
     * These three are looked up only when the viewer is a user, and stay null for other roles.
     */
    private View user_option;
    private TextView btn_contact;
    private TextView btn_entrust;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tags Bugly crash reports from this screen with a scene id before the layout is inflated.
        CrashReport.setUserSceneTag(getContext(), 6139);
        setContentView(R.layout.activity_lawyer_detail);
        setTitleBar("详细信息");

        initData();
        initViews();
        initListeners();
    }

    /**
     * Looked up and hidden only when a user views a lawyer whose LAWER_LEVEL is 0.
     */
    private View appoint_entrust_box;

    private void initData() {
        // Cast back from Serializable; a missing extra leaves this null.
        selected_lawyer = (LawyerBean) getIntent().getSerializableExtra("selected_lawyer");
    }

    private void initViews() {
        // The bar with the contact and entrust buttons is shown only to users. For other roles it
        // keeps its layout visibility and the buttons get no listener, so their cases in onClick
        // never run.
        if (CommonUtils.isUser(user_sp)) {
            user_option = findViewById(R.id.user_option);
            user_option.setVisibility(View.VISIBLE);

            // A LAWER_LEVEL of 0 removes the appointment box from the layout, while a level of 1
            // shows the certification badge further down.
            if (selected_lawyer.getLAWER_LEVEL() == 0) {
                appoint_entrust_box = findViewById(R.id.appoint_entrust_box);
                appoint_entrust_box.setVisibility(View.GONE);
            }

            btn_contact = (TextView) findViewById(R.id.btn_contact);
            btn_entrust = (TextView) findViewById(R.id.btn_entrust);
            btn_contact.setOnClickListener(this);
            btn_entrust.setOnClickListener(this);
        }
        avatar = (ImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        distance_container = findViewById(R.id.distance_container);
        distance = (TextView) findViewById(R.id.distance);
        certification_01 = (ImageView) findViewById(R.id.certification_01);
        years_location = (TextView) findViewById(R.id.years_location);
        skill = (TextView) findViewById(R.id.skill);
        phone = (TextView) findViewById(R.id.phone);
        license_no = (TextView) findViewById(R.id.license_no);
        introduce = (TextView) findViewById(R.id.introduce);
        location = (TextView) findViewById(R.id.location);

        assess_count = (TextView) findViewById(R.id.assess_count);
        assess_count_01 = (TextView) findViewById(R.id.assess_count_01);
        assess_count_02 = (TextView) findViewById(R.id.assess_count_02);
        assess_count_03 = (TextView) findViewById(R.id.assess_count_03);
        assess_count_04 = (TextView) findViewById(R.id.assess_count_04);

        assess_avg = (TextView) findViewById(R.id.assess_avg);
        assess_avg_01 = (TextView) findViewById(R.id.assess_avg_01);
        assess_avg_02 = (TextView) findViewById(R.id.assess_avg_02);
        assess_avg_03 = (TextView) findViewById(R.id.assess_avg_03);
        assess_avg_04 = (TextView) findViewById(R.id.assess_avg_04);

        rate_star_01 = (ImageView) findViewById(R.id.rate_star_01);
        rate_star_02 = (ImageView) findViewById(R.id.rate_star_02);
        rate_star_03 = (ImageView) findViewById(R.id.rate_star_03);
        rate_star_04 = (ImageView) findViewById(R.id.rate_star_04);
        rate_star_05 = (ImageView) findViewById(R.id.rate_star_05);
        // Adding in star order matters because the fill loops below index these lists from 0.
        rateStars.add(rate_star_01);
        rateStars.add(rate_star_02);
        rateStars.add(rate_star_03);
        rateStars.add(rate_star_04);
        rateStars.add(rate_star_05);

        rate_star_11 = (ImageView) findViewById(R.id.rate_star_11);
        rate_star_12 = (ImageView) findViewById(R.id.rate_star_12);
        rate_star_13 = (ImageView) findViewById(R.id.rate_star_13);
        rate_star_14 = (ImageView) findViewById(R.id.rate_star_14);
        rate_star_15 = (ImageView) findViewById(R.id.rate_star_15);
        rateStars_01.add(rate_star_11);
        rateStars_01.add(rate_star_12);
        rateStars_01.add(rate_star_13);
        rateStars_01.add(rate_star_14);
        rateStars_01.add(rate_star_15);

        rate_star_21 = (ImageView) findViewById(R.id.rate_star_21);
        rate_star_22 = (ImageView) findViewById(R.id.rate_star_22);
        rate_star_23 = (ImageView) findViewById(R.id.rate_star_23);
        rate_star_24 = (ImageView) findViewById(R.id.rate_star_24);
        rate_star_25 = (ImageView) findViewById(R.id.rate_star_25);
        rateStars_02.add(rate_star_21);
        rateStars_02.add(rate_star_22);
        rateStars_02.add(rate_star_23);
        rateStars_02.add(rate_star_24);
        rateStars_02.add(rate_star_25);

        rate_star_31 = (ImageView) findViewById(R.id.rate_star_31);
        rate_star_32 = (ImageView) findViewById(R.id.rate_star_32);
        rate_star_33 = (ImageView) findViewById(R.id.rate_star_33);
        rate_star_34 = (ImageView) findViewById(R.id.rate_star_34);
        rate_star_35 = (ImageView) findViewById(R.id.rate_star_35);
        rateStars_03.add(rate_star_31);
        rateStars_03.add(rate_star_32);
        rateStars_03.add(rate_star_33);
        rateStars_03.add(rate_star_34);
        rateStars_03.add(rate_star_35);

        rate_star_41 = (ImageView) findViewById(R.id.rate_star_41);
        rate_star_42 = (ImageView) findViewById(R.id.rate_star_42);
        rate_star_43 = (ImageView) findViewById(R.id.rate_star_43);
        rate_star_44 = (ImageView) findViewById(R.id.rate_star_44);
        rate_star_45 = (ImageView) findViewById(R.id.rate_star_45);
        rateStars_04.add(rate_star_41);
        rateStars_04.add(rate_star_42);
        rateStars_04.add(rate_star_43);
        rateStars_04.add(rate_star_44);
        rateStars_04.add(rate_star_45);

        mImageLoader.displayImageForAvatar(selected_lawyer.getPHOTO(), avatar);
        name.setText(selected_lawyer.getREL_NAME());
        // A distance of exactly 0 hides the whole distance row; any other value is shown with a km
        // suffix, e.g. 5 becomes "5km".
        if (selected_lawyer.getDISTANCE() == 0) {
            distance_container.setVisibility(View.GONE);
        } else {
            distance_container.setVisibility(View.VISIBLE);
            distance.setText(selected_lawyer.getDISTANCE() + "km");
        }
        if (selected_lawyer.getLAWER_LEVEL() == 1) {
            certification_01.setVisibility(View.VISIBLE);
        } else {
            certification_01.setVisibility(View.GONE);
        }
        // Builds "<years>年 | <firm>": WORK_TIME "8" with LAY_FIRM "X" gives "8年 | X". An empty
        // work time falls back to "0", and an empty firm drops the separator too, giving "0年".
        String year = "0";
        if (!TextUtils.isEmpty(selected_lawyer.getWORK_TIME())) {
            year = selected_lawyer.getWORK_TIME();
        }
        String firm = "";
        if (!TextUtils.isEmpty(selected_lawyer.getLAY_FIRM())) {
            firm = " | " + selected_lawyer.getLAY_FIRM();
        }
        years_location.setText(year + "年" + firm);
        skill.setText(selected_lawyer.getGOOD_FIELD());
        // The phone number is passed through CommonUtils.mixPhone before it is displayed.
        phone.setText(CommonUtils.mixPhone(selected_lawyer.getMY_PHONE()));
        license_no.setText(selected_lawyer.getLICENCE_NUM());
        // An empty PROFILE shows a fixed placeholder text instead.
        introduce.setText(TextUtils.isEmpty(selected_lawyer.getPROFILE()) ? "暂无描述" : selected_lawyer.getPROFILE());
        String map_province_city = selected_lawyer.getPROVINCE();
        if (!TextUtils.isEmpty(map_province_city)) {
            // The province is tested as a substring of one string that joins four municipality
            // names, and a match shows the province alone. An empty province leaves the location
            // text as the layout set it.
            if ("北京市上海市重庆市天津市".contains(map_province_city)) {
                location.setText(selected_lawyer.getPROVINCE());
            } else {
                // In the other branch the county is appended only when it is non-empty and not the
                // literal "无", giving province-city-county or province-city.
                if (!TextUtils.isEmpty(selected_lawyer.getCOUNTY()) && !TextUtils.equals(selected_lawyer.getCOUNTY(), "无")) {
                    location.setText(selected_lawyer.getPROVINCE() + "-" + selected_lawyer.getCITY() + "-" + selected_lawyer.getCOUNTY());
                } else {
                    location.setText(selected_lawyer.getPROVINCE() + "-" + selected_lawyer.getCITY());
                }
            }
        }

        // LAWYER_ASSESS is read as five "|"-separated fields: count, overall average, then three
        // sub-averages. Null, a string without "|", or any other field count leaves all rating
        // views at their layout defaults.
        String assess = selected_lawyer.getLAWYER_ASSESS();
        if (!TextUtils.isEmpty(assess) && assess.contains("|")) {
            String[] arr = assess.split("\\|");
            if (arr.length == 5) {
                // E.g. "12|4.5|4.0|4.8|4.2" shows "12单" here and "12单评价" in each of the four
                // sub-rows.
                assess_count.setText(arr[0] + "单");
                assess_avg.setText(arr[1]);
                // The number of stars switched to the filled drawable is MathUtils.ceil of the
                // average; stars past that count keep the drawable from the layout.
                for (int i = 0; i < MathUtils.ceil(arr[1]); i++) {
                    rateStars.get(i).setImageResource(R.drawable.rate_star_01);
                }
                assess_count_01.setText(arr[0] + "单评价");
                assess_avg_01.setText(arr[2]);
                assess_count_02.setText(arr[0] + "单评价");
                assess_avg_02.setText(arr[3]);
                assess_count_03.setText(arr[0] + "单评价");
                assess_avg_03.setText(arr[4]);
                assess_count_04.setText(arr[0] + "单评价");
                // The fourth sub-row reuses the overall average arr[1] for both its text and its
                // stars.
                assess_avg_04.setText(arr[1]);
                for (int i = 0; i < MathUtils.ceil(arr[2]); i++) {
                    rateStars_01.get(i).setImageResource(R.drawable.rate_star_01);
                }
                for (int i = 0; i < MathUtils.ceil(arr[3]); i++) {
                    rateStars_02.get(i).setImageResource(R.drawable.rate_star_01);
                }
                for (int i = 0; i < MathUtils.ceil(arr[4]); i++) {
                    rateStars_03.get(i).setImageResource(R.drawable.rate_star_01);
                }
                for (int i = 0; i < MathUtils.ceil(arr[1]); i++) {
                    rateStars_04.get(i).setImageResource(R.drawable.rate_star_01);
                }
            }
        }
    }

    /**
     * Only the avatar is wired here; the action buttons were given this activity as their listener
     * inside initViews.
     */
    private void initListeners() {
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FansDetailActivity.class);
                // The viewer's own id is sent under "lawyerid" or "userid" depending on role. It
                // is read from user_sp as a string with "-1" as the default and parsed to a long.
                if (CommonUtils.isLawyer(user_sp)) { // lawyer
                    intent.putExtra("lawyerid", Long.parseLong(user_sp.getString("lawyerid", "-1")));
                } else { // user
                    intent.putExtra("userid", Long.parseLong(user_sp.getString("userid", "-1")));
                }
                // LAWERID is stored as a string and must parse as a long at this point.
                intent.putExtra("attenlawerid", Long.parseLong(selected_lawyer.getLAWERID()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs first; the switch then handles only the two action
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_contact:
                // Contact hands off to OpenIMHelper's contact_cs with the current context.
                OpenIMHelper.getInstance().contact_cs(getContext());
                break;
            case R.id.btn_entrust:
                // Entrusting asks for confirmation first. Only the positive button starts
                // CaseEntrustActivity; the negative button has no listener, so it just closes the
                // dialog.
                new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("指定委托前，请先联系客服，否则可能导致律师不能及时接受委托").setPositiveButton("已联系", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(), CaseEntrustActivity.class);
                        // is_appoint is set to 1, and the bean is passed on under
                        // "selectedLawyer", a different key from the one this screen reads.
                        intent.putExtra("is_appoint", 1);
                        intent.putExtra("selectedLawyer", selected_lawyer);
                        startActivity(intent);
                    }
                }).setNegativeButton("未联系", null).show();
                break;
        }
    }
}
