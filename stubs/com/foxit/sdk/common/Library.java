// Stand-in for the Foxit PDF SDK (a licensed native PDF renderer that can't be had here; no
// native library): the licence check. No serial number or key can be verified here, so every one
// is refused with LICENSE_INVALID.
package com.foxit.sdk.common;

public class Library {

    public static void init(String sn, String key) throws PDFException {
        throw new PDFException(PDFError.LICENSE_INVALID);
    }

    public static void release() throws PDFException {
    }
}
