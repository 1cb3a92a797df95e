/*
 * Carries the id and cover image address of the promotion to show at start. Both sit under data as
 * Strings, and the class is read-only, with getters and no setters.
 */
package com.velvebex.lawapp.bean.json.common;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;

/**
 * The promotion to show on start (netPromotionalActive), if any.
 */
public class PromotionalActiveJsonV2 extends BaseBusinessBeanV2 {

    private PromotionalActiveData data;

    public PromotionalActiveData getData() {
        return data;
    }

    public static class PromotionalActiveData {

        private String id;
        private String coverUrl;

        public String getId() {
            return id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
