/*
 * Plain holder that pairs a public name with a price string.
 */
package com.velvebex.lawapp.adapter;

public class CategoryItem {

	public String name;
	public String price;
}
