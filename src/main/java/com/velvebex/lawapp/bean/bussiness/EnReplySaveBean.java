package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 委托回复返回数据
 */
public class EnReplySaveBean extends BaseBusinessBean {
}
