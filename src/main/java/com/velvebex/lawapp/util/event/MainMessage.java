/*
 * Holds one flag, isShowActiveDialog, through a getter and setter; it is false until set.
 */
package com.velvebex.lawapp.util.event;

public class MainMessage {
    private boolean isShowActiveDialog;

    public boolean getIsShowActiveDialog() {
        return isShowActiveDialog;
    }

    public void setIsShowActiveDialog(boolean isShowActiveDialog) {
        this.isShowActiveDialog = isShowActiveDialog;
    }
}
