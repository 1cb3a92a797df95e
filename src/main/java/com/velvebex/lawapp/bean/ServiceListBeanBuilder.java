/*
 * Collects the six node values through chained setters, each of which returns this.
 * createServiceListBean passes those values to ServiceListBean's six-argument constructor. Values
 * never set stay false, 0 or null. The builder can be reused: each create call yields a new bean,
 * but all of those beans share the same list reference.
 */
package com.velvebex.lawapp.bean;

import java.util.List;

public class ServiceListBeanBuilder {
    private boolean mIsNodeSelectLawyer;
    private int mViewType;
    private String mNodeTitle;
    private String mNodeTime;
    private boolean mIsCurrentNode;
    private List<LawyerBean> mLawyerBeanList;

    public ServiceListBeanBuilder setIsNodeSelectLawyer(boolean isNodeSelectLawyer) {
        mIsNodeSelectLawyer = isNodeSelectLawyer;
        return this;
    }

    public ServiceListBeanBuilder setViewType(int viewType) {
        mViewType = viewType;
        return this;
    }

    public ServiceListBeanBuilder setNodeTitle(String nodeTitle) {
        mNodeTitle = nodeTitle;
        return this;
    }

    public ServiceListBeanBuilder setNodeTime(String nodeTime) {
        mNodeTime = nodeTime;
        return this;
    }

    public ServiceListBeanBuilder setIsCurrentNode(boolean isCurrentNode) {
        mIsCurrentNode = isCurrentNode;
        return this;
    }

    public ServiceListBeanBuilder setLawyerBeanList(List<LawyerBean> lawyerBeanList) {
        mLawyerBeanList = lawyerBeanList;
        return this;
    }


    public ServiceListBean createServiceListBean() {
        return new ServiceListBean(mIsNodeSelectLawyer, mViewType, mNodeTitle, mNodeTime, mIsCurrentNode, mLawyerBeanList);
    }
}
