package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 删除订单返回bean
 */
public class DeleteWritOrderBusinessBean extends BaseBusinessBean {
}
