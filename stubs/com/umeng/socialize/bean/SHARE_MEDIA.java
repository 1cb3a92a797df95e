// Stand-in for the Umeng share SDK (a share and sign-in service that can't be had here): the
// platforms the app names, each with the label the share board shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("QQ"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    SINA("新浪微博");

    private final String mLabel;

    SHARE_MEDIA(String label) {
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
