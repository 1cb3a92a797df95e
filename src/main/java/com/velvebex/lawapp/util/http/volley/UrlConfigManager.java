/*
 * Maps request keys to endpoint data read from an XML resource that is chosen by environment.
 * setUrlEnvironment must run first: it sets the base addresses in CommonData and picks the
 * resource id that fetchUrlDataFromXml parses. findURL parses that resource lazily, on first use
 * or whenever the list is empty, and then searches the list by key. The parsed list and the
 * environment are static, so every caller shares them.
 */
package com.velvebex.lawapp.util.http.volley;

import android.content.res.XmlResourceParser;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.common.CommonData;
import com.velvebex.lawapp.common.LawApplication;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 读取Xml文件中的url常量
 */

public class UrlConfigManager {
    /**
     * Parsed Node entries in file order; null until the first lookup or a call to setmUrlList.
     */
    private static ArrayList<URLData> mUrlList;
    /**
     * Resource id of the XML to parse; it stays at the int default of 0 until setUrlEnvironment
     * runs.
     */
    private static int mXmlResId;

    /**
     * 根据Key 去Xml解析中 查找URL数据
     */
    public static URLData findURL(String findKey) {
        // An empty list also triggers a reparse, so a resource with no Node elements is read again
        // on every call.
        if (mUrlList == null || mUrlList.isEmpty()) {
            fetchUrlDataFromXml();
        }
        // Returns the first entry whose key matches, so a later duplicate key is never found.
        // findKey must not be null, because equals is called on it.
        for (URLData d : mUrlList) {
            if (findKey.equals(d.getKey()))
                return d;
        }
        return null;
    }

    /**
     * xml文件解析
     */
    private static void fetchUrlDataFromXml() {
        // Starts a new list, so a reparse replaces the old entries instead of appending to them.
        mUrlList = new ArrayList <> ();
        //根据资源id获取xml解析器
        XmlResourceParser xrp = LawApplication.getInstance().getResources().getXml(mXmlResId);
        try {
            // 获取至结束标记
            for (int eventType = xrp.getEventType();
                 eventType != XmlResourceParser.END_DOCUMENT;
                 eventType = xrp.next()) {
                // Only start tags named Node become entries. Each missing attribute is stored as
                // null, and a null MockClass makes VolleyWrapper send a real request.
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // 节点开始

                        if ("Node".equals(xrp.getName())) {
                            // 获取属性
                            String key = xrp.getAttributeValue(null, "Key");
                            URLData urlData = new URLData();
                            urlData.setKey(key);
                            String netType = xrp.getAttributeValue(null,
                                    "NetType");
                            urlData.setNetType(netType);
                            String mockUrl = xrp.getAttributeValue(null, "MockClass");
                            urlData.setMockClass(mockUrl);
                            String url = xrp.getAttributeValue(null, "Url");
                            urlData.setUrl(url);
                            mUrlList.add(urlData);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            // A parse error is only printed, and any entries read before the failure are kept.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The parser is closed whatever the outcome, which releases the resource.
            xrp.close();
        }
    }

    public static ArrayList<URLData> getUrlList() {
        return mUrlList;
    }

    public static void setmUrlList(ArrayList<URLData> mUrlList) {
        UrlConfigManager.mUrlList = mUrlList;
    }

    public static UrlEnvironment getUrlEnvironment() {
        return mUrlEnvironment;
    }

    private static UrlEnvironment mUrlEnvironment;

    public static void setUrlEnvironment(UrlEnvironment urlEnvironment) {
        mUrlEnvironment = urlEnvironment;
        // Each case sets the HTTP and HTTPS bases together with the matching XML resource, and the
        // default case repeats TEST. The list that is already parsed is not cleared, so switching
        // after the first lookup keeps the old entries.
        switch (urlEnvironment) {
            case TEST:
                CommonData.REMOTE_REQUEST_URL_HTTP = "http://192.168.1.66/law";
                CommonData.REMOTE_REQUEST_URL_HTTPS = "https://192.168.1.66/law";
                mXmlResId = R.xml.url_test;
                break;
            case PRE_PRODUCTION:
                CommonData.REMOTE_REQUEST_URL_HTTP = "http://203.0.113.10:8099/law";
                CommonData.REMOTE_REQUEST_URL_HTTPS = "http://203.0.113.10:8099/law";
                mXmlResId = R.xml.url_pre_production;
                break;
            case PRODUCTION:
                CommonData.REMOTE_REQUEST_URL_HTTP = "http://www.service-host.example/law";
                CommonData.REMOTE_REQUEST_URL_HTTPS = "https://www.service-host.example/law";
                mXmlResId = R.xml.url_production;
                break;
            default:
                CommonData.REMOTE_REQUEST_URL_HTTP = "http://192.168.1.66/law";
                CommonData.REMOTE_REQUEST_URL_HTTPS = "https://192.168.1.66/law";
                mXmlResId = R.xml.url_test;
                break;
        }
    }

    public enum UrlEnvironment {
        TEST, PRE_PRODUCTION, PRODUCTION
    }
}
