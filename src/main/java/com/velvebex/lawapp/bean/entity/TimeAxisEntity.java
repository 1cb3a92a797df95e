/*
 * Data for one node of a timeline: whether the vertical axis is drawn above and below it, whether
 * a dashed line shows, its text, whether it is the current node, and an optional button with a
 * visibility state, a label and a click value of caller-chosen type T. Every line flag defaults to
 * shown and the button defaults to VISIBLE_TRUE with an empty label. The no-argument constructor
 * therefore gives a fully drawn, non-current node that callers then adjust through setters.
 */
package com.velvebex.lawapp.bean.entity;

/**
 * Description:时间轴的实体类
 */

public class TimeAxisEntity<T> {
    private boolean mIsShowAxisTop = true;//上面是否有竖线显示
    private boolean mIsShowAxisBelow = true;//下面是否有竖线显示
    private boolean mIsShowLine = true;//是否显示虚线
    private String mContent;

    public enum ButtonStatusEnum {VISIBLE_TRUE, VISIBLE_FALSE, GONE_BUTTON}

    private boolean mIsCurrentNode = false;
    private ButtonStatusEnum mButtonStates = ButtonStatusEnum.VISIBLE_TRUE;
    private String mButtonName = "";
    /**
     * Generic so the caller chooses what kind of value is attached to the button; it stays null
     * unless given to the constructor or setter.
     */
    private T mButtonOnClickCode;

    public TimeAxisEntity() {

    }

    /**
     * Note the argument order: isShowLine comes last, after the button arguments, not beside the
     * two axis flags.
     */
    public TimeAxisEntity(boolean isShowAxisTop, boolean isShowAxisbelow, String content, boolean isCurrentNode, ButtonStatusEnum buttonStates, String buttonName, T buttonOnClickCode, boolean isShowLine) {
        mIsShowAxisTop = isShowAxisTop;
        mIsShowAxisBelow = isShowAxisbelow;
        mContent = content;
        mIsCurrentNode = isCurrentNode;
        mButtonStates = buttonStates;
        mButtonName = buttonName;
        mButtonOnClickCode = buttonOnClickCode;
        mIsShowLine = isShowLine;
    }

    public boolean isShowAxisTop() {
        return mIsShowAxisTop;
    }

    public void setShowAxisTop(boolean showAxisTop) {
        mIsShowAxisTop = showAxisTop;
    }

    public boolean isShowAxisBelow() {
        return mIsShowAxisBelow;
    }

    public void setShowAxisBelow(boolean showAxisbelow) {
        mIsShowAxisBelow = showAxisbelow;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public boolean isCurrentNode() {
        return mIsCurrentNode;
    }

    public void setCurrentNode(boolean currentNode) {
        mIsCurrentNode = currentNode;
    }

    public ButtonStatusEnum getButtonStates() {
        return mButtonStates;
    }

    public void setButtonStates(ButtonStatusEnum buttonStates) {
        mButtonStates = buttonStates;
    }

    public String getButtonName() {
        return mButtonName;
    }

    public void setButtonName(String buttonName) {
        mButtonName = buttonName;
    }

    public T getButtonOnClickCode() {
        return mButtonOnClickCode;
    }

    public void setButtonOnClickCode(T buttonOnClickCode) {
        mButtonOnClickCode = buttonOnClickCode;
    }

    public boolean isShowLine() {
        return mIsShowLine;
    }

    public void setShowLine(boolean showLine) {
        mIsShowLine = showLine;
    }
}
