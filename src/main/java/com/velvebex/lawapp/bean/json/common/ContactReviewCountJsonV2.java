package com.velvebex.lawapp.bean.json.common;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;

/**
 * Contract reviews the user may still ask for (netContactReviewGetCount): bought and free ones.
 */
public class ContactReviewCountJsonV2 extends BaseBusinessBeanV2 {

    private ContactReviewCountData data;

    public ContactReviewCountData getData() {
        return data;
    }

    public static class ContactReviewCountData {

        private int paidCount;
        private int freeCount;

        public int getPaidCount() {
            return paidCount;
        }

        public int getFreeCount() {
            return freeCount;
        }
    }
}
