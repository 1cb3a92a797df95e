package com.velvebex.lawapp.bean.base;

/**
 * Envelope of every server reply: {"resultcode":"0000","resultdesc":"...","data":...}.
 * resultcode "0000" means success; subclasses add their own data field.
 */
public class BaseBusinessBean {

    private String resultcode;
    private String resultdesc;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }
}
