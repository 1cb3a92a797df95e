/*
 * Supplies a fixed JSON reply for the user-detail query: result code 0000 and a data object, not
 * an array, describing one user record with ID 2283.
 */
package com.velvebex.lawapp.mockservice;

public class MockUserDetail extends AMockService {
    
    @Override
    public String getJsonData() {
        // CREATE_DATE and UPDATE_DATE are JSON numbers rather than strings, and many optional
        // fields such as EMAIL, ADDRESS and PAY_PSD are null.
        return "{\"resultcode\":\"0000\",\"resultdesc\":\"查询用户详情成功。\",\"data\":{\"THIRD_PARTY\":null,\"UPDATE_DATE\":1488368033000,\"MY_PHONE\":\"13900000000\",\"INVITED_CODE\":null,\"STATUS\":0,\"COUNTY\":null,\"FROZEN_AMOUNT\":0,\"USER_LEVEL\":0,\"SEX\":0,\"ID\":2283,\"PACKET\":100,\"EMAIL\":null,\"PASSWORD\":\"PASSWORD_HASH_PLACEHOLDER\",\"NOTES\":null,\"BALANCE\":0,\"ADDRESS\":null,\"REL_NAME\":\"李四\",\"AGENT_NAME\":null,\"PAY_PSD\":null,\"CALL\":null,\"PROVINCE\":null,\"USERNAME\":\"13900000000\",\"CITY\":null,\"CREATE_DATE\":1457174773000,\"AGENT_ID\":null,\"MY_INVITED_CODE\":\"THGD\",\"PHOTO\":\"http://www.lawapp.example/lawManage/common/image/no_avatar.png\"}}";
    }
}
