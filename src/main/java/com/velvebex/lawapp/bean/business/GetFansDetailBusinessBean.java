/*
 * Holds a personal home page as one object: the person's name, photo, type and combined follow
 * counts, with one page of their consultations and its paging numbers. Unlike the paged beans
 * built on BasePagedData, the paging fields sit flat beside the profile. Every field has a setter
 * because the bean is assembled field by field rather than parsed in one step.
 */
package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.ConsultBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.ArrayList;

/**
 * 个人主页的业务BEAN (/law/if/userattention/detail). FansDetailActivity fills it by hand from the
 * response: the person's name, photo, type and "focus|fans" counts, and one page of their
 * consultations with its paging numbers.
 */
public class GetFansDetailBusinessBean extends BaseBusinessBean {

    /**
     * Same "focus|fans" form as the count in FocusBusinessBean, e.g. "3|8".
     */
    private String ATTEN_NUMBER;
    private String REL_NAME;
    private String PHOTO;
    private int type;
    private int pagesize;
    private int currentpage;
    private int totalpage;
    private int totalrecord;
    /**
     * Stays null until setLstdata is called, so readers must check before iterating.
     */
    private ArrayList<ConsultBean> lstdata;

    public String getATTEN_NUMBER() {
        return ATTEN_NUMBER;
    }

    public void setATTEN_NUMBER(String ATTEN_NUMBER) {
        this.ATTEN_NUMBER = ATTEN_NUMBER;
    }

    public String getREL_NAME() {
        return REL_NAME;
    }

    public void setREL_NAME(String REL_NAME) {
        this.REL_NAME = REL_NAME;
    }

    public String getPHOTO() {
        return PHOTO;
    }

    public void setPHOTO(String PHOTO) {
        this.PHOTO = PHOTO;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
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

    public int getTotalrecord() {
        return totalrecord;
    }

    public void setTotalrecord(int totalrecord) {
        this.totalrecord = totalrecord;
    }

    public ArrayList<ConsultBean> getLstdata() {
        return lstdata;
    }

    public void setLstdata(ArrayList<ConsultBean> lstdata) {
        this.lstdata = lstdata;
    }
}
