/*
 * Sets BasePagedDataBussniseBean's element type to WritCustomBean and declares nothing more.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.WritCustomBean;
import com.velvebex.lawapp.bean.base.BasePagedDataBussniseBean;

public class WritCustomBusinessBean extends BasePagedDataBussniseBean<WritCustomBean> {
}
