package me.iwf.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sollalor.photopicker.PhotoPickerSelectView;

/**
 * The photo grid under its older library name: the same view as PhotoPickerSelectView
 * (init(activity, action, photos), onActivityResult, getPhotos).
 */
public class MultiPickResultView extends PhotoPickerSelectView {

    public MultiPickResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
