package com.velvebex.lawapp.bean.business;

/**
 * 充值的业务BEAN (/law/if/transflow/save): the account amounts after the operation.
 */
public class RechargeBussniseBean extends QueryMoneyBussniseBean {
}
