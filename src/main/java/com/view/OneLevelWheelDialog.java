/*
 * A single-wheel picker: hides the second and third wheels and fills the first from the data
 * source's first level, with pCurrent preselected and clamped by fill. On confirm it reports the
 * shown name and its position.
 */
package com.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.velvebex.lawapp.datasource.WheelListDataSource;

/**
 * One wheel with the first level of a data source. Shows itself when built.
 */
public class OneLevelWheelDialog extends BaseWheelDialog {

    private final OnConfirmBack mOnConfirmBack;

    public OneLevelWheelDialog(Context context, WheelListDataSource dataSource, OnConfirmBack onConfirmBack, int pCurrent) {
        super(context);
        mOnConfirmBack = onConfirmBack;
        mSecondWheel.setVisibility(NumberPicker.GONE);
        mThirdWheel.setVisibility(NumberPicker.GONE);
        fill(mFirstWheel, dataSource.getFirstLevel(), pCurrent);
        show();
    }

    @Override
    protected void onConfirm() {
        if (mOnConfirmBack != null) {
            // The reported position matches the index in getFirstLevel, because no entry is
            // filtered out here.
            mOnConfirmBack.confirmback(selectedName(mFirstWheel), mFirstWheel.getValue());
        }
    }

    public interface OnConfirmBack {
        void confirmback(String mCurrentProviceName, int pCurrent);
    }
}
