/*
 * Wraps the getLawyerInfo reply: the envelope comes from BaseBusinessBean, and the lawyer's
 * profile is in the nested DataBean, which uses camelCase keys. The class has only getters, so a
 * parsed detail is read-only.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * Detail of a lawyer (getLawyerInfo); JSON as in MockLawyerInfo.
 */
public class LawyerBeanNew extends BaseBusinessBean {

    /**
     * Stays null when the reply has no data key, for example on a failed call, so callers must
     * check it before calling getData().getRelName().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String relName;
        private String photo;
        private String myPhone;
        private String licenceNum;
        private String workTime;
        private String profile;
        private String city;

        public String getRelName() {
            return relName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getMyPhone() {
            return myPhone;
        }

        public String getLicenceNum() {
            return licenceNum;
        }

        public String getWorkTime() {
            return workTime;
        }

        public String getProfile() {
            return profile;
        }

        public String getCity() {
            return city;
        }
    }
}
