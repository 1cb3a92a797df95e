package com.velvebex.lawapp.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 本地保存的账号（账号、密码）
 */
@Table(name = "User")
public class User extends Model {

    /**
     * 账号
     */
    @Column(name = "Account")
    public String account;

    /**
     * 密码（MD5）
     */
    @Column(name = "Password")
    public String password;
}
