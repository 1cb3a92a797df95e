/*
 * Wraps the latest app version reply, whose data is read as one VersionBean.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.VersionBean;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * Reply of /if/version/detail.
 */
public class GetAppLatestVersionInfoBusinessBean extends BaseBusinessBean {

    /**
     * Null if the reply has no data key.
     */
    private VersionBean data;

    public VersionBean getData() {
        return data;
    }
}
