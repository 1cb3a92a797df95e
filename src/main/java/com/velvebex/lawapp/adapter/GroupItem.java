/*
 * Plain holder that pairs a public name with a picture string.
 */
package com.velvebex.lawapp.adapter;

public class GroupItem {

	public String name;
	public String picture;
}
