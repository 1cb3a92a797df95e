/*
 * Wraps the dictionary reply, a list of DictBean entries under data.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.DictBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Reply of /if/dict/list.
 */
public class GetDictInfoBusinessBean extends BaseBusinessBean {

    /**
     * Null when data is absent, and an empty list when the server sends an empty array.
     */
    private List<DictBean> data;

    public List<DictBean> getData() {
        return data;
    }
}
