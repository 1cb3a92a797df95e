package com.velvebex.lawapp.util.event;

/**
 * Tells the home pages to reload; requestCode says why (e.g. 200 after buying phone consultations).
 */
public class HomeMessage {
    private int requestCode;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
