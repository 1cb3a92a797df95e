package com.velvebex.lawapp.bean.business;

/**
 * 委托付款的业务BEAN (/law/if/entrustpaid/save): the account amounts after the operation.
 */
public class EntrustPayBussniseBean extends QueryMoneyBussniseBean {
}
