package com.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.velvebex.lawapp.R;

/**
 * Bottom dialog with up to three wheels (NumberPicker) and a cancel / confirm bar; the wheel
 * dialogs of this package fill the wheels from their data source.
 */
abstract class BaseWheelDialog extends Dialog {

    protected final NumberPicker mFirstWheel;
    protected final NumberPicker mSecondWheel;
    protected final NumberPicker mThirdWheel;

    BaseWheelDialog(Context context) {
        super(context, R.style.common_style_dialog);
        setContentView(R.layout.views_dialog_wheel);
        mFirstWheel = (NumberPicker) findViewById(R.id.wheel_first);
        mSecondWheel = (NumberPicker) findViewById(R.id.wheel_second);
        mThirdWheel = (NumberPicker) findViewById(R.id.wheel_third);
        for (NumberPicker wheel : new NumberPicker[]{mFirstWheel, mSecondWheel, mThirdWheel}) {
            wheel.setWrapSelectorWheel(false);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        findViewById(R.id.wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.wheel_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * The confirm button was pressed; the callers' listeners dismiss the dialog themselves.
     */
    protected abstract void onConfirm();

    /**
     * Shows these names on the wheel, with the entry at index selected (kept within range).
     */
    static void fill(NumberPicker wheel, String[] names, int selected) {
        if (names == null || names.length == 0) {
            names = new String[]{""};
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(0, Math.min(selected, names.length - 1)));
    }

    /**
     * The index of name in names, or fallback when name is null or not there.
     */
    static int indexOf(String[] names, String name, int fallback) {
        if (name != null) {
            for (int i = 0; i < names.length; i++) {
                if (name.equals(names[i])) {
                    return i;
                }
            }
        }
        return fallback;
    }

    /**
     * The name the wheel shows at its current position.
     */
    static String selectedName(NumberPicker wheel) {
        String[] names = wheel.getDisplayedValues();
        return names == null ? "" : names[wheel.getValue()];
    }
}
