/*
 * Binds NewBasePagedDataBusinessV2 to LawyerBeanV2 elements and declares nothing else of its own.
 */
package com.velvebex.lawapp.bean.bussiness;

import com.velvebex.lawapp.bean.LawyerBeanV2;
import com.velvebex.lawapp.bean.base.NewBasePagedDataBusinessV2;

public class LawyerBusinessBeanV2 extends NewBasePagedDataBusinessV2<LawyerBeanV2>{
}
