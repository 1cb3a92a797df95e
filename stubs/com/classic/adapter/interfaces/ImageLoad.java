// Stand-in for the CommonAdapter library (com.classic.adapter, not served by Maven Central):
// the image loader hook that BaseAdapterHelper.setImageUrl hands its work to.
package com.classic.adapter.interfaces;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the image at imageUrl into imageView. The app supplies the implementation.
 */
public interface ImageLoad {
    void load(Context context, ImageView imageView, String imageUrl);
}
