/*
 * Subclasses the UMeng Weibo share callback activity and adds no behavior.
 */
package com.velvebex.lawapp;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
