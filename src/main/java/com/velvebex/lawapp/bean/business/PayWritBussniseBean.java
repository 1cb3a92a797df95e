package com.velvebex.lawapp.bean.business;

/**
 * 文书付款的业务BEAN (/law/if/pay/save): the account amounts after the operation.
 */
public class PayWritBussniseBean extends QueryMoneyBussniseBean {
}
