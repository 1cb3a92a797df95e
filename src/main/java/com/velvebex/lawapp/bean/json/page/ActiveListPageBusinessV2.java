/*
 * Lists promotions page by page. Each DataBean carries an id, a title and content text, and the
 * paging comes from NewBasePagedDataBusinessV2 with DataBean as its item type.
 */
package com.velvebex.lawapp.bean.json.page;

import com.velvebex.lawapp.bean.base.NewBasePagedDataBusinessV2;

/**
 * Promotions (netActiveList).
 */
public class ActiveListPageBusinessV2 extends NewBasePagedDataBusinessV2<ActiveListPageBusinessV2.DataBean> {

    public static class DataBean {

        private String id;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
