/*
 * Static helpers for image files: one downloads a URL into a file while reporting to a listener,
 * the other overwrites camera, time and GPS EXIF tags in a local file. downLoadEverything issues a
 * GET and writes the body only for status 200. It reports start, progress, completion or error to
 * the optional listener, and returns null on any other outcome. clearSensitiveInfo rewrites the
 * given file in place.
 */
package me.iwf.photopicker.utils;

import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ExifUtils {
    public static File downLoadEverything(String url, File dir, String filename, KaoLaTask.IDownlaodListener mDownListener) {

        InputStream is = null;
        try {
            URL uri = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);//设置超时时间
            // Both timeouts are five seconds; a timeout raises an IOException, caught below, which
            // ends in the error callback.
            connection.connect();
            if (connection.getResponseCode() == 200) {
                is = connection.getInputStream();
                // If mkdirs fails, opening the output stream below throws FileNotFoundException,
                // an IOException, which leads to the error path.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, filename);
                // A file already present is returned as complete without reading the body, so a
                // name reused for different content keeps the old file.
                if (file.exists()) {
                    if (mDownListener != null)
                        mDownListener.onCompleted(file);
                    return file;
                }
                FileOutputStream fos = new FileOutputStream(file);
                // done is set only after the whole body is written; otherwise the finally block
                // deletes the partial file, so a later call does not find a truncated file and
                // return it.
                boolean done = false;
                try {
                    byte[] buff = new byte[256];

                    int c;
                    int line = 0;
                    int length = connection.getContentLength();
                    if (mDownListener != null)
                        mDownListener.start();
                    while ((c = is.read(buff)) != -1) {
                        line = line + c;
                        // Percentage of bytes received, rounded half-up to two places: 1 byte of 3
                        // gives 33.333, then 33.33. Without a Content-Length header the length is
                        // -1, so the values come out negative.
                        double d = (100.0 * line / length);
                        BigDecimal bg = new BigDecimal(d);
                        float index = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        if (mDownListener != null)
                            mDownListener.upgradeProgress(index);
                        fos.write(buff, 0, c);
                        fos.flush();
                    }
                    done = true;
                } finally {
                    try {
                        fos.close();
                    } finally {
                        if (!done)
                            file.delete();
                    }
                }
                if (mDownListener != null) {
                    Log.w("hello", "下载成功！");
                    mDownListener.onCompleted(file);
                }
                return file;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing here covers every path, including the early return of an existing file.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // reached on a non-200 response or a failed request
        Log.e("HttpUtils", "请求失败");
        // The listener gets the same error text for a bad status and for an exception, so it
        // cannot tell them apart.
        if (mDownListener != null)
            mDownListener.error("监听失败");
        return null;
    }
    public static void clearSensitiveInfo(String filePath) {
        try {
            // Each listed tag is overwritten with the string 0, and saveAttributes rewrites the
            // file; an IOException from opening or saving is only printed, and the caller gets no
            // signal.
            ExifInterface mExifInterface=new ExifInterface(filePath);
            mExifInterface.setAttribute(ExifInterface.TAG_DATETIME,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_MAKE,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_MODEL,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_F_NUMBER,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_SUBSEC_TIME,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIG,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_SUBSEC_TIME_DIG,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_GPS_DATESTAMP,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_WHITE_BALANCE,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_FOCAL_LENGTH,"0");
            mExifInterface.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD,"0");
            mExifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
