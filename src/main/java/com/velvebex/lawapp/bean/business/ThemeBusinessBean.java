package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.ThemeBean;
import com.velvebex.lawapp.bean.base.BasePagedDataBussniseBean;

/**
 * 主题列表的业务BEAN: a paged list of ThemeBean (/law/if/theme/list).
 */
public class ThemeBusinessBean extends BasePagedDataBussniseBean<ThemeBean> {
}
