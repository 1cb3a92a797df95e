package com.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.velvebex.lawapp.datasource.WheelListDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Two linked wheels (e.g. case-type group and case type, or province and city). Shows itself
 * when built; show() brings it back with the last position.
 */
public class WheelDialog extends BaseWheelDialog {

    private final WheelListDataSource mDataSource;
    private final OnConfirmBack mOnConfirmBack;
    /** Source index of each entry on the first wheel. */
    private final List<Integer> mFirstIndexes = new ArrayList<>();
    private final List<String> mFirstNames = new ArrayList<>();

    /**
     * @param mode 0 shows every entry of the source (list filters, with "全部"); 1 leaves out the
     *             "全部" entry (forms, where a real choice is needed)
     */
    public WheelDialog(Context context, WheelListDataSource dataSource, OnConfirmBack onConfirmBack,
                       int pCurrent, int cCurrent, int mode) {
        super(context);
        mDataSource = dataSource;
        mOnConfirmBack = onConfirmBack;
        String[] first = dataSource.getFirstLevel();
        for (int i = 0; i < first.length; i++) {
            if (mode == 1 && WheelListDataSource.ALL.equals(first[i])) {
                continue;
            }
            mFirstIndexes.add(i);
            mFirstNames.add(first[i]);
        }
        mThirdWheel.setVisibility(NumberPicker.GONE);
        fill(mFirstWheel, mFirstNames.toArray(new String[mFirstNames.size()]), pCurrent);
        fillSecond(cCurrent);
        mFirstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(0);
            }
        });
        show();
    }

    private void fillSecond(int selected) {
        String[] second = mFirstIndexes.isEmpty() ? new String[0]
                : mDataSource.getSecondLevel(mFirstIndexes.get(mFirstWheel.getValue()));
        fill(mSecondWheel, second, selected);
    }

    @Override
    protected void onConfirm() {
        if (mOnConfirmBack != null) {
            mOnConfirmBack.confirmback(selectedName(mFirstWheel), selectedName(mSecondWheel),
                    mFirstWheel.getValue(), mSecondWheel.getValue());
        }
    }

    public interface OnConfirmBack {
        void confirmback(String mCurrentProviceName, String mCurrentCityName, int pCurrent, int cCurrent);
    }
}
