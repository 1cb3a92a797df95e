/*
 * Base for mock endpoints: each subclass returns a fixed JSON reply from getJsonData. The helper
 * methods build a BaseBusinessBean holding only a result code and a description.
 */
package com.velvebex.lawapp.mockservice;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public abstract class AMockService  {

    /**
     * 返回模拟接口的JSON数据
     */
    public abstract String getJsonData();

    /**通用的成功返回对象
     *
     */
    public BaseBusinessBean getSuccessResponse(){
        BaseBusinessBean response = new BaseBusinessBean();
        response.setResultcode("0000");
        response.setResultdesc("数据查询成功");
        return response;
    }

    /**
     * Same shape as getSuccessResponse, but with code 4003 instead of 0000.
     */
    public BaseBusinessBean getFailResponse(){
        BaseBusinessBean response = new BaseBusinessBean();
        response.setResultcode("4003");
        response.setResultdesc("数据查询失败");
        return response;
    }



}
