/*
 * Lists the user's contract reviews page by page, each item giving an id, a title, a creation time
 * and a review state, with paging inherited from NewBasePagedDataBusinessV2.
 */
package com.velvebex.lawapp.bean.json.page;

import com.velvebex.lawapp.bean.base.NewBasePagedDataBusinessV2;

/**
 * Contract reviews of the user (netContactReviewList).
 */
public class ContractReviewPageBusinessV2 extends NewBasePagedDataBusinessV2<ContractReviewPageBusinessV2.DataBean> {

    /**
     * status 0..2: the review state.
     */
    public static class DataBean {

        private String id;
        private String title;
        /**
         * createDate is a long timestamp as the server sends it; its unit is not fixed by this
         * class.
         */
        private long createDate;
        private int status;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getStatus() {
            return status;
        }
    }
}
