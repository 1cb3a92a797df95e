package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 反馈
 */
public class FeedbackBusinessBean extends BaseBusinessBean {
}
