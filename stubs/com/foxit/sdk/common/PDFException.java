// Stand-in for the Foxit PDF SDK (a licensed native PDF renderer that can't be had here; no
// native library): a failed call with its PDFError code.
package com.foxit.sdk.common;

public class PDFException extends Exception {

    private final int mLastError;

    public PDFException(PDFError error) {
        super(error.getMessage());
        mLastError = error.getCode();
    }

    public int getLastError() {
        return mLastError;
    }

    public static String getErrorMessage(int code) {
        PDFError error = PDFError.of(code);
        return error != null ? error.getMessage() : "未知错误 " + code;
    }
}
