/*
 * Feeds the banner view one ImageView per page from a list of images, looping over them unless
 * built as single-picture. getCount reports Integer.MAX_VALUE, and getPositionForIndicator folds
 * any page position back onto the list by remainder; getItem reads the image at that folded index.
 * A page with an image URL loads it through PicassoImageLoader and, on tap, opens
 * ShowHomePageActivity with that URL as the articleUrl extra; a page without one shows a fallback
 * drawable.
 */
package com.velvebex.lawapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.VersionBean;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.image.PicassoImageLoader;

import in.srain.cube.views.banner.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderBannerAdapter extends BannerAdapter {
    List<VersionBean.OverImage> mOverImageList = new ArrayList<>();
    Context mContext = null;
    private boolean isOnlyOnePicture = true;
    /**
     * -1 means no custom fallback was given, so getView uses R.drawable.default_banner.
     */
    private int mDefaultImg = -1;

    public SliderBannerAdapter(List<VersionBean.OverImage> overImageList, Context context, boolean isOnlyOnePicture) {
        this.isOnlyOnePicture = isOnlyOnePicture;
        mOverImageList = overImageList;
        mContext = context;
    }

    public SliderBannerAdapter(List<VersionBean.OverImage> overImageList, Context context, boolean isOnlyOnePicture,int defaultImg) {
        this.isOnlyOnePicture = isOnlyOnePicture;
        mOverImageList = overImageList;
        mContext = context;
        mDefaultImg = defaultImg;
    }

    public void setOverImageList(List<VersionBean.OverImage> imageList) {
        mOverImageList = imageList;
    }

    /**
     * Returns null only for an empty list; otherwise the page position is folded first, so any
     * large position is valid.
     */
    public VersionBean.OverImage getItem(int position) {
        return mOverImageList.size() == 0 ? null
                : (mOverImageList.get(getPositionForIndicator(position)));
    }

    @Override
    public int getPositionForIndicator(int position) {
        // Example with three images: page 7 gives 7 % 3 = 1, the second image; with zero or one
        // image every page maps to 0.
        return (mOverImageList.size() == 0 || mOverImageList.size() == 1) ? 0
                : (position % mOverImageList.size());
    }

    @Override
    public View getView(LayoutInflater inflater, int position) {
        ImageView imageView = (ImageView) inflater.inflate(
                R.layout.slider_banner_item, null);
        VersionBean.OverImage entity = getItem(position);

        if (entity != null && !TextUtils.isEmpty(entity.getIMAGE_URL())) {
            imageView.setAdjustViewBounds(false);
            // The URL is kept on the view, so the click handler reads it back through v.getTag()
            // rather than from entity.
            imageView.setTag(entity.getIMAGE_URL());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UtilsAntiShake.isDoubleClick()) {
                        Intent intent = new Intent(mContext, ShowHomePageActivity.class);
                        intent.putExtra("articleUrl", (String) v.getTag());
                        mContext.startActivity(intent);
                    }
                }
            });

            PicassoImageLoader.newInstance().displayImage(entity.getIMAGE_URL(), imageView);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            if (mDefaultImg == -1){
                PicassoImageLoader.newInstance().displayImage(R.drawable.default_banner, imageView);
            }else{
                PicassoImageLoader.newInstance().displayImage(mDefaultImg, imageView);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return imageView;
    }

    @Override
    public int getCount() {
        // With isOnlyOnePicture the banner has a single page, position 0, so only the first image
        // is shown even if the list holds more.
        return isOnlyOnePicture ? 1 : Integer.MAX_VALUE;
    }

}
