package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.LawBriefBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Writ templates of a theme (themeProductList); JSON as in MockThemeProductList.
 */
public class LawBriefBussniseBean extends BaseBusinessBean {

    private List<LawBriefBean> data;

    public List<LawBriefBean> getData() {
        return data;
    }
}
