/*
 * Fills MyRecordDetailsActivity's six TextView fields from its layout by id, and clears them
 * again. bind looks up and casts each required view in turn, with no listeners attached. unbind
 * nulls the same fields so the activity holds no views after destroy. bind must run before
 * initData writes to these fields.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class MyRecordDetailsActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.my.MyRecordDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its field description if the id is absent from the layout, so binding
    // stops at the first missing view.
    view = finder.findRequiredView(source, R.id.my_record_details_amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.my_record_details_amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.my_record_details_balance, "field 'mBalance'");
    target.mBalance = finder.castView(view, R.id.my_record_details_balance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.my_record_details_ordernum, "field 'mOrderNum'");
    target.mOrderNum = finder.castView(view, R.id.my_record_details_ordernum, "field 'mOrderNum'");
    view = finder.findRequiredView(source, R.id.my_record_details_way, "field 'mWay'");
    target.mWay = finder.castView(view, R.id.my_record_details_way, "field 'mWay'");
    view = finder.findRequiredView(source, R.id.my_record_details_type, "field 'mType'");
    target.mType = finder.castView(view, R.id.my_record_details_type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.my_record_details_data, "field 'mData'");
    target.mData = finder.castView(view, R.id.my_record_details_data, "field 'mData'");
  }

  @Override public void unbind(T target) {
    target.mAmount = null;
    target.mBalance = null;
    target.mOrderNum = null;
    target.mWay = null;
    target.mType = null;
    target.mData = null;
  }
}
