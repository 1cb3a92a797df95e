/*
 * Fixes BasePagedDataBussniseBean's element type to WritOrderBean and adds no members.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.WritOrderBean;
import com.velvebex.lawapp.bean.base.BasePagedDataBussniseBean;

public class WritOrderBusinessBean extends BasePagedDataBussniseBean<WritOrderBean> {
}
