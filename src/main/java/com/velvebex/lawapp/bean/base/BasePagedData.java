package com.velvebex.lawapp.bean.base;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a paged reply in the old interfaces: pagesize, totalrecord, currentpage, totalpage
 * and the rows under "lstdata". Serializable, as it travels inside Serializable beans
 * (ConsultDetailBean.replylist).
 */
public class BasePagedData<T> implements Serializable {

    private int pagesize;
    private int totalrecord;
    private int currentpage;
    private int totalpage;
    private ArrayList<T> lstdata;

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getTotalrecord() {
        return totalrecord;
    }

    public void setTotalrecord(int totalrecord) {
        this.totalrecord = totalrecord;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public ArrayList<T> getLstdata() {
        return lstdata;
    }

    public void setLstdata(ArrayList<T> lstdata) {
        this.lstdata = lstdata;
    }
}
