/*
 * Passes the entrustment detail reply straight through as one EntrustDetailData.
 */
package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.EntrustDetailData;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * 委托详情的业务BEAN (/law/if/entrust/detail): data is one EntrustDetailData.
 */
public class EntrustDetailBusinessBean extends BaseBusinessBean {

    /**
     * Null if the reply has no data key.
     */
    private EntrustDetailData data;

    public EntrustDetailData getData() {
        return data;
    }
}
