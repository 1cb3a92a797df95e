// Stand-in for the Foxit PDF SDK (a licensed native PDF renderer that can't be had here; no
// native library): the licence check. A serial number and key are required; their content can't be verified
// here.
package com.foxit.sdk.common;

public class Library {

    public static void init(String sn, String key) throws PDFException {
        if (sn == null || sn.isEmpty() || key == null || key.isEmpty()) {
            throw new PDFException(PDFError.LICENSE_INVALID);
        }
    }

    public static void release() throws PDFException {
    }
}
