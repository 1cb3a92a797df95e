/*
 * Wraps the reply to following or unfollowing, which returns both new counts in one string.
 */
package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 关注/取消关注的业务BEAN (/law/if/userattention/save, /delete): data.ATTEN_NUMBER is "focus count|fans count".
 */
public class FocusBusinessBean extends BaseBusinessBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Two counts joined by '|', e.g. "12|30" means 12 followed and 30 fans. Split it before
         * use.
         */
        private String ATTEN_NUMBER;

        public String getATTEN_NUMBER() {
            return ATTEN_NUMBER;
        }
    }
}
