package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 删除单个委托
 */
public class DeleteEntrustBusinessBean extends BaseBusinessBean {
}
