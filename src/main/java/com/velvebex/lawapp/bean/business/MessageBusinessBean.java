package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.MessageBean;
import com.velvebex.lawapp.bean.base.BasePagedDataBussniseBean;

/**
 * 消息列表的业务BEAN: a paged list of MessageBean (/law/if/message/list).
 */
public class MessageBusinessBean extends BasePagedDataBussniseBean<MessageBean> {
}
