package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 删除法援的返回数据 BEAN
 */
public class DeleteLegalAidBusinessBean extends BaseBusinessBean {

}
