/*
 * Returns a fixed login reply as a JSON string, with resultcode 0000 and a data object describing
 * one user. The user's fields include balance, frozen amount, numeric UPDATE_DATE and CREATE_DATE,
 * contact fields and a photo link, and PASSWORD is null.
 */
package com.velvebex.lawapp.mockservice;

public class McokLogin extends AMockService{
    @Override
    public String getJsonData() {
        return "{\"resultcode\":\"0000\",\"resultdesc\":\"用户登录成功。\",\"data\":{\"THIRD_PARTY\":\"B47C8BDB3739D07330FAFF39B1C152E8\",\"BALANCE\":214.53,\"UPDATE_DATE\":1487585366000,\"REL_NAME\":\"浴池\",\"ADDRESS\":\"鱼池\",\"MY_PHONE\":\"13800000001\",\"STATUS\":0,\"ATTENTION\":\"1|0\",\"COUNTY\":\"浴池\",\"FROZEN_AMOUNT\":544,\"USER_LEVEL\":0,\"PROVINCE\":\"浴池\",\"SEX\":1,\"ID\":2283,\"EMAIL\":\"浴池\",\"PACKET\":199.5,\"USERNAME\":\"13800000001\",\"CITY\":\"2283\",\"CREATE_DATE\":1470625332000,\"PASSWORD\":null,\"MY_INVITED_CODE\":\"JGTR\",\"PHOTO\":\"http://files.example/FileManager/get?vid=3F616A52BE98B5656970BE88EEECFEB46A1D2FAD066F1764F8C238FD8808A6EF\"}}";
    }
}
