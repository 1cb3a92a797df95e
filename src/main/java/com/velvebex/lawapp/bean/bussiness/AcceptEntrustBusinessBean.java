package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 接受委托的返回數據,直接  用普通的BaseBussinessBean就行
 */
public class AcceptEntrustBusinessBean extends BaseBusinessBean {
}
