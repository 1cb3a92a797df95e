/*
 * Declares no fields, so an instance carries nothing but its type.
 */
package com.velvebex.lawapp.util.event;

public class UnUseListRefreshMessage {
}
