package com.velvebex.lawapp.ui.activity.base;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;
import com.velvebex.lawapp.util.CommonUtils;
import com.google.gson.Gson;
import com.melvetix.framgents.BaseFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment twin of AppNewBaseActivity, on com.melvetix.framgents.BaseFragment
 * (initVariables → getLayoutResId → bind → initViews → loadData): the user preferences, Gson,
 * the title bar and Rx subscription handling.
 */
public abstract class AppNewFramgent extends BaseFragment {
    protected Gson gson = new Gson();
    protected SharedPreferences mUserInfo;
    protected CompositeSubscription mCompositeSubscription;

    protected LinearLayout mTitleLeftClk;
    protected TextView mTitleBarMiddleText;

    /**
     * Runs in onCreate, once per fragment and before any view exists. Subclasses that override it
     * call super first.
     */
    @Override
    protected void initVariables() {
        mUserInfo = CommonUtils.userInfo(getContext());
    }

    /**
     * The root view must hold the title bar ids. When gone_back is true the arrow and back text are
     * hidden and the left area gets no click listener.
     */
    protected void setTitleBar(View rootView, String title, boolean gone_back) {
        mTitleLeftClk = (LinearLayout) rootView.findViewById(R.id.title_left_clk);
        if (gone_back) {
            ((ImageView) rootView.findViewById(R.id.title_left_arrow)).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.back_text)).setVisibility(View.GONE);
        } else {
            mTitleLeftClk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTitleLeftButtonAction(view);
                }
            });
        }
        mTitleBarMiddleText = (TextView) rootView.findViewById(R.id.title_middle_tv);
        mTitleBarMiddleText.setText(title);
    }

    /**
     * By default, the left button closes the host activity.
     */
    protected void setTitleLeftButtonAction(View view) {
        getActivity().finish();
    }

    public boolean handleRequestResult(BaseBusinessBean bean) {
        return CommonUtils.handleRequestResult(getContext(), bean);
    }

    public boolean handleRequestResult(BaseBusinessBeanV2 bean) {
        return CommonUtils.handleRequestResult(getContext(), bean);
    }

    /**
     * The composite is created on first use and unsubscribed in onDestroy.
     */
    protected void addSubscrebe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
