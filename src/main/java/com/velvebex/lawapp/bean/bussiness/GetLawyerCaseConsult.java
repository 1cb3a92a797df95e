/*
 * Declares no members; all its state comes from BaseBusinessBean.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public class GetLawyerCaseConsult extends BaseBusinessBean{
}
