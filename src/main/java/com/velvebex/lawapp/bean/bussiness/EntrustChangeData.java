/*
 * Declares no members, so an instance holds no values at all.
 */
package com.velvebex.lawapp.bean.bussiness;

public class EntrustChangeData {
}
