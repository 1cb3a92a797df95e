package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.LawyerBean;
import com.velvebex.lawapp.bean.base.BasePagedDataBussniseBean;

/**
 * 律师列表的业务BEAN: a paged list of LawyerBean (/law/if/lawyer/list, /law/if/entrustaccept/list).
 */
public class LawyerBusinessBean extends BasePagedDataBussniseBean<LawyerBean> {
}
