package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * Reply of netDocCustomizeSponsor (a custom writ ordered); only the envelope is read.
 */
public class DocCustomizeSponsorBean extends BaseBusinessBean {
}
