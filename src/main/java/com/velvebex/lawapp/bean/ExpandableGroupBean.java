/*
 * Mutable row state in public fields; result starts empty, associate unset, clickability off.
 */
package com.velvebex.lawapp.bean;

public class ExpandableGroupBean {
    public String content;
    public String result="";
    public Integer associate=null;//关联选项所属索引
    public boolean isClickable =false;//该按钮是否可点击
}
