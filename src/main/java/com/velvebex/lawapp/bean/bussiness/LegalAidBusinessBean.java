/*
 * Fixes the element type of BasePagedDataBussniseBean to LegalAidBean and adds no members.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.LegalAidBean;
import com.velvebex.lawapp.bean.base.BasePagedDataBussniseBean;

public class LegalAidBusinessBean extends BasePagedDataBussniseBean<LegalAidBean> {
}
