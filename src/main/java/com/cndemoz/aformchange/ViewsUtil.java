/*
 * Walks the window's view tree depth first from the decor view, collecting every TextView
 * (subclasses included) in child order; getAllEditTexts filters the result of that same walk down
 * to EditTexts.
 */
package com.cndemoz.aformchange;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the text views of an activity's window, in layout order.
 */
public class ViewsUtil {

    /**
     * 界面上所有的 EditText
     */
    public static List<EditText> getAllEditTexts(Activity activity) {
        List<EditText> result = new ArrayList<>();
        for (TextView tv : getAllTextViews(activity)) {
            if (tv instanceof EditText) {
                result.add((EditText) tv);
            }
        }
        return result;
    }

    /**
     * 界面上所有的 TextView（含 EditText、Button 等子类）
     */
    public static List<TextView> getAllTextViews(Activity activity) {
        List<TextView> result = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), result);
        return result;
    }

    private static void collect(View view, List<TextView> result) {
        // A TextView is taken as a leaf; only ViewGroups are descended into.
        if (view instanceof TextView) {
            result.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), result);
            }
        }
    }
}
