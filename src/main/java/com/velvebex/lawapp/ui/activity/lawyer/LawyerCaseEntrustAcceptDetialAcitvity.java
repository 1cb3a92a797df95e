/*
 * Shows one entrust order that a lawyer may accept and submits the lawyer's quote and analysis.
 * The order arrives as a parcelable DataBean under "entrust". initVariables reads it, and
 * initViews fills the requester name, creation time, title and content from it. loadData loads the
 * avatar and requests the entrust detail, which fills the applicant count and refreshes the
 * content. Accepting checks both inputs and posts them. On success it notifies the home screen
 * through EventBus, sets the lawyer main page's tab index and finishes.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.LawyerGetlawyerAcceptableListBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.bussiness.EntrustDetailBusinessBean;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.ui.widget.RichText;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.DateUtils;
import com.velvebex.lawapp.listener.MoneyTextFocusChangeListener;
import com.velvebex.lawapp.listener.MoneyTextWatcher;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.event.HomeMessage;
import com.velvebex.lawapp.util.http.volley.HttpCallBack;
import com.velvebex.lawapp.util.http.volley.HttpParams;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.util.image.netImage.UtilsNetImage;
import com.velvebex.lawapp.widget.CustomRelativeLayout;
import com.velvebex.lawapp.widget.L;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class LawyerCaseEntrustAcceptDetialAcitvity extends AppNewBaseActivity {

    @Bind(R.id.top)
    LinearLayout mTop;
    @Bind(R.id.avatar)
    CircleNetImageView mAvatar;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.title)
    RichText mTitle;
    @Bind(R.id.content)
    TextView mContent;
    @Bind(R.id.lawyer_numbers)
    TextView mLawyerNumbers;
    @Bind(R.id.price)
    EditText mPrice;
    @Bind(R.id.reply_content)
    EditText mReplyContent;
    @Bind(R.id.cancel)
    CustomRelativeLayout mCancel;
    @Bind(R.id.accept)
    CustomRelativeLayout mAccept;
    @Bind(R.id.bottom_ll)
    LinearLayout mBottomLl;
    LawyerGetlawyerAcceptableListBean.DataBean mDataBean;
    String mEntrustId;

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_lawyer_case_entrust_detail_order_accept);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Every later step reads mDataBean, so initViews and loadData depend on this having run
        // first with the "entrust" extra present.
        mDataBean = getIntent().getParcelableExtra("entrust");
        mEntrustId = mDataBean.getForeignTablePkId();
    }

    @Override
    protected void initViews() {
        setTitleBar("委托订单详情");
        mName.setText(mDataBean.getUserRelName());
        // The Date constructor treats getCreateDate() as epoch milliseconds, and the pattern shows
        // it as year-month-day hour:minute.
        mTime.setText(DateUtils.formatDateWithPattern(new Date(mDataBean.getCreateDate()), "yyyy-MM-dd HH:mm"));
        mTitle.setText(mDataBean.getTitle());
        mContent.setText(mDataBean.getContent());
        mPrice.addTextChangedListener(new MoneyTextWatcher(mPrice));
        mPrice.setOnFocusChangeListener(new MoneyTextFocusChangeListener(mPrice));
    }

    @Override
    protected void loadData() {
        UtilsNetImage.setNetImageUrl(mDataBean.getPhoto(), mAvatar);//设置头像
        //获取抢单人数
        HttpParams params = new HttpParams();
        // Appending "" turns the id into a string whatever type the getter returns.
        params.put("entrustId", mDataBean.getForeignTablePkId() + "");
        LawApi.entrustDetail(params, new HttpCallBack<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                L.json(response);
                EntrustDetailBusinessBean voEntrustDetailBusinessBean = gson.fromJson(response, EntrustDetailBusinessBean.class);
                // handleRequestResult decides whether the parsed response counts as success, and
                // the views are updated only then.
                if (handleRequestResult(voEntrustDetailBusinessBean)) {
                    try {
                        // Appending "" makes the count text, so setText treats it as a string and
                        // not as a string resource id.
                        mLawyerNumbers.setText(voEntrustDetailBusinessBean.getData().getApplyNum() + "");
                        mContent.setText(voEntrustDetailBusinessBean.getData().getContent() + "");
                    } catch (Exception e) {
                        mLawyerNumbers.setText("0");
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
            }
        });
    }

    @OnClick({R.id.cancel, R.id.accept, R.id.avatar})
    public void onClick(View view) {
        // A repeat tap within the anti-shake window is ignored for all three buttons.
        if (UtilsAntiShake.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // Tapping the avatar does nothing beyond passing the anti-shake check.
            case R.id.avatar://头像
                break;
            case R.id.cancel://取消接单
                // Cancel only shows a toast and closes the screen; no request is sent.
                ToastUtils.showShort(this, "取消接单");
                finish();
                break;
            case R.id.accept://接单
                // The price is checked before the analysis, so with both empty only the price
                // prompt shows. The break leaves the switch without sending anything.
                if (TextUtils.isEmpty(mPrice.getText().toString())) {
                    ToastUtils.showShort(this, "请输入您的报价");
                    break;
                }
                if (TextUtils.isEmpty(mReplyContent.getText().toString())) {
                    ToastUtils.showShort(this, "请输入分析内容");
                    break;
                }
                //接单 分析
                HttpParams params = new HttpParams();
                params.put("userId", mDataBean.getUserId());
                params.put("lawyerId", CommonUtils.getLawyerId());
                params.put("analysis", mReplyContent.getText().toString());
                params.put("entrustid", mDataBean.getForeignTablePkId());
                params.put("bidprice", mPrice.getText().toString());
                // Disabling accept and showing the progress dialog stops a second submission from
                // starting while this one is in flight.
                mAccept.setEnabled(false);
                CommonUtils.showLoadingProgressDialog(this);
                LawApi.entrustLawyerAccept(params, new HttpCallBack<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        // mAccept is null once the views are unbound, so the check avoids touching
                        // a screen that has been torn down.
                        if (mAccept != null) {
                            mAccept.setEnabled(true);
                        }
                        BaseBusinessBean voBaseBusinessBean = gson.fromJson(response, BaseBusinessBean.class);
                        if (handleRequestResult(voBaseBusinessBean)) {
                            ToastUtils.showShort(LawyerCaseEntrustAcceptDetialAcitvity.this, "接单成功");
                            //接单成功 通知首页并切换律师主页面的页签
                            EventBus.getDefault().post(new HomeMessage());
                            // This is a static field, so the value outlives this activity and
                            // LawyerMainActivity can read it after this screen finishes.
                            LawyerMainActivity.currentPageIndex = 1;
                            finish();
                        }
                        // The dialog is dismissed after every response, success or not; the button
                        // was already re-enabled at the top of the callback.
                        CommonUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // On a network failure the dialog is dismissed and accept is re-enabled,
                        // so the lawyer can retry.
                        CommonUtils.dismissProgressDialog();
                        if (mAccept != null) {
                            mAccept.setEnabled(true);
                        }
                        ToastUtils.showShort(LawyerCaseEntrustAcceptDetialAcitvity.this, "网络异常,请稍后重试");
                    }
                });

                break;
        }
    }
}
