/*
 * Supplies a fixed JSON reply for the theme-template query: result code 0000 and a data array
 * holding one template record with THEME_ID 6 and ID 1.
 */
package com.velvebex.lawapp.mockservice;

public class MockThemeProductList extends AMockService {

    @Override
    public String getJsonData() {
        return "{\"resultcode\":\"0000\",\"resultdesc\":\"查询主题关联模板成功。\",\"data\":[{\"THEME_ID\":6,\"IS_DEFAULT\":1,\"COMBINATION\":null,\"ID\":1,\"DOC_NAME\":\"离婚协议书\",\"CASE_TYPE\":3440,\"ICON\":null,\"VOLUME\":null,\"DOC_DESC\":\"离婚协议书\",\"PRO_UNIT\":1,\"LEGAL_CONTENT\":null,\"FILE_ADDRESS\":null,\"HTML_URL\":null,\"CREATE_DATE\":1436976000000,\"UPDATE_DATE\":null,\"NOTES\":null}]}";
    }
}
