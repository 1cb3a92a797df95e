/*
 * Turns a content Uri into a file-system path string, or null when it cannot. getAbsolutePath
 * first handles documents-provider Uris by their authority (external storage, downloads, media),
 * then plain content Uris, then file Uris. Every content lookup goes through getDataColumn, which
 * queries the Uri for the single MediaStore data column and reads it from the first row.
 */
package com.velvebex.lawapp.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Resolves a content Uri (including the documents Uris of the system picker) to a file path.
 */
public class AbsolutePathUtil {

    /**
     * @return 文件的绝对路径；无法解析时为 null
     */
    public static String getAbsolutePath(Activity context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris carry an id whose shape depends on the provider, so they are split by
        // authority before the generic content check. That check would otherwise query the
        // document Uri as it stands.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // External storage ids look like "volume:relative/path", and only the primary
                // volume is mapped. For example, "primary:Download/a.pdf" gives the external
                // storage directory plus "/Download/a.pdf"; any other volume falls through to
                // null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The downloads id is taken as a numeric row id and appended to the public
                    // downloads Uri. A non-numeric id throws NumberFormatException and gives null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids look like "type:rowId". For example, "image:42" selects the images
                // table and queries _id=42, while an id with nothing after the colon queries with
                // an empty id.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
            return null;
        }
        // Content Uris outside the documents providers are queried directly for the data column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns null when the query gives no cursor, no rows, no such column, or throws. The cursor
     * is closed in finally on every one of these paths.
     */
    static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
