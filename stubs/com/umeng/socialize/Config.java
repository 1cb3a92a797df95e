// Stand-in for the Umeng share SDK (a share and sign-in service that can't be had here): its
// debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
