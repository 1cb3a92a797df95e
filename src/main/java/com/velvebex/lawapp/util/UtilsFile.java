/*
 * File helpers for contract documents kept under a fixed folder on external storage: they check
 * names and suffixes, build paths and Uris from a bare file name, read, size, create and delete
 * files, download PDFs and upload a photo. Every path built from a bare name starts with
 * FILE_SAVE_FOLDER_PATH_ADD, so isExistsOfFileName and fileNameToTempFileUri point into the same
 * folder. Downloads are xUtils GET requests whose RequestParams carry the save path.
 * downloadFilePdf handles the progress dialog, toasts and cleanup itself, while downloadFile
 * leaves every callback to the caller. The helpers that touch the file system catch exceptions and
 * return null, false or 0, or only log, instead of throwing.
 */
package com.velvebex.lawapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvebex.lawapp.bean.entity.UploadFileEntity;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;
import com.velvebex.lawapp.widget.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UtilsFile {

    public static final String FILE_SAVE_FOLDER_PATH = Environment.getExternalStorageDirectory().getPath() + "/lawapp/pdf";
    /**
     * Adds the separator so a bare name can be appended directly: for example, "a.pdf" becomes
     * FILE_SAVE_FOLDER_PATH + "/a.pdf".
     */
    public static final String FILE_SAVE_FOLDER_PATH_ADD = FILE_SAVE_FOLDER_PATH + "/";
    /**
     * A fixed name inside the save folder, so all code using the temporary annotation file shares
     * this one path.
     */
    public static final String FILE_SAVE_TEMP_PATH = FILE_SAVE_FOLDER_PATH_ADD + "temp_annotation.pdf";
    /**
     * Request code passed to startActivityForResult in openFileManager; the activity's result
     * handler must compare against this same value to recognise the returned file.
     */
    public static final int FILE_MANAGER_RESULT_CODE = 601;


    /**
     * Declared without an access modifier, so it is package-private; only code in this package can
     * implement it and supply the callback that downloadFilePdf needs.
     */
    interface FileCall {
        void onFileCall();
    }

    /**
     * 判断文件的类型是不是文件类型（contractListName必须带后缀）
     *
     * @param contractListName
     * @return
     */
    public static boolean isUploadFileMimeType(String contractListName) {
        // The check looks at the raw ending, is case-sensitive and needs no dot: "a.pdf" and
        // "a.docx" pass, "a.PDF" fails, and "apdf" passes.
        if (contractListName == null ||
                contractListName.isEmpty() ||
                !(contractListName.endsWith("docx") || contractListName.endsWith("doc") || contractListName.endsWith("pdf"))) {
            //文件不支持的类型 或者 文件名字为空
            return false;
        } else {
            return true;
        }
    }

    /**
     * 打开文件管理器
     *
     * @param activity
     */
    public static void openFileManager(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is offered, and only openable items are listed; the chosen item comes back
        // to the activity's result handler tagged with FILE_MANAGER_RESULT_CODE.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, FILE_MANAGER_RESULT_CODE);
    }

    /**
     * 去掉文件名的后缀
     *
     * @param fileName
     * @return 不带后缀的文件名
     */
    public static String fileNameToName(String fileName) {
        // Both null and empty names give null, not an empty string.
        if (fileName == null || fileName.isEmpty()) {
            return null;
        } else {
            // Only the last suffix is removed, so "contract.v2.pdf" yields "contract.v2"; a name
            // without a dot stays as it is.
            int index = fileName.lastIndexOf(".");
            return index < 0 ? fileName : fileName.substring(0, index);
        }
    }

    /**
     * 读取文件为字节数组
     *
     * @param filePath
     * @return 失败返回null
     */
    public static byte[] fileToBytes(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        try {
            File file = new File(filePath);
            // Copies through a 1024-byte buffer until read returns -1, so the whole file ends up
            // in memory as one array.
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据文件名称得到保存目录下的Uri
     */
    public static Uri fileNameToTempFileUri(String fileName) {
        try {
            // The name is appended to the save folder and the string is parsed as it is; for
            // example, "a.pdf" gives a Uri for FILE_SAVE_FOLDER_PATH_ADD + "a.pdf". Any exception
            // is logged and null is returned.
            return Uri.parse(FILE_SAVE_FOLDER_PATH_ADD + fileName);
        } catch (Exception e) {
            L.e(e.getMessage());
            return null;
        }
    }

    /**
     * 根据文件名称判断文件是否存在
     */
    public static boolean isExistsOfFileName(String filePathByConstract) {
        // The argument is a name relative to the save folder, not a full path.
        String filePath = UtilsFile.FILE_SAVE_FOLDER_PATH_ADD + filePathByConstract;
        return isExistsOfFilePath(filePath);
    }

    /**
     * 根据文件路径判断文件是否存在
     *
     * @param filePath
     * @return 存在true  不存在false
     */
    public static boolean isExistsOfFilePath(String filePath) {
        // An empty path and an exception are both reported as "does not exist".
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File f = new File(filePath);
                if (f.exists()) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 删除指定文件
     *
     * @param :地址
     */
    public static void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                // A missing file is not an error, and the boolean result of delete() is not
                // checked.
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                L.e(e.getMessage());
            }
        }
    }

    /**
     * 下载pdf文件
     *
     * @param pathUrl：下载地址
     * @param fileName：文件保存路径
     * @param fileCall:回调函数        如果确定存在使用isExistsOfFileName 或isExistsOfFilePath来判断文件是否存在
     */
    public static void downloadFilePdf(final Activity activity, String pathUrl, final String fileName, final FileCall fileCall) {
        // A null activity ends the call without any toast, because the toasts and progress dialog
        // below all need it.
        if (activity == null) {
            return;
        }
        // Only URLs that start with "http" are fetched, which also admits "https"; anything else,
        // including null or empty, shows an address-error toast.
        if (!TextUtils.isEmpty(pathUrl) && pathUrl.startsWith("http")) {
            RequestParams params = new RequestParams(pathUrl);
            // fileName is the full save path given to RequestParams, not a bare name; onError
            // deletes this same path.
            params.setSaveFilePath(fileName);
            L.e("下载地址" + pathUrl);
            x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onWaiting() {
                }

                @Override
                public void onStarted() {
                    L.e("开始下载");
                    // The progress dialog opened here is dismissed in onSuccess, onError and
                    // onCancelled and again in onFinished, so each way the download can end closes
                    // it.
                    CommonUtils.showProgressDialog(activity, "下载中，请稍后");
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    L.e("下载中");
                }

                @Override
                public void onSuccess(File result) {
                    L.e("下载成功");
                    Toast.makeText(activity, "下载成功", Toast.LENGTH_SHORT).show();
                    CommonUtils.dismissProgressDialog();
                    // fileCall runs only on success and is called without a null check, so every
                    // caller must supply one.
                    fileCall.onFileCall();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    L.e("下载失败");
                    Toast.makeText(activity, "下载失败，请检查网络和SD卡", Toast.LENGTH_SHORT).show();
                    // Removes any partial file written at the save path, so a later
                    // isExistsOfFilePath check does not report it as present.
                    deleteFile(fileName);
                    CommonUtils.dismissProgressDialog();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    L.e("下载取消");
                    CommonUtils.dismissProgressDialog();
                }

                @Override
                public void onFinished() {
                    L.e("下载onFinished");
                    CommonUtils.dismissProgressDialog();
                }
            });
        } else {
            ToastUtils.showShort(activity, "下载地址错误");
        }
    }

    public static void uploadPhoto(String path, NetListener<String> netListener, final Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 2 halves both width and height: for example, 4000x3000 decodes to
        // 2000x1500, a quarter of the pixels.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile gives null for a file it cannot decode; in that case only a toast is shown
        // and nothing is uploaded.
        if (bitmap == null) {
            ToastUtils.showShort(context, "图片解码失败，请重试");
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The image is re-encoded as JPEG at quality 80 whatever the source format, and these
            // bytes, not the file on disk, are what gets uploaded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            List<UploadFileEntity> uploadFileList = new ArrayList<>();

            // The entry keeps the original path alongside the compressed bytes, and the list
            // always holds exactly this one entry.
            UploadFileEntity uploadFile = new UploadFileEntity(path);
            uploadFile.setFileByte(bos.toByteArray());
            uploadFileList.add(uploadFile);

            LawApi.uploadFile(uploadFileList, netListener);
        }
    }

    /**
     * 据文件路径获取文件大小
     *
     * @param filePath
     * @return
     */
    public static long getFileSize(String filePath) {
        long size = 0;
        try {
            File file = new File(filePath);
            if (file != null && file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                // The available() count of a freshly opened stream is returned as the size; 0 is
                // returned when the file is missing or any step throws.
                size = fis.available();
                fis.close();
            } else {
                L.e("获取文件大小", "文件不存在!");
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
        return size;
    }

    /**
     * 判断文件存不存在，如果不存在创建文件夹
     *
     * @param filePath
     * @return true文件已经存在，或者创建成功   FALSE失败
     */
    public static boolean isExistsOrCreateFileOfPath(String filePath) {
        try {
            File pdfFile = new File(filePath);
            // When the parent folder is missing, a successful mkdirs returns true without reaching
            // createNewFile. A path with no parent folder makes getParentFile() return null, which
            // lands in the catch and returns false.
            if (!pdfFile.getParentFile().exists()) {
                if (!pdfFile.getParentFile().mkdirs()) {
                    L.e("文件夹创建失败" + filePath);
                } else {
                    return true;
                }
            } else {
                if (!pdfFile.exists()) {
                    if (pdfFile.createNewFile()) {
                        L.e("文件创建成功" + filePath);
                        return true;
                    } else {
                        L.e("文件创建失败");
                    }
                } else {
                    // An existing file counts as success.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("文件创建失败异常:" + e.getMessage());
        }
        return false;
    }

    /**
     * @param activity
     * @param url          下载地址
     * @param filePath     文件保存路径
     * @param fileCallBack
     */
    public static void downloadFile(Activity activity, String url, String filePath, Callback.ProgressCallback<File> fileCallBack) {
        // Only a closed network is checked here; URL validation and all progress, success and
        // error handling are left to fileCallBack.
        if (!NetworkUtils.isOpen(activity)) {
            ToastUtils.showShort(activity, "网络没有开启，请开启网络后重试");
            L.e("网络没有开启");
            return;
        }
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(filePath);
        x.http().get(params, fileCallBack);
    }

}
