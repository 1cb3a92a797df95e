/*
 * onCreate reads the extras, sets the title bar, then opens the file named by the intent Uri's
 * path with PdfRenderer; on success a list adapter draws each page when its row is shown, and on
 * any failure the descriptor is closed and the text of the pages is pulled out with PdfReader into
 * a TextView. The renderer stays open for the life of the activity and is closed in onDestroy. mId
 * is read only by the right title button.
 */
package com.velvebex.lawapp.ui.activity.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;
import com.velvebex.lawapp.util.JumpManager;
import com.velvebex.lawapp.util.UtilsDialog;
import com.velvebex.lawapp.widget.L;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.IOException;

/**
 * Shows a downloaded PDF (intent data = the file's Uri) page by page, drawn with PdfRenderer.
 * Where the platform cannot draw it, the pages' text is shown instead. With the transferType
 * PREVIEW_AND_SEND_EMAIL the title bar also offers to e-mail the made contract whose id comes as
 * "transferUserPKID".
 */
public class PDFPreviewActivity extends AppBaseActivity {

    private ListView mPageList;
    private TextView mPageText;

    /**
     * Null when there was no data or the fallback ran; onDestroy checks this before closing.
     */
    private PdfRenderer mPdfRenderer;
    private String mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_preview);

        // With no "transferType" extra this is null and the plain title, without the e-mail
        // button, is used.
        JumpManager.JumpPdfTypeEnum type = (JumpManager.JumpPdfTypeEnum) getIntent().getSerializableExtra("transferType");
        mId = getIntent().getStringExtra("transferUserPKID");
        if (type == JumpManager.JumpPdfTypeEnum.PREVIEW_AND_SEND_EMAIL) {
            setTitleBar("文件预览", "发送邮件");
        } else {
            setTitleBar("文件预览");
        }

        mPageList = (ListView) findViewById(R.id.pdf_preview_lv);
        mPageText = (TextView) findViewById(R.id.pdf_preview_tv);

        Uri data = getIntent().getData();
        if (data == null) {
            mPageText.setText("文件获取失败");
            return;
        }
        // Only the Uri's path is used, so a Uri whose path does not name a readable file fails in
        // the block below and ends in the text fallback.
        File file = new File(data.getPath());
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            mPdfRenderer = new PdfRenderer(fd);
            mPageList.setAdapter(new PageAdapter());
            mPageText.setVisibility(View.GONE);
        } catch (Throwable e) {
            L.e("PdfRenderer: " + e);
            // The descriptor is closed here only when no renderer was made from it.
            if (mPdfRenderer == null && fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
            // Cleared so onDestroy does not try to close it.
            mPdfRenderer = null;
            showText(file);
        }
    }

    /**
     * Text of every page, for hosts where PdfRenderer cannot draw.
     */
    private void showText(File file) {
        mPageList.setVisibility(View.GONE);
        PdfReader reader = null;
        try {
            reader = new PdfReader(file.getAbsolutePath());
            PdfTextExtractor extractor = new PdfTextExtractor(reader);
            StringBuilder text = new StringBuilder();
            // PdfReader numbers pages from 1, so the loop runs from 1 up to and including the page
            // count.
            for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                text.append(extractor.getTextFromPage(i)).append("\n\n");
            }
            mPageText.setText(text.toString());
        } catch (Exception e) {
            L.e(e.getMessage());
            mPageText.setText("文件无法打开");
        } finally {
            // The reader is closed whether or not extraction worked.
            if (reader != null) {
                reader.close();
            }
        }
    }

    @Override
    protected void setTitleRightButtonAction(View v) {
        // This button exists only in PREVIEW_AND_SEND_EMAIL mode; mId is passed as read, null if
        // the extra was absent.
        UtilsDialog.showSendEmailDialog(getActivity(), mId, UtilsDialog.SendEmailTypeEnum.MADE_CONTRACT);
    }

    @Override
    protected void onDestroy() {
        if (mPdfRenderer != null) {
            mPdfRenderer.close();
        }
        super.onDestroy();
    }

    /**
     * One row per page; a page is drawn when its row is shown, as wide as the list.
     */
    private class PageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The adapter is set only after the renderer was made, so mPdfRenderer is not null
            // here.
            return mPdfRenderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused rows are always ImageViews made below, so the cast holds.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
            }
            // PdfRenderer allows one open page at a time, which is why the page is closed before
            // the method returns.
            PdfRenderer.Page page = mPdfRenderer.openPage(position);
            // Before layout the list can have width 0; then the page's own width is used.
            int width = parent.getWidth() > 0 ? parent.getWidth() : page.getWidth();
            // Keeps the page's aspect ratio: a 612x792 page in a 1080-wide list gives 1080*792/612
            // = 1397 after integer division.
            int height = width * page.getHeight() / page.getWidth();
            // A new bitmap is made for every row shown, also for reused rows.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The page is drawn on top of the bitmap, so it is filled white first to avoid a
            // transparent background.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            imageView.setImageBitmap(bitmap);
            return imageView;
        }
    }
}
