package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 删除消息的返回数据
 */
public class DeleteMessageBusinessBean extends BaseBusinessBean {
}
