// Stand-in for the Foxit PDF SDK (a licensed native PDF renderer that can't be had here; no
// native library): the viewer, a plain white View that opens, closes and saves a PDFDoc and reports each step
// to its document listeners. It draws no pages.
package com.foxit.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.foxit.sdk.common.PDFError;
import com.foxit.sdk.pdf.PDFDoc;
import com.foxit.uiextensions.UIExtensionsManager;

import java.util.ArrayList;
import java.util.List;

public class PDFViewCtrl extends View {

    public interface IDocEventListener {
        void onDocWillOpen();

        void onDocOpened(PDFDoc pdfDoc, int errCode);

        void onDocWillClose(PDFDoc pdfDoc);

        void onDocClosed(PDFDoc pdfDoc, int errCode);

        void onDocWillSave(PDFDoc pdfDoc);

        void onDocSaved(PDFDoc pdfDoc, int errCode);
    }

    private final List<IDocEventListener> mListeners = new ArrayList<IDocEventListener>();
    private PDFDoc mDoc;
    private UIExtensionsManager mUIExtensionsManager;

    public PDFViewCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    public void registerDocEventListener(IDocEventListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setUIExtensionsManager(UIExtensionsManager manager) {
        mUIExtensionsManager = manager;
    }

    public UIExtensionsManager getUIExtensionsManager() {
        return mUIExtensionsManager;
    }

    public void openDoc(String path, byte[] password) {
        for (IDocEventListener listener : new ArrayList<IDocEventListener>(mListeners)) {
            listener.onDocWillOpen();
        }
        PDFDoc doc = new PDFDoc(path);
        int errCode = doc.load(password);
        mDoc = errCode == PDFError.NO_ERROR.getCode() ? doc : null;
        for (IDocEventListener listener : new ArrayList<IDocEventListener>(mListeners)) {
            listener.onDocOpened(doc, errCode);
        }
    }

    public void closeDoc() {
        PDFDoc doc = mDoc;
        for (IDocEventListener listener : new ArrayList<IDocEventListener>(mListeners)) {
            listener.onDocWillClose(doc);
        }
        mDoc = null;
        for (IDocEventListener listener : new ArrayList<IDocEventListener>(mListeners)) {
            listener.onDocClosed(doc, PDFError.NO_ERROR.getCode());
        }
    }

    /** Writes the open document to path; false when none is open or the write failed. */
    public boolean saveDoc(String path, int flags) {
        if (mDoc == null) {
            return false;
        }
        for (IDocEventListener listener : new ArrayList<IDocEventListener>(mListeners)) {
            listener.onDocWillSave(mDoc);
        }
        int errCode = mDoc.saveAs(path);
        for (IDocEventListener listener : new ArrayList<IDocEventListener>(mListeners)) {
            listener.onDocSaved(mDoc, errCode);
        }
        return errCode == PDFError.NO_ERROR.getCode();
    }
}
