/*
 * Holds only the nested download listener: a start signal, progress updates, the finished file or
 * an error message.
 */
package me.iwf.photopicker.utils;

import java.io.File;

/**
 * Download callbacks used by ExifUtils.downLoadEverything.
 */
public class KaoLaTask {

    public interface IDownlaodListener {
        void start();

        void upgradeProgress(float progress);

        void onCompleted(File file);

        void error(String message);
    }
}
