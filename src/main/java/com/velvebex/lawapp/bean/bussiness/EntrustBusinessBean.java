package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.EntrustBean;
import com.velvebex.lawapp.bean.base.BasePagedDataBussniseBean;

/** 读取委托消息列表的业务BEAN
 */
public class EntrustBusinessBean extends BasePagedDataBussniseBean<EntrustBean> {
}
