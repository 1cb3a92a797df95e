package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.FansBean;
import com.velvebex.lawapp.bean.base.BasePagedDataBussniseBean;

/** 获取粉丝列表的业务BEAN
 */
public class FansBusinessBean extends BasePagedDataBussniseBean<FansBean> {
}
