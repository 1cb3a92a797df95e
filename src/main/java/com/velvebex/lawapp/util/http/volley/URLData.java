package com.velvebex.lawapp.util.http.volley;

/**
 * One Node of res/xml/url_*.xml: the key the code asks for, its URL, and an optional mock class.
 */
public class URLData {
    private String key;
    private String netType;
    private String mockClass;
    private String url;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getMockClass() {
        return mockClass;
    }

    public void setMockClass(String mockClass) {
        this.mockClass = mockClass;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
