package com.sollalor.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.sollalor.photopicker.SelectModel;

import java.util.ArrayList;

/**
 * Opens the photo picker page. The page returns the chosen paths as the string list extra
 * "select_result".
 */
public class PhotoPickerIntent extends Intent {

    private static final String PICKER_ACTIVITY = "com.sollalor.photopicker.PhotoPickerActivity";
    private static final String EXTRA_SELECT_MODEL = "select_model";
    private static final String EXTRA_SHOW_CAMERA = "show_camera";
    private static final String EXTRA_MAX_TOTAL = "max_total";
    private static final String EXTRA_SELECTED_PATHS = "selected_paths";

    public PhotoPickerIntent(Context context) {
        setClassName(context, PICKER_ACTIVITY);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(EXTRA_SELECT_MODEL, model);
    }

    public void setShowCarema(boolean showCamera) {
        putExtra(EXTRA_SHOW_CAMERA, showCamera);
    }

    public void setMaxTotal(int total) {
        putExtra(EXTRA_MAX_TOTAL, total);
    }

    /**
     * Paths already chosen, shown as chosen on the page.
     */
    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra(EXTRA_SELECTED_PATHS, paths);
    }
}
