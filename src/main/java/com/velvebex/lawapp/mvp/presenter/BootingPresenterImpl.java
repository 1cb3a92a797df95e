/*
 * Connects a BootingContract view to a BootingModelImpl: the constructor creates the model itself,
 * and initialized passes the model's guide background straight to the view's initializeViews.
 * mContext is stored but not read here.
 */
package com.velvebex.lawapp.mvp.presenter;

import android.content.Context;

import com.velvebex.lawapp.mvp.contract.BootingContract;
import com.velvebex.lawapp.mvp.model.BootingModelImpl;

public class BootingPresenterImpl implements BootingContract.Presenter {

    private Context mContext = null;
    private BootingContract.BootingView mBootingView = null;
    private BootingContract.Model mBootingModel = null;

    public BootingPresenterImpl(Context mContext, BootingContract.BootingView mBootingView) {
        this.mContext = mContext;
        this.mBootingView = mBootingView;
        this.mBootingModel = new BootingModelImpl();
    }


    @Override
    public void initialized() {
        mBootingView.initializeViews(mBootingModel.getGuideBackground());
    }
}
