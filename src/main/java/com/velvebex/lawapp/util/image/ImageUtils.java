package com.velvebex.lawapp.util.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.velvebex.lawapp.util.AbsolutePathUtil;

/**
 * Picking pictures from the system gallery and resolving their Uris to file paths.
 */
public class ImageUtils {

    /**
     * 从系统相册选图的请求码，结果在 onActivityResult(3, ...) 返回
     */
    private static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 3;

    /**
     * 打开系统相册
     */
    public static void openSystemGallery(Activity activity) {
        // ACTION_PICK on the external images collection asks the user to choose an item from it.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType sets data and type together, because setType alone would clear the data
        // set by the constructor.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYSDCARD);
    }

    /**
     * 相册返回的 Uri 对应的图片路径；无法解析时为 null
     */
    public static String getSystemGalleryPicPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Cheapest way first, since a file Uri needs no lookup.
        String path = getAbsolutePathFromNoStandardUri(uri);
        if (TextUtils.isEmpty(path)) {
            path = queryImagePath(context, uri);
        }
        // Last resort for Uris that the media store query cannot resolve; it needs an Activity, so
        // other contexts stop here.
        if (TextUtils.isEmpty(path) && context instanceof Activity) {
            path = AbsolutePathUtil.getAbsolutePath((Activity) context, uri);
        }
        return path;
    }

    /**
     * file:// 形式的 Uri 直接取路径；其他形式返回 null
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        if (uri == null || !"file".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        return Uri.decode(uri.getPath());
    }

    /**
     * 通过媒体库查询图片路径
     */
    public static String getAbsoluteImagePath(Activity context, Uri uri) {
        return queryImagePath(context, uri);
    }

    private static String queryImagePath(Context context, Uri uri) {
        if (uri == null || !"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // A provider may lack the DATA column; a negative index gives null instead of an
                // exception.
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            // A failing query is printed and the method falls through to return null.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the return from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
