package com.velvebex.lawapp.bean.base;

/**
 * Envelope of the V2 interfaces: {"resultCode":"0000","resultDesc":"...","data":...}.
 * resultCode "0000" means success; subclasses add their own data field.
 */
public class BaseBusinessBeanV2 {

    private String resultCode;
    private String resultDesc;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }
}
