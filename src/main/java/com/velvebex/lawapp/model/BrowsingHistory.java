package com.velvebex.lawapp.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 浏览历史记录
 */

@Table(name = "BrowsingHistory")
public class BrowsingHistory extends Model {

    /**
     * 用户ID
     */
    @Column(name = "userId")
    public String userId;

    /**
     * 条目ID
     */
    @Column(name = "itemId")
    public String itemId;

    /**
     * 浏览类型
     */
    @Column(name = "browsingType")
    public int browsingType;
}
