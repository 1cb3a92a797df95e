package com.velvebex.lawapp.bean.business;

import com.velvebex.lawapp.bean.bussiness.QuestionBusinessBean;

/**
 * 问题列表的业务BEAN (/law/if/question/list): the questions of one theme, in order, as
 * QuestionBusinessBean reads them.
 */
public class QuestionBussniseBean extends QuestionBusinessBean {
}
