package com.velvebex.lawapp.common;

/**
 * App-wide constants and the server base URLs (set by UrlConfigManager.setUrlEnvironment).
 */
public class CommonData {

    /**
     * 服务器地址，如 http://www.service-host.example/law
     */
    public static String REMOTE_REQUEST_URL_HTTP;
    public static String REMOTE_REQUEST_URL_HTTPS;

    /**
     * 文件服务器上传、取图地址（取图地址后接文件的 vid）
     */
    public static final String FILE_SERVER_UPLOAD_URL = "http://files.example/FileManager/upload?origin=A1";
    public static final String FILE_SERVER_GET_IMAGE_URL = "http://files.example/FileManager/get?vid=";

    /**
     * Whether these calls go to REMOTE_REQUEST_URL_HTTPS (true) or to the plain HTTP address.
     */
    public static boolean is_https_submitConsult = true;
    public static boolean is_https_updateUserInfo = true;
    public static boolean is_https_recharge = true;
    public static boolean is_https_toBalance = true;
    public static boolean is_https_toBasicAccount = true;
    public static boolean is_https_entrustPay = true;
    public static boolean is_https_payWrit = true;

    /**
     * HTTPS 客户端证书（assets 下的 PKCS12 文件）及其密码；文件不存在时使用默认的 TLS
     */
    public static final String HTTPS_CERT_FILE_NAME = "client_cert.p12";
    public static final String HTTPS_CERT_FILE_PASSWORD = "YOUR_CERT_PASSWORD";

    /**
     * 信鸽推送
     */
    public static final long XG_V2_ACCESS_ID = 0L;
    public static final String XG_V2_ACCESS_KEY = "YOUR_XG_ACCESS_KEY";

    /**
     * 登录界面的 intent extra：登录成功后是否 setResult 返回调用界面
     */
    public static final String NeedCallBack = "NeedCallBack";

    /**
     * PDF 注释（Foxit）的授权 sn 和 key，由服务器下发
     */
    public static String PDF_SN;
    public static String PDF_KEY;

    /**
     * 事务类型，ordinal 即服务器的 affairType
     */
    public enum AffairTypeEnum {
        /**
         * 0 企业体检
         */
        ENBODYCHECK,
        /**
         * 1 纠纷解决
         */
        ENDISPUTE,
        /**
         * 2 文书起草（智能合同）
         */
        WRITE_AUTO,
        /**
         * 3 案件委托
         */
        ENTRUST,
        /**
         * 4 文字咨询
         */
        CONSULTING,
        /**
         * 5 定制文书
         */
        WRITE_MADE,
        /**
         * 6 电话咨询
         */
        TEL_CONSULTING,
        /**
         * 7 合同审查
         */
        CONTRACT_REVIEW,
        /**
         * 8 合同定制
         */
        CONTRACT_MADE
    }
}
