package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/** 发起委托业务
 */
public class AddEntrustBusinessBean extends BaseBusinessBean{
}
