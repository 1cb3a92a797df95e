package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * The conversation under one reply of a consult (enReplyList).
 */
public class EnReplyListBusinessBean extends BaseBusinessBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * One message; lawyerId 0 means the user wrote it.
         */
        public static class ResultBean {

            private int lawyerId;
            private String replyComment;

            public int getLawyerId() {
                return lawyerId;
            }

            public String getReplyComment() {
                return replyComment;
            }
        }
    }
}
