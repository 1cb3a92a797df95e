/*
 * Supplies a fixed JSON reply with result code 0000 and no data field.
 */
package com.velvebex.lawapp.mockservice;

public class MockVertifyCapticha extends AMockService {

    @Override
    public String getJsonData() {
        return "{\"resultcode\":\"0000\",\"resultdesc\":\"受理申请成功。\"}";
    }
}
