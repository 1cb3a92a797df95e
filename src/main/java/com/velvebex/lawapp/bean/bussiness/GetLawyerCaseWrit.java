/*
 * Declares no members of its own, so it carries only what BaseBusinessBean provides.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public class GetLawyerCaseWrit extends BaseBusinessBean {
}
