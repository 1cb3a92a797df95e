// Stand-in for the CommonAdapter library (com.classic.adapter, not served by Maven Central):
// a working BaseAdapter over its own copy of a list; subclasses fill each row in onUpdate.
package com.classic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final int mLayoutResId;
    /** The adapter's own copy, so a caller may hand its backing list back to replaceAll. */
    protected final List<T> mData = new ArrayList<T>();

    public CommonAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public CommonAdapter(Context context, int layoutResId, List<T> data) {
        mContext = context;
        mLayoutResId = layoutResId;
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * Fills one row. item is null when a subclass reports more rows than the data holds.
     */
    public abstract void onUpdate(BaseAdapterHelper helper, T item, int position);

    /**
     * The layout of one row; override to use several layouts in one list.
     */
    public int getLayoutResId(T item, int position) {
        return mLayoutResId;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        BaseAdapterHelper helper = BaseAdapterHelper.get(mContext, convertView, parent,
                getLayoutResId(item, position));
        onUpdate(helper, item, position);
        return helper.getRootView();
    }

    public void replaceAll(List<T> data) {
        List<T> copy = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        mData.clear();
        mData.addAll(copy);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
