/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.velvebex.lawapp.bean;

public class MyTestLogBean  {
}
