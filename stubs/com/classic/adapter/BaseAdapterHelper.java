// Stand-in for the CommonAdapter library (com.classic.adapter, not served by Maven Central):
// holds one row's views, found once and cached, with chained setters for the row's content.
package com.classic.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.adapter.interfaces.ImageLoad;

public class BaseAdapterHelper {

    private final Context mContext;
    private final View mRootView;
    private final int mLayoutResId;
    private final SparseArray<View> mViews = new SparseArray<View>();
    private ImageLoad mImageLoad;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutResId) {
        mContext = context;
        mLayoutResId = layoutResId;
        mRootView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        mRootView.setTag(this);
    }

    /**
     * Reuses convertView when it was built by a helper for the same layout, else inflates anew.
     */
    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutResId) {
        BaseAdapterHelper helper = null;
        if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper) {
            helper = (BaseAdapterHelper) convertView.getTag();
            if (helper.mLayoutResId != layoutResId) {
                helper = null;
            }
        }
        if (helper == null) {
            helper = new BaseAdapterHelper(context, parent, layoutResId);
        }
        return helper;
    }

    View getRootView() {
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mRootView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseAdapterHelper setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public BaseAdapterHelper setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageRes) {
        ImageView view = getView(viewId);
        view.setImageResource(imageRes);
        return this;
    }

    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseAdapterHelper setImageLoad(ImageLoad imageLoad) {
        mImageLoad = imageLoad;
        return this;
    }

    /**
     * Hands the url to the loader given by setImageLoad.
     */
    public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
        if (mImageLoad == null) {
            throw new IllegalStateException("setImageLoad must be called before setImageUrl");
        }
        ImageView view = getView(viewId);
        mImageLoad.load(mContext, view, imageUrl);
        return this;
    }
}
