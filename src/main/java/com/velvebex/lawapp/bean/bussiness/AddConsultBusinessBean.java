package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 *   发起咨询
 */
public class AddConsultBusinessBean extends BaseBusinessBean{
}
