/*
 * Returns a bare success reply: resultcode 0000 and a description, with no data field.
 */
package com.velvebex.lawapp.mockservice;

public class MockBaseBussiness extends AMockService{
    @Override
    public String getJsonData() {
        return "{\"resultcode\":\"0000\",\"resultdesc\":\"受理申请成功。\"}";

    }
}
