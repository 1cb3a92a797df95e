package com.velvebex.lawapp.asynctask.base;

import android.content.Context;
import android.os.AsyncTask;

import com.velvebex.lawapp.bean.base.BasePagedData;
import com.velvebex.lawapp.bean.base.BasePagedDataBussniseBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Background request of the older screens: subclasses fetch in doInBackground and use the
 * result in onPostExecute, then call super.onPostExecute, which closes the loading dialog, ends
 * the pull-to-refresh and reports the page (pagedDataBussniseBean) to the load-more list.
 */
public abstract class BaseAsyncTask extends AsyncTask<Void, Void, Void> {

    private final Context mContext;
    private final boolean mShowProgressDialog;
    private final PtrFrameLayout mPtrFrameLayout;
    private final MyLoadMoreListViewContainer mLoadMoreContainer;

    /**
     * True for a first load or a refresh (the list is replaced), false for the next page.
     */
    protected boolean clearData;

    /**
     * The page fetched, set by paged subclasses in doInBackground; null when the request failed.
     */
    protected BasePagedDataBussniseBean pagedDataBussniseBean;

    public BaseAsyncTask(Context context) {
        this(context, true);
    }

    public BaseAsyncTask(Context context, boolean showProgressDialog) {
        this(context, showProgressDialog, true, null, null);
    }

    public BaseAsyncTask(Context context, boolean showProgressDialog, boolean clearData,
                         PtrFrameLayout ptrFrameLayout, MyLoadMoreListViewContainer loadMoreContainer) {
        mContext = context;
        mShowProgressDialog = showProgressDialog;
        this.clearData = clearData;
        mPtrFrameLayout = ptrFrameLayout;
        mLoadMoreContainer = loadMoreContainer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mShowProgressDialog) {
            CommonUtils.showLoadingProgressDialog(mContext);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (mShowProgressDialog) {
            CommonUtils.dismissProgressDialog();
        }
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
        if (mLoadMoreContainer != null) {
            BasePagedData pagedData = pagedDataBussniseBean == null ? null : pagedDataBussniseBean.getData();
            if (pagedData == null) {
                mLoadMoreContainer.loadMoreError(0, "加载失败");
            } else {
                mLoadMoreContainer.loadMoreFinish(pagedData.getTotalrecord() == 0,
                        pagedData.getCurrentpage() < pagedData.getTotalpage(),
                        pagedData.getTotalrecord() > pagedData.getPagesize());
            }
        }
    }
}
