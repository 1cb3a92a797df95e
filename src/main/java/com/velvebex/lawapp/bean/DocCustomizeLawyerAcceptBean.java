/*
 * Subclass of BaseBusinessBean that adds no fields or behaviour of its own.
 */
package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

public class DocCustomizeLawyerAcceptBean extends BaseBusinessBean {
}
