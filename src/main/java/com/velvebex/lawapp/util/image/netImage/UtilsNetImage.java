package com.velvebex.lawapp.util.image.netImage;

import android.widget.ImageView;

import com.velvebex.lawapp.util.image.PicassoImageLoader;

/**
 * Shows a network picture (an avatar, a cover) in an image view, with the default picture while it
 * loads or when there is no address.
 */
public class UtilsNetImage {

    public static void setNetImageUrl(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        PicassoImageLoader.getInstance(imageView.getContext()).displayImageForAvatar(url, imageView);
    }
}
