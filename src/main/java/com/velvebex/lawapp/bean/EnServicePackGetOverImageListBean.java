/*
 * Maps the banner response, nested two levels deep: data holds overImageList, and each item of
 * that list carries one IMAGE_URL. Either level stays null when its key is missing, so a reader
 * checks data and the list before iterating.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Banner images of the enterprise service pack screen (enServicePackGetOverImageList).
 */
public class EnServicePackGetOverImageListBean extends BaseBusinessBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<OverImageListBean> overImageList;

        public List<OverImageListBean> getOverImageList() {
            return overImageList;
        }

        /**
         * One banner image.
         */
        public static class OverImageListBean {

            /**
             * This key is upper-case, unlike the camelCase names of the outer levels.
             */
            private String IMAGE_URL;

            public String getIMAGE_URL() {
                return IMAGE_URL;
            }
        }
    }
}
