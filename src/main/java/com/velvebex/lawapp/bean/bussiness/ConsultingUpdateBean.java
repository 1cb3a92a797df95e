package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * Reply of consultingUpdate (a reply adopted or rated); only the envelope is read.
 */
public class ConsultingUpdateBean extends BaseBusinessBean {
}
