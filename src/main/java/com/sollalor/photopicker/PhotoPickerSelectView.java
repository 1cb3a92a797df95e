/*
 * Keeps the photo list in mPhotos and draws it through an adapter that may append an add cell.
 * Nothing responds to taps until init supplies the host activity and the mode. Taps go to
 * PhotoPickUtils to open the preview, the camera or the picker; their results come back through
 * onActivityResult, which changes mPhotos and refreshes the grid, in select mode only.
 */
package com.sollalor.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of photos, sized to all its rows so it can sit in a ScrollView. With ACTION_SELECT the
 * last cell adds photos (camera or picker page) and a tap on a photo opens the preview page,
 * which can remove photos; with ACTION_ONLY_SHOW the photos (local paths or http URLs) are only
 * shown. The host activity passes its onActivityResult here.
 */
public class PhotoPickerSelectView extends GridView {

    private static final int ACTION_SELECT = 1;
    private static final int ACTION_ONLY_SHOW = 2;

    /**
     * Cap on photos kept; reaching it also hides the add cell.
     */
    private static final int MAX_PHOTOS = 9;
    private static final int COLUMNS = 4;

    private final ArrayList<String> mPhotos = new ArrayList<>();
    private final PhotoAdapter mAdapter = new PhotoAdapter();
    private Activity mActivity;
    private int mAction = ACTION_SELECT;

    public PhotoPickerSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four density-independent pixels, e.g. 12 px at density 3.
        int spacing = (int) (4 * getResources().getDisplayMetrics().density);
        setNumColumns(COLUMNS);
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setAdapter(mAdapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before init are ignored.
                if (mActivity == null) {
                    return;
                }
                // Positions below the photo count are photos; the one after them is the add cell.
                if (position < mPhotos.size()) {
                    PhotoPickUtils.startPreview(mActivity, position, mPhotos);
                } else {
                    PhotoPickUtils.showSelectWindow(PhotoPickerSelectView.this, mActivity,
                            new PhotoPickUtils.SelectWindowOnclick() {
                                @Override
                                public void onCamera() {
                                    PhotoPickUtils.startCamera(mActivity);
                                }

                                @Override
                                public void onPhoto() {
                                    PhotoPickUtils.startPick(mActivity, mPhotos, MAX_PHOTOS);
                                }
                            });
                }
            }
        });
    }

    /**
     * @param action 1 (ACTION_SELECT) or 2 (ACTION_ONLY_SHOW)
     * @param photos photos to start with, may be null
     */
    public void init(Activity activity, int action, ArrayList<String> photos) {
        mActivity = activity;
        mAction = action;
        mPhotos.clear();
        if (photos != null) {
            mPhotos.addAll(photos);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list, which later picks and previews change in place.
     */
    public ArrayList<String> getPhotos() {
        return mPhotos;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In show-only mode every result is ignored.
        if (mAction != ACTION_SELECT) {
            return;
        }
        PhotoPickUtils.onActivityResult(requestCode, resultCode, data, new PhotoPickUtils.PickHandler() {
            @Override
            public void onPickSuccess(ArrayList<String> paths, boolean isCamera) {
                // Camera results are appended to the current photos.
                if (!isCamera) {
                    // The picker page returns the whole selection, the earlier photos included.
                    mPhotos.clear();
                }
                if (paths != null) {
                    for (String path : paths) {
                        // Null paths are skipped and adding stops at MAX_PHOTOS: with 7 photos, a
                        // camera result of 3 paths keeps 2.
                        if (path != null && mPhotos.size() < MAX_PHOTOS) {
                            mPhotos.add(path);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPickFail(String reason) {
                Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPickCancle() {
            }

            @Override
            public void onPreviewBack(ArrayList<String> paths) {
                // The preview returns the photos left after removals, so the list is replaced
                // whole.
                mPhotos.clear();
                if (paths != null) {
                    mPhotos.addAll(paths);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a measure spec can hold; AT_MOST with it lets
        // the grid measure every row instead of a scrolling window.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private class PhotoAdapter extends BaseAdapter {

        private boolean showsAddCell() {
            // 3 photos in select mode give 4 cells; 9 photos give 9 and no add cell.
            return mAction == ACTION_SELECT && mPhotos.size() < MAX_PHOTOS;
        }

        @Override
        public int getCount() {
            return mPhotos.size() + (showsAddCell() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position < mPhotos.size() ? mPhotos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 for photo cells and 1 for the add cell, so the grid only hands back a
            // recycled view of the matching kind.
            return position < mPhotos.size() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Using the column width as the height makes cells square; before the first layout it
            // is 0, so the cell wraps its content.
            int side = getColumnWidth() > 0 ? getColumnWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (position >= mPhotos.size()) {
                TextView add = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                add.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
                add.setGravity(Gravity.CENTER);
                add.setText("+ 添加");
                add.setTextColor(Color.DKGRAY);
                add.setBackgroundColor(0xFFEEEEEE);
                return add;
            }
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFDDDDDD);
            String photo = mPhotos.get(position);
            if (photo.startsWith("http://") || photo.startsWith("https://")) {
                Picasso.with(getContext()).load(photo).fit().centerCrop().into(image);
            } else {
                Picasso.with(getContext()).load(new File(photo)).fit().centerCrop().into(image);
            }
            return image;
        }
    }
}
