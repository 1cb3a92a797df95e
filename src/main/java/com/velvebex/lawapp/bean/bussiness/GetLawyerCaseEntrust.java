package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/** 委托典型案列的业务BEAN
 */
public class GetLawyerCaseEntrust extends BaseBusinessBean{
}
