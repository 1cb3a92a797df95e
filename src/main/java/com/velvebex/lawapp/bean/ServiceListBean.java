/*
 * Describes one row of a service list. It holds a status and a button flag, plus node data: title,
 * time, a current-node flag, a lawyer-selection flag and a lawyer list. It also holds a viewType
 * int. ServiceListBeanBuilder builds rows through the six-argument constructor.
 */
package com.velvebex.lawapp.bean;

import java.util.List;

public class ServiceListBean {
    private int mServiceStatus;//服务状态
    private boolean isShowButton = false;//是否显示按钮
    private int viewType = 0;
    private boolean isNodeSelectLawyer;
    private String nodeTitle;
    private String nodeTime;
    private boolean isCurrentNode;
    private List<LawyerBean> mLawyerBeanList;

    /**
     * Leaves every field at its default: status 0, button flag false, viewType 0, and strings and
     * list null.
     */
    public ServiceListBean() {

    }

    /**
     * Sets only the node fields and viewType, so mServiceStatus stays 0 and isShowButton stays
     * false until their setters run. The list reference is stored as given, so later changes to
     * that list show through this bean.
     */
    public ServiceListBean(boolean isNodeSelectLawyer, int viewType, String nodeTitle, String nodeTime, boolean isCurrentNode, List<LawyerBean> lawyerBeanList) {
        this.isNodeSelectLawyer = isNodeSelectLawyer;
        this.viewType = viewType;
        this.nodeTitle = nodeTitle;
        this.nodeTime = nodeTime;
        this.isCurrentNode = isCurrentNode;
        mLawyerBeanList = lawyerBeanList;
    }

    public int getServiceStatus() {
        return mServiceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        mServiceStatus = serviceStatus;
    }

    public boolean isShowButton() {
        return isShowButton;
    }

    public void setShowButton(boolean showButton) {
        isShowButton = showButton;
    }

    public boolean isCurrentNode() {
        return isCurrentNode;
    }

    public void setCurrentNode(boolean currentNode) {
        isCurrentNode = currentNode;
    }

    public List<LawyerBean> getLawyerBeanList() {
        return mLawyerBeanList;
    }

    public void setLawyerBeanList(List<LawyerBean> lawyerBeanList) {
        mLawyerBeanList = lawyerBeanList;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getNodeTime() {
        return nodeTime;
    }

    public void setNodeTime(String nodeTime) {
        this.nodeTime = nodeTime;
    }

    public boolean isNodeSelectLawyer() {
        return isNodeSelectLawyer;
    }

    public void setNodeSelectLawyer(boolean nodeSelectLawyer) {
        isNodeSelectLawyer = nodeSelectLawyer;
    }

    public String getNodeTitle() {
        return nodeTitle;
    }

    public void setNodeTitle(String nodeTitle) {
        this.nodeTitle = nodeTitle;
    }


}
