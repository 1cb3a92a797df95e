/*
 * Wraps Picasso for the app's image views and for the adapter library's ImageLoad interface.
 * initialize installs a Picasso singleton once. Each loader keeps only an application context, and
 * each load goes through Picasso.with, which returns that singleton. Plain images clear the view
 * on an empty URL, while avatars show R.drawable.default_avatar while loading, on error or with no
 * URL.
 */
package com.velvebex.lawapp.util.image;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.classic.adapter.interfaces.ImageLoad;
import com.squareup.picasso.Picasso;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.common.LawApplication;

/**
 * Image loading with Picasso: network pictures, avatars (with a default picture while loading or
 * when there is none) and drawable resources.
 */
public class PicassoImageLoader implements BaseImageLoaderStrategy, ImageLoad {

    private final Context mContext;

    private PicassoImageLoader(Context context) {
        // Only the application context is kept, so a loader made from an Activity does not hold
        // the Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Sets up the Picasso instance of the app; called once from LawApplication.
     */
    public static void initialize(Application application) {
        try {
            // setSingletonInstance throws IllegalStateException when a singleton already exists,
            // including one that Picasso.with created earlier; ignoring it makes a second
            // initialize harmless.
            Picasso.setSingletonInstance(new Picasso.Builder(application).build());
        } catch (IllegalStateException e) {
            // already set up
        }
    }

    public static PicassoImageLoader newInstance() {
        // Built on the application object, so no caller context is needed.
        return new PicassoImageLoader(LawApplication.getInstance());
    }

    public static PicassoImageLoader getInstance(Context context) {
        return new PicassoImageLoader(context);
    }

    /**
     * 加载网络图片；地址为空时清空图片
     */
    public void displayImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // Picasso rejects an empty path, so an empty URL is handled here by clearing the view.
            imageView.setImageDrawable(null);
            return;
        }
        Picasso.with(mContext).load(url).into(imageView);
    }

    public void displayImage(int resId, ImageView imageView) {
        Picasso.with(mContext).load(resId).into(imageView);
    }

    /**
     * 加载头像；加载中、失败或没有地址时显示默认头像
     */
    public void displayImageForAvatar(String url, ImageView imageView) {
        // An empty URL becomes null, which Picasso accepts and answers by showing the placeholder,
        // where an empty string would throw.
        Picasso.with(mContext)
                .load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .into(imageView);
    }

    public void displayAvatar(String url, ImageView imageView) {
        displayImageForAvatar(url, imageView);
    }

    @Override
    public void load(Context context, ImageView imageView, String imageUrl) {
        // The context argument is not used; the loader's own application context is.
        displayImage(imageUrl, imageView);
    }
}
