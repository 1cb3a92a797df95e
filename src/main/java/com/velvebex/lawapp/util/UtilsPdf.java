/*
 * Builds a PDF from image files on a background thread, one image per page, each image rotated by
 * its EXIF orientation and centered on the default page size. The result goes back to the caller's
 * Handler as PDF_SAVE_RESULT messages. The class also starts the native PDF SDK through a lazily
 * created holder, and wraps two server calls. One asks the server to convert a Word document by
 * vid and shows a retry-or-back dialog when that fails. The other fetches a PDF authorization key.
 * Results reach callers through the two callback interfaces.
 */
package com.velvebex.lawapp.util;

import android.app.Activity;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.bean.json.common.Doc2pdfJsonV2;
import com.velvebex.lawapp.bean.json.common.PdfKeyJsonV2;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.velvebex.lawapp.widget.CommonDialog;
import com.velvebex.lawapp.widget.L;
import com.foxit.sdk.common.Library;
import com.foxit.sdk.common.PDFException;
import com.google.gson.Gson;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *images转pdf
 */

public class UtilsPdf {
    /**
     * Success and failure both use this as Message.what; a failure message carries the int
     * "PDF_SAVE_FAIL" in its data Bundle, while a success message has no data, so the handler must
     * check the Bundle to tell them apart.
     */
    public static final int PDF_SAVE_RESULT = 201;

    /**
     * Fixed output file for startImgToPdf; each run writes over the previous result.
     */
    public static final String FILE_SAVE_TEMP_PATH = UtilsFile.FILE_SAVE_FOLDER_PATH_ADD + "temp_image.pdf";
    public static final String FILE_SAVE_PDF_PATH = UtilsFile.FILE_SAVE_FOLDER_PATH_ADD + "temp_pdf.pdf";

    public static final int PDF_SAVE_FAIL = 400;


    /**
     * 图片转pdf
     *
     * @param imagePath 传入图片地址集合
     * @param handler
     */
    public static void startImgToPdf(final List<String> imagePath,
                                     final Handler handler) {
        // The PDF is written on a new thread, and the result comes back only through the handler.
        // An exception inside the try is logged and reported to the handler as a failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Created before the try so the finally block can still close it after an early
                // return or an exception.
                Document document = new Document();
                FileOutputStream fileOutputStream = null;
                try {
                    //创建一个存放临时pdf的文件
                    if (!UtilsFile.isExistsOrCreateFileOfPath(FILE_SAVE_TEMP_PATH)) {
                        sendSaveFailure(handler);
                        return;
                    }
                    fileOutputStream = new FileOutputStream(FILE_SAVE_TEMP_PATH);
                    // The writer must be bound to the document before open(); strict image
                    // sequence keeps images in the given order instead of deferring one that does
                    // not fit the space left on the page.
                    PdfWriter writer = PdfWriter.getInstance(document, fileOutputStream);
                    writer.setStrictImageSequence(true);
                    document.open();

                    // Every path is loaded and scaled before any page is written; a path that
                    // fails to load becomes a null entry in this list.
                    List<Image> result = getITextImageList(imagePath);
                    UtilsPdf.imagesAddDoc(result, document);

                    // Closing the document finishes the PDF into the stream; the finally block
                    // then sees isOpen() false and does not close it again.
                    document.close();
                    fileOutputStream.close();
                    fileOutputStream.flush();
                    writer.close();
                    handler.sendEmptyMessage(PDF_SAVE_RESULT);
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("startImgToPdf异常错误:" + e.getMessage());
                    sendSaveFailure(handler);
                } finally {
                    try {
                        // Closes whatever is still open after an early return or an exception;
                        // errors here are swallowed so they cannot replace the result already sent
                        // to the handler.
                        if (document.isOpen()) {
                            document.close();
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }

    /**
     * Tells the handler the PDF was not written: PDF_SAVE_RESULT with PDF_SAVE_FAIL in its data.
     */
    private static void sendSaveFailure(Handler handler) {
        Message temp = new Message();
        Bundle bf = new Bundle();
        bf.putInt("PDF_SAVE_FAIL", PDF_SAVE_FAIL);
        temp.setData(bf);
        temp.what = PDF_SAVE_RESULT;
        handler.sendMessage(temp);
    }

    /**
     * 读取图片角度
     *
     * @param picPath 图片路径
     * @return
     */
    public static int readImgDegree(String picPath) {
        // Stays 0 when the tag is missing, normal, a mirrored value, or when the file cannot be
        // read (the exception is only printed); for example ORIENTATION_ROTATE_90 gives 90.
        int degreeTemp = 0;
        try {
            ExifInterface oe_imgRotates = new ExifInterface(picPath);
            int orientation = oe_imgRotates.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degreeTemp = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degreeTemp = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degreeTemp = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degreeTemp;
    }

    /**
     * 传入一组图片 将其加入到此文档中
     *
     * @param itextImages
     * @param document
     */
    public static void imagesAddDoc(List<Image> itextImages, Document document) {
        // Each image is followed by newPage(), so every image starts on its own page.
        for (Image image : itextImages) {
            try {
                document.add(image);
                document.newPage();
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns one entry per path in the same order, including null where getITextImage failed.
     */
    public static List<Image> getITextImageList(List<String> imgPaths) {
        List<Image> images = new ArrayList<>();
        for (String string : imgPaths) {
            images.add(getITextImage(string));
        }
        return images;
    }


    public static Image getITextImage(final String imgPath) {
        try {
            // A throwaway Document used only to read the library's default page size (A4, about
            // 595 by 842 points).
            Document document = new Document();
            float docWidth = document.getPageSize().getWidth();
            float docHeight = document.getPageSize().getHeight();
            Image itextImage = Image.getInstance(imgPath);
            final int degree = readImgDegree(imgPath);
            //旋转角度
            itextImage.setRotationDegrees(degree * -1);
            float imgWidth;
            float imgHeight;
            // A quarter-turn swaps the displayed width and height, so centering uses the rotated
            // dimensions.
            if (degree == 90 || degree == 270) {
                imgHeight = itextImage.getWidth();
                imgWidth = itextImage.getHeight();
            } else {
                imgWidth = itextImage.getWidth();
                imgHeight = itextImage.getHeight();
            }
            //设置宽度和高度
            itextImage.scaleToFit(docWidth, docHeight);
            // Centering uses the larger of the two ratios, which is the factor that makes the
            // image fit. Example: a 1190×842 image on 595×842 gives ratios 2 and 1, a fitted size
            // of 595×421, x = 0 and y = 210.5.
            float heightResize = imgHeight / docHeight;
            float widthResize = imgWidth / docWidth;
            float finalReduce = heightResize >= widthResize ? heightResize : widthResize;
            float x = (docWidth - imgWidth / finalReduce) / 2;
            float y = (docHeight - imgHeight / finalReduce) / 2;
            itextImage.setAbsolutePosition(x, y);
            return itextImage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化福昕SDK
     *
     * @param fjSDKSN
     * @param fjSDKKey
     */
    public static void initFoixtPdf(String fjSDKSN, String fjSDKKey) {
        // Only the first call constructs App; later calls, even with different keys, do nothing.
        if (INSTANCE == null) {
            INSTANCE = new App(fjSDKSN, fjSDKKey);
        }
    }

    /**
     * 初始化福昕库
     */
    private static App INSTANCE;

    private static class App {
        static {
            // Runs once, when App is first initialized, so the native library is loaded before
            // Library.init in the constructor.
            System.loadLibrary("rdk");
        }

        private App(String fjSDKSN, String fjSDKKey) {
            try {
                Library.init(fjSDKSN, fjSDKKey);
            } catch (PDFException e) {
                L.e("福昕SDK Library.init失败" + e.getMessage());
            }
        }
    }

    /**
     * 获取word转pdf
     */
    public static void wordToPdf(final String wordVid, final Activity activity, final OnWordToPdfCall call) {
        // 获取word转pdf
        HashMap<String, String> params = new HashMap<>();
        params.put("vid", wordVid);
        LawApi.netContactReviewDoc2pdf(true, params, new NetResponse<String>() {

            @Override
            public void onFailResponse(VolleyError volleyError) {
                L.e("word转pdf失败信息：" + volleyError.getMessage());
                showFailDialog(wordVid, activity, call);
            }

            @Override
            public void onSuccessResponse(String s) {
                Doc2pdfJsonV2 doc2pdfJson = new Gson().fromJson(s, Doc2pdfJsonV2.class);
                // An empty body, or a response without data, is treated as a failed conversion and
                // gets the same retry dialog as a network error.
                if (doc2pdfJson == null || doc2pdfJson.getData() == null) {
                    showFailDialog(wordVid, activity, call);
                } else {
                    L.e(doc2pdfJson.getData().toString());
                    call.onCall(doc2pdfJson.getData());
                }
            }
        }, activity);
    }

    /**
     * "返回" finishes the activity; "重新转化" calls wordToPdf again with the same arguments, so the
     * user can keep retrying until a conversion succeeds or they leave.
     */
    public static void showFailDialog(final String wordVid, final Activity activity, final OnWordToPdfCall call) {
        CommonDialog mCommonDialog = new CommonDialog(activity, new CommonDialog.OnDoubleListener() {
            @Override
            public void onLeftClick() {
                activity.finish();
            }

            @Override
            public void onRightClick() {
                wordToPdf(wordVid, activity, call);
            }
        });
        mCommonDialog.setMsg("转化失败");
        mCommonDialog.setLeftBtnText("返回");
        mCommonDialog.setRightBtnText("重新转化");
        mCommonDialog.show();
    }

    /**
     * 获取pdf秘钥
     */
    public static void getPdfKey(final Activity activity, final OnPdfKeyCall call) {
        // The key request sends no parameters.
        HashMap<String, String> params = new HashMap<>();
        LawApi.netContactReviewGetAuthorizationKey(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String s) {
                PdfKeyJsonV2 doc2pdfJson = new Gson().fromJson(s, PdfKeyJsonV2.class);
                call.onCall(doc2pdfJson.getData());
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                // On a network error the activity is finished and a toast reports it; the callback
                // is not invoked.
                activity.finish();
                ToastUtils.showShort(activity, "网络异常，请稍后重试！");
            }
        }, activity);
    }

    public interface OnPdfKeyCall {
        void onCall(PdfKeyJsonV2.PdfKeyData data);
    }

    public interface OnWordToPdfCall {
        void onCall(Doc2pdfJsonV2.Doc2pdfData url);
    }
}
