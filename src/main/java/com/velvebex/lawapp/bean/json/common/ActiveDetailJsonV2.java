/*
 * Wraps the V2 reply with one activity's detail: id, title, content and cover image URL.
 */
package com.velvebex.lawapp.bean.json.common;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;

/**
 * 活动详情（netActiveDetail 的返回）
 */
public class ActiveDetailJsonV2 extends BaseBusinessBeanV2 {

    private ActiveDetailData data;

    public ActiveDetailData getData() {
        return data;
    }

    /**
     * Every level has setters, so the detail can be built or changed by a caller, not only parsed.
     */
    public void setData(ActiveDetailData data) {
        this.data = data;
    }

    public static class ActiveDetailData {
        /**
         * The id is a String here, so compare it with equals rather than ==.
         */
        private String id;
        private String title;
        private String content;
        /**
         * Null when the reply has no cover key, so any image loading must handle a missing URL.
         */
        private String coverUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }
}
