/*
 * Binds BasePagedDataBussniseBean to TradeStatementBean elements, with no further fields or
 * methods.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.TradeStatementBean;
import com.velvebex.lawapp.bean.base.BasePagedDataBussniseBean;

public class TradeStatementBusinessBean extends BasePagedDataBussniseBean<TradeStatementBean> {
}
