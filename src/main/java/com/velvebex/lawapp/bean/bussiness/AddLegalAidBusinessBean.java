package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 发表法援的返回bean
 */
public class AddLegalAidBusinessBean extends BaseBusinessBean{
}
