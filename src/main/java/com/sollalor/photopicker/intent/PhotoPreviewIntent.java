package com.sollalor.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the photo preview page. The page returns the paths left after the user removed some as
 * the string list extra "preview_result".
 */
public class PhotoPreviewIntent extends Intent {

    private static final String PREVIEW_ACTIVITY = "com.sollalor.photopicker.PhotoPreviewActivity";
    private static final String EXTRA_CURRENT_ITEM = "current_item";
    private static final String EXTRA_PHOTO_PATHS = "photo_paths";

    public PhotoPreviewIntent(Context context) {
        setClassName(context, PREVIEW_ACTIVITY);
    }

    public void setCurrentItem(int currentItem) {
        putExtra(EXTRA_CURRENT_ITEM, currentItem);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(EXTRA_PHOTO_PATHS, paths);
    }
}
