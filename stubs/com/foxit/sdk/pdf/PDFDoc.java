// Stand-in for the Foxit PDF SDK (a licensed native PDF renderer that can't be had here; no
// native library): a PDF file by its path. Opening checks the file with OpenPDF (password included); saving
// writes the file's bytes to the target path (the stand-in makes no annotations).
package com.foxit.sdk.pdf;

import com.foxit.sdk.common.PDFError;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFDoc {

    private final String mPath;

    public PDFDoc(String path) {
        mPath = path;
    }

    /** Opens the file; returns a PDFError code. */
    public int load(byte[] password) {
        File file = mPath == null ? null : new File(mPath);
        if (file == null || !file.canRead()) {
            return PDFError.FILE.getCode();
        }
        try {
            new PdfReader(mPath, password).close();
            return PDFError.NO_ERROR.getCode();
        } catch (BadPasswordException e) {
            return PDFError.PASSWORD_INVALID.getCode();
        } catch (IOException | RuntimeException e) {
            return PDFError.FORMAT.getCode();
        }
    }

    /** Writes the document to path; returns a PDFError code. */
    public int saveAs(String path) {
        File source = new File(mPath);
        File target = new File(path);
        if (source.getAbsoluteFile().equals(target.getAbsoluteFile())) {
            return PDFError.NO_ERROR.getCode();
        }
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return PDFError.NO_ERROR.getCode();
        } catch (IOException e) {
            return PDFError.FILE.getCode();
        }
    }
}
