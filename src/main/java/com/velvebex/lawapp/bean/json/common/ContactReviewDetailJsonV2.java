/*
 * Wraps the V2 reply for one contract review. It carries the request's title, content, price and
 * status, plus two files, each given as a vid and a URL: the one the user sent and the one the
 * lawyer sent back. It also holds the lawyer's id, name and upload time.
 */
package com.velvebex.lawapp.bean.json.common;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;

/**
 * Detail of a contract review (netContactReviewDetail): the file the user sent and the one the
 * lawyer returned.
 */
public class ContactReviewDetailJsonV2 extends BaseBusinessBeanV2 {

    private ContactReviewDetailData data;

    public ContactReviewDetailData getData() {
        return data;
    }

    /**
     * lawyerFileVid is null until the lawyer has uploaded the reviewed file.
     */
    public static class ContactReviewDetailData {

        private String id;
        private String title;
        private String content;
        /**
         * The price is a String, so parse it before doing any arithmetic.
         */
        private String price;
        /**
         * A bare int code that this class gives no names. It is 0 when the key is missing.
         */
        private int status;
        private long createDate;
        private String lawyerId;
        private String lawyerName;
        /**
         * This is 0 when the reply has no upload time, so decide whether a reviewed file exists
         * from lawyerFileVid, not from this value.
         */
        private long lawyerUploadDate;
        private String userFileVid;
        private String userFileUrl;
        private String lawyerFileVid;
        private String lawyerFileUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getLawyerId() {
            return lawyerId;
        }

        public String getLawyerName() {
            return lawyerName;
        }

        public long getLawyerUploadDate() {
            return lawyerUploadDate;
        }

        public String getUserFileVid() {
            return userFileVid;
        }

        public String getUserFileUrl() {
            return userFileUrl;
        }

        public String getLawyerFileVid() {
            return lawyerFileVid;
        }

        public String getLawyerFileUrl() {
            return lawyerFileUrl;
        }
    }
}
