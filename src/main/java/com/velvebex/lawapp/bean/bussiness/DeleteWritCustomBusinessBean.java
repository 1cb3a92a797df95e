package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 删除订购单返回json
 */
public class DeleteWritCustomBusinessBean extends BaseBusinessBean {
}
