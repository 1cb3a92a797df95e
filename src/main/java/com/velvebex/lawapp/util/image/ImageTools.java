/*
 * Writes bitmaps to external storage as JPEG and decodes image files downsampled to fit a target
 * size. Both save overloads share one flow: check that storage is mounted, open the target file,
 * compress at quality 100, then recycle the bitmap, so the caller must not draw it afterwards.
 */
package com.velvebex.lawapp.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * Description: 封装好的图片工具文工具<br>
 */

public final class ImageTools {
    /**
     * 保存bitmap到指定目录下的指定文件名(形式是jpg)
     *
     * @param bitmap
     */
    public static void savePhotoToSDCard(Bitmap bitmap, String path, String photoname) {
        // When storage is not mounted, nothing is written and no error reaches the caller.
        if (checkSDCardAvailable()) {
            File photoFile = new File(path, photoname);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                if (bitmap != null) {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                        fileOutputStream.flush();
                        if (bitmap != null) {
                            // Recycling happens only when compress reports success; a failed
                            // compress leaves the bitmap usable and the opened file in place.
                            bitmap.recycle();
                            System.gc();
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while opening or writing deletes the target file so no truncated
                // image remains.
                photoFile.delete();
                e.printStackTrace();
            } finally {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 以完整路径保存到指定路径(形式是jpg)
     *
     * @param bitmap
     */
    public static void savePhotoToSDCard(Bitmap bitmap, String path) {
        if (checkSDCardAvailable()) {
            File photoFile = new File(path);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                if (bitmap != null) {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                        fileOutputStream.flush();
                        if (bitmap != null) {
                            bitmap.recycle();
                            System.gc();
                        }
                    }
                }
            } catch (Exception e) {
                photoFile.delete();
                e.printStackTrace();
            } finally {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 检测sdcard是否可用
     *
     * @return true为可用，否则为不可用
     */
    public static boolean checkSDCardAvailable() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 从指定文件路径转换成一个bitmap<br>
     * 为了避免oom后深复制出来的，比较好用于图片<br>
     *
     * @param path
     * @param w
     * @param h
     * @return
     */
    public static final Bitmap convertToBitmap(String path, int w, int h) {
        Bitmap newbmp = null;
        WeakReference<Bitmap> weak = null;
        boolean canFlag = false;
        try {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;// 8888
            // 只获取图片尺寸，不解码图片内容
            newOpts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight; the pixels
            // are decoded by the second call below.
            BitmapFactory.decodeFile(path, newOpts);

            int width = newOpts.outWidth;
            int height = newOpts.outHeight;

            float scaleWidth = 0.f, scaleHeight = 0.f;
            if (width > w || height > h) {
                // 分别计算宽高的缩放比，取较大者作为采样率
                scaleWidth = ((float) width) / w;
                scaleHeight = ((float) height) / h;
            }
            // Example: a 4000x3000 file with w=h=1000 gives ratios 4.0 and 3.0, so inSampleSize is
            // 4 and the decode is about 1000x750. If the image already fits, both ratios stay 0,
            // which BitmapFactory treats as 1, a full-size decode.
            float scale = Math.max(scaleWidth, scaleHeight);
            // The cast truncates, so a ratio of 2.5 becomes 2 and the result may exceed w or h;
            // BitmapFactory also rounds values that are not powers of two down.
            newOpts.inSampleSize = (int) scale;
            newOpts.inJustDecodeBounds = false;
            Bitmap decoded = BitmapFactory.decodeFile(path, newOpts);
            weak = new WeakReference<Bitmap>(decoded);

            // If the file cannot be decoded, decoded is null and this line throws; the catch then
            // leaves the method returning null.
            newbmp = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
                    decoded.getHeight(), null, true);
        } catch (Exception e) {
            if (canFlag) {
                newbmp.recycle();
                newbmp = null;
                System.gc();
            }
        }
        return newbmp;
    }


}
