package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.ConsultBean;
import com.velvebex.lawapp.bean.base.BasePagedDataBussniseBean;

/**
 * 咨询列表的业务BEAN: a paged list of ConsultBean (/law/if/consulting/list).
 */
public class ConsultBusinessBean extends BasePagedDataBussniseBean<ConsultBean> {
}
