// Stand-in for the Foxit PDF SDK (a licensed native PDF renderer that can't be had here; no
// native library): the error codes of its calls, each with a message.
package com.foxit.sdk.common;

public enum PDFError {
    NO_ERROR(0, "成功"),
    FILE(1, "文件不存在或无法读取"),
    FORMAT(2, "文件不是有效的PDF"),
    PASSWORD_INVALID(3, "密码错误"),
    LICENSE_INVALID(4, "授权无效");

    private final int mCode;
    private final String mMessage;

    PDFError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    String getMessage() {
        return mMessage;
    }

    static PDFError of(int code) {
        for (PDFError error : values()) {
            if (error.mCode == code) {
                return error;
            }
        }
        return null;
    }
}
