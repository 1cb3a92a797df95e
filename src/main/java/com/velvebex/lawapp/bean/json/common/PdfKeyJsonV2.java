/*
 * Carries the serial number and key that the server sends for the PDF viewer licence. Both sit
 * under data as Strings, with getters and no setters.
 */
package com.velvebex.lawapp.bean.json.common;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;

/**
 * Licence of the PDF viewer (netContactReviewGetAuthorizationKey): serial number and key.
 */
public class PdfKeyJsonV2 extends BaseBusinessBeanV2 {

    private PdfKeyData data;

    public PdfKeyData getData() {
        return data;
    }

    public static class PdfKeyData {

        private String sn;
        private String key;

        public String getSn() {
            return sn;
        }

        public String getKey() {
            return key;
        }
    }
}
