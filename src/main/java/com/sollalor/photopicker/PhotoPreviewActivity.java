/*
 * Copies the paths from the intent into mPhotos, shows them in a pager and keeps the activity
 * result set to the current list from the start, so leaving at any point returns it. Delete
 * removes the page at the pager's current index, rebuilds the pages, refreshes the result and the
 * counter, and closes the screen once no photo is left.
 */
package com.sollalor.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * The preview page PhotoPreviewIntent opens: the photos one per page from "current_item"; "删除"
 * removes the shown one. Leaving returns the photos that are left as "preview_result".
 */
public class PhotoPreviewActivity extends Activity {

    private final ArrayList<String> mPhotos = new ArrayList<>();
    private ViewPager mPager;
    private TextView mIndexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.__picker_photo_preview);
        ArrayList<String> photos = getIntent().getStringArrayListExtra("photo_paths");
        if (photos != null) {
            mPhotos.addAll(photos);
        }
        mIndexTv = (TextView) findViewById(R.id.preview_index_tv);
        mPager = (ViewPager) findViewById(R.id.preview_pager);
        // The adapter is set before setCurrentItem so the starting page exists to jump to.
        mPager.setAdapter(new PhotoPagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        mPager.setCurrentItem(getIntent().getIntExtra("current_item", 0), false);
        findViewById(R.id.preview_delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhotos.isEmpty()) {
                    return;
                }
                // getCurrentItem is an int, so this removes by position, not by value.
                mPhotos.remove(mPager.getCurrentItem());
                mPager.getAdapter().notifyDataSetChanged();
                returnPhotos();
                if (mPhotos.isEmpty()) {
                    finish();
                } else {
                    showIndex();
                }
            }
        });
        // Set here so backing out without any deletion still returns the full list as the result.
        returnPhotos();
        showIndex();
    }

    private void returnPhotos() {
        Intent data = new Intent();
        data.putStringArrayListExtra("preview_result", mPhotos);
        setResult(RESULT_OK, data);
    }

    private void showIndex() {
        // The counter is one-based, e.g. the first of 5 photos shows 1/5; it is empty when nothing
        // is left.
        mIndexTv.setText(mPhotos.isEmpty() ? "" : (mPager.getCurrentItem() + 1) + "/" + mPhotos.size());
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view per page; nothing is recycled, and destroyItem takes the view out again.
            ImageView image = new ImageView(PhotoPreviewActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String photo = mPhotos.get(position);
            if (photo.startsWith("http://") || photo.startsWith("https://")) {
                Picasso.with(PhotoPreviewActivity.this).load(photo).into(image);
            } else {
                Picasso.with(PhotoPreviewActivity.this).load(new File(photo)).into(image);
            }
            // The view itself is the page key, which is why isViewFromObject compares identity.
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // pages are rebuilt after a photo is removed
            return POSITION_NONE;
        }
    }
}
