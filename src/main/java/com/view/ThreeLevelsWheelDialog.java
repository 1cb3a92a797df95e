/*
 * Cascading pickers: the first wheel's value selects which cities are listed, and the first and
 * second values together select the districts. The constructor fills the wheels top down, reading
 * each wheel after the one above it is set. Listeners refill the lower wheels from index 0 when an
 * upper wheel turns, and onConfirm reports the three names and indexes.
 */
package com.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.velvebex.lawapp.datasource.WheelListDataSource;

/**
 * Province / city / district wheels. With levels 2 the district wheel is hidden and an empty
 * district is reported. Shows itself when built.
 */
public class ThreeLevelsWheelDialog extends BaseWheelDialog {

    private final WheelListDataSource mDataSource;
    private final OnConfirmListener mOnConfirmListener;
    private final int mLevels;

    /**
     * The names, where given and found, choose the starting position; otherwise the indexes do.
     */
    public ThreeLevelsWheelDialog(Context context, WheelListDataSource dataSource, OnConfirmListener onConfirmListener,
                                  int pCurrent, int cCurrent, int dCurrent,
                                  String provinceName, String cityName, String districtName, int levels) {
        super(context);
        mDataSource = dataSource;
        mOnConfirmListener = onConfirmListener;
        mLevels = levels;
        // The district wheel is only hidden here; it is still filled below and its index is still
        // reported.
        if (levels < 3) {
            mThirdWheel.setVisibility(NumberPicker.GONE);
        }
        String[] provinces = dataSource.getFirstLevel();
        // indexOf falls back to the given index when the name is null or not found, and fill then
        // clamps it, so an index past the end selects the last entry.
        fill(mFirstWheel, provinces, indexOf(provinces, provinceName, pCurrent));
        // The province is read back from the wheel rather than taken from pCurrent, because fill
        // may have clamped it or the name may have chosen another position.
        String[] cities = dataSource.getSecondLevel(mFirstWheel.getValue());
        fill(mSecondWheel, cities, indexOf(cities, cityName, cCurrent));
        String[] districts = dataSource.getThirdLevel(mFirstWheel.getValue(), mSecondWheel.getValue());
        fill(mThirdWheel, districts, indexOf(districts, districtName, dCurrent));

        mFirstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province resets the city to 0, so its districts come from city 0 of that
                // province.
                fill(mSecondWheel, mDataSource.getSecondLevel(newVal), 0);
                fill(mThirdWheel, mDataSource.getThirdLevel(newVal, 0), 0);
            }
        });
        mSecondWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(mThirdWheel, mDataSource.getThirdLevel(mFirstWheel.getValue(), newVal), 0);
            }
        });
        show();
    }

    @Override
    protected void onConfirm() {
        if (mOnConfirmListener != null) {
            // With fewer than three levels the district name is blank, although dCurrent still
            // carries the hidden wheel's index.
            String district = mLevels < 3 ? "" : selectedName(mThirdWheel);
            mOnConfirmListener.onConfirm(selectedName(mFirstWheel), selectedName(mSecondWheel), district,
                    mFirstWheel.getValue(), mSecondWheel.getValue(), mThirdWheel.getValue());
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String mCurrentProviceName, String mCurrentCityName, String mCurrentDistrictName,
                       int pCurrent, int cCurrent, int dCurrent);
    }
}
