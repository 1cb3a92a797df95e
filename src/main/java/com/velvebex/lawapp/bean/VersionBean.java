package com.velvebex.lawapp.bean;

import java.util.List;

/**
 * Latest app version (data of /if/version/detail): the update record and the home banner images.
 */
public class VersionBean {

    private AppMap appMap;
    private List<OverImage> overImageList;

    public AppMap getAppMap() {
        return appMap;
    }

    public List<OverImage> getOverImageList() {
        return overImageList;
    }

    /**
     * The newest release: version code, release note and the APK address.
     */
    public static class AppMap {

        private int VERSION_CODE;
        private String RELEASE_NOTE;
        private String FILE_URL;

        public int getVERSION_CODE() {
            return VERSION_CODE;
        }

        public String getRELEASE_NOTE() {
            return RELEASE_NOTE;
        }

        public String getFILE_URL() {
            return FILE_URL;
        }
    }

    /**
     * One banner image.
     */
    public static class OverImage {

        private String IMAGE_URL;

        public String getIMAGE_URL() {
            return IMAGE_URL;
        }

        public void setIMAGE_URL(String IMAGE_URL) {
            this.IMAGE_URL = IMAGE_URL;
        }
    }
}
