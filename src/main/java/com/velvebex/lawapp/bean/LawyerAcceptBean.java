package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.NewBasePagedDataBusiness;

/**
 * Lawyers who bid on an entrust (lawyerAcceptList); rows as in MockLawyerAcceptListInfo.
 */
public class LawyerAcceptBean extends NewBasePagedDataBusiness<LawyerBean> {
}
