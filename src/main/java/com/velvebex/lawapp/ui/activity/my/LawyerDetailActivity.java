/*
 * Shows one lawyer's profile. initVariables copies the lawyerid extra into the query map, and then
 * initViews calls getLawyerDetail. That method invokes the getLawyerInfo service with the map and,
 * when the reply succeeds and has data, fills in the photo, licence number, city, phone (after
 * CommonUtils.mixPhone), profile, name and years of practice. initVariables has to run first, or
 * the request goes out without a lawyerid.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.LawyerBeanNew;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.util.image.netImage.UtilsNetImage;

import java.util.HashMap;

public class LawyerDetailActivity extends AppBaseActivity {

    @Bind(R.id.my_pic)
    CircleNetImageView mMyPic;
    @Bind(R.id.lawyer_detail_certificate)
    TextView mLawyerDetailCertificate;
    @Bind(R.id.lawyer_detail_city)
    TextView mLawyerDetailCity;
    @Bind(R.id.lawyer_detail_phone)
    TextView mLawyerDetailPhone;
    @Bind(R.id.lawyer_notes)
    TextView mLawyerNotes;
    @Bind(R.id.user_name_tv)
    TextView mUserNameTv;
    @Bind(R.id.lawyer_time)
    TextView mLawyerTime;

    HashMap<String, String> mQueryParams = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_detail);
        // The title bar is set to an empty string, and nothing in this class sets it later.
        setTitleBar("");
        ButterKnife.bind(this);
        initVariables();
        initViews();
    }

    private void initViews() {
        getLawyerDetail();
    }

    private void getLawyerDetail() {
        invoke(true, "getLawyerInfo", mQueryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LawyerBeanNew lawyerBeanNew = gson.fromJson(response, LawyerBeanNew.class);
                if (handleRequestResult(lawyerBeanNew)) {
                    // A successful result with null data leaves every view at its layout default,
                    // but the progress dialog is still dismissed below.
                    if (lawyerBeanNew.getData() != null) {
                        LawyerBeanNew.DataBean lawyerBean = lawyerBeanNew.getData();
                        UtilsNetImage.setNetImageUrl(lawyerBean.getPhoto(),mMyPic);
                        mLawyerDetailCertificate.setText(lawyerBean.getLicenceNum());
                        mLawyerDetailCity.setText(lawyerBean.getCity());
                        String cellphone = lawyerBean.getMyPhone();
                        // The displayed phone is whatever mixPhone returns, not the raw number.
                        cellphone = CommonUtils.mixPhone(cellphone);
                        mLawyerDetailPhone.setText(cellphone);
                        mLawyerNotes.setText(lawyerBean.getProfile());
                        mUserNameTv.setText(lawyerBean.getRelName());
                        // Work time gets the 年 (years) suffix, so a value of 5 is shown as "5年".
                        mLawyerTime.setText(lawyerBean.getWorkTime() + "年");
                    }
                }
                CommonUtils.dismissProgressDialog();
            }
        }, 30);
    }

    private void initVariables() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, and the map then holds
            // lawyerid mapped to null.
            mQueryParams.put("lawyerid", intent.getStringExtra("lawyerid"));
        }
    }
}
