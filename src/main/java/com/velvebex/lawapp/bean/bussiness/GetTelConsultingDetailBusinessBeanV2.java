/*
 * Wraps the V2 reply for one phone consult: its status, title, content, creation time, the user's
 * real name and the URL of the call recording.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;

/**
 * Detail of a phone consult (netTelConsultingTelConsultingDetail).
 */
public class GetTelConsultingDetailBusinessBeanV2 extends BaseBusinessBeanV2 {

    private TelConsultingDetailBeanV2 data;

    public TelConsultingDetailBeanV2 getData() {
        return data;
    }

    public static class TelConsultingDetailBeanV2 {

        private int status;
        private String title;
        private String content;
        /**
         * A plain long, 0 when the key is absent.
         */
        private long createDate;
        private String userRelName;
        /**
         * Null when the reply has no recording key, so check it before trying to play anything.
         */
        private String recordFileUrl;

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getUserRelName() {
            return userRelName;
        }

        public String getRecordFileUrl() {
            return recordFileUrl;
        }
    }
}
