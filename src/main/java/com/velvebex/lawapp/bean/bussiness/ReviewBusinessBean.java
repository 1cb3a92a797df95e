/*
 * Sets the element type of BasePagedDataBussniseBean to ReviewBean and declares no other members.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.ReviewBean;
import com.velvebex.lawapp.bean.base.BasePagedDataBussniseBean;

public class ReviewBusinessBean extends BasePagedDataBussniseBean<ReviewBean> {
}
