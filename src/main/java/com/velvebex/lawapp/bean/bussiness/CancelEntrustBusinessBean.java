/*
 * Declares no members, so all it holds comes from BaseBusinessBean.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public class CancelEntrustBusinessBean extends BaseBusinessBean {
}
