package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.NewBasePagedDataBusiness;

import java.io.Serializable;

/**
 * Notes of the lawyer (netEnmemoGetNoteList); rows as in MockLawyerWritListInfo.
 */
public class LawyerPagedWritBean extends NewBasePagedDataBusiness<LawyerPagedWritBean.DataBean> {

    /**
     * One note; pictures is a comma separated list of image URLs. viewType is set on the client.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private String content;
        private String pictures;
        private long updateDate;
        private int viewType;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPictures() {
            return pictures;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
