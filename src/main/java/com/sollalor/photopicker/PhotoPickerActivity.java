/*
 * Builds the photo list once in onCreate, from the media store or, failing that, from a scan of
 * the camera and pictures folders, and shows it in a grid whose cells are redrawn from mPhotos and
 * mSelected after each tap. mSelected keeps tap order and is what the done button returns; the
 * button's label shows the count against the limit. Paths passed in as already chosen stay
 * tickable even when the search did not find them.
 */
package com.sollalor.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The picker page PhotoPickerIntent opens: the device's photos in a grid, newest first; a tap
 * ticks or unticks one (up to "max_total"); "完成" returns the ticked paths as "select_result".
 */
public class PhotoPickerActivity extends Activity {

    /**
     * Grid order; a grid position is an index into this list.
     */
    private final List<String> mPhotos = new ArrayList<>();
    /**
     * Paths in the order they were ticked; the done button returns this list as it stands.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxTotal;
    private Button mDoneBtn;
    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.__picker_photo_pick);
        // Defaults to 9 when the caller set no limit.
        mMaxTotal = getIntent().getIntExtra("max_total", 9);
        ArrayList<String> selected = getIntent().getStringArrayListExtra("selected_paths");
        if (selected != null) {
            mSelected.addAll(selected);
        }
        mPhotos.addAll(findPhotos());
        // Each chosen path the search missed goes to the front so it can still be unticked;
        // prepending one by one reverses them, so missing a then b end up as b, a, then the found
        // photos.
        for (String path : mSelected) {
            if (!mPhotos.contains(path)) {
                mPhotos.add(0, path);
            }
        }
        findViewById(R.id.picker_empty_tv).setVisibility(mPhotos.isEmpty() ? View.VISIBLE : View.GONE);
        mDoneBtn = (Button) findViewById(R.id.picker_done_btn);
        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra("select_result", mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.picker_grid);
        mAdapter = new PhotoAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mPhotos.get(position);
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mSelected.size() >= mMaxTotal) {
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + mMaxTotal + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    mSelected.add(path);
                }
                // Both run on every tap, a refused one included, so the label and the marks are
                // always redrawn.
                showCount();
                mAdapter.notifyDataSetChanged();
            }
        });
        showCount();
    }

    private void showCount() {
        // With 3 ticked and a limit of 9 the label reads 完成(3/9).
        mDoneBtn.setText("完成(" + mSelected.size() + "/" + mMaxTotal + ")");
    }

    /** The photos the media store knows, else the image files in the camera and pictures folders. */
    private List<String> findPhotos() {
        List<String> out = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the file path column is read, newest addition first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path or whose file no longer exists are dropped.
                if (path != null && new File(path).isFile()) {
                    out.add(path);
                }
            }
        } catch (RuntimeException e) {
            // no media store here: the folders below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The folder scan runs when the query threw, returned no rows, or none of its files exist.
        if (out.isEmpty()) {
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
            // Newest modification time first, matching the media store's order.
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File f : files) {
                out.add(f.getAbsolutePath());
            }
        }
        return out;
    }

    private static void collect(File dir, List<File> into) {
        // listFiles returns null for a missing or unreadable folder, which ends this branch.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Lowercased so ".JPG" matches; the extension is the text from the last dot, so
            // "a.tar.png" yields ".png" and a name with no dot yields "" and is skipped.
            // Directories are recursed whatever their name.
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f, into);
            } else if (Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".webp").contains(
                    name.contains(".") ? name.substring(name.lastIndexOf('.')) : "")) {
                into.add(f);
            }
        }
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell was built below with the image at child 0 and the mark at child 1;
            // the binding further down depends on that order.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(PhotoPickerActivity.this);
                // Height is a third of the screen width, e.g. 360 px on a 1080 px wide screen.
                int side = getResources().getDisplayMetrics().widthPixels / 3;
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
                ImageView image = new ImageView(PhotoPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(PhotoPickerActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setPadding(8, 4, 8, 4);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            }
            String path = mPhotos.get(position);
            Picasso.with(PhotoPickerActivity.this).load(new File(path)).fit().centerCrop().into((ImageView) cell.getChildAt(0));
            boolean ticked = mSelected.contains(path);
            TextView mark = (TextView) cell.getChildAt(1);
            // Text and background are both set on every bind because a recycled cell still carries
            // the previous photo's mark.
            mark.setText(ticked ? "已选" : "");
            mark.setBackgroundColor(ticked ? 0xFF3B93FB : Color.TRANSPARENT);
            return cell;
        }
    }
}
