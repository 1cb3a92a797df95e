package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

/**
 * Reply of /if/enreport/subReport (answers of a check-up sent); only the envelope is read.
 */
public class AnswerCompleteBean extends BaseBusinessBean {
}
