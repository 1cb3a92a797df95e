/*
 * Returns a success reply with resultcode 0000 whose data field is explicitly null.
 */
package com.velvebex.lawapp.mockservice;

public class MockConsultingUpdate extends AMockService {
    @Override
    public String getJsonData() {
        return "{\"resultcode\":\"0000\",\"resultdesc\":\"咨询状态同步成功。\",\"data\":null}";
    }
}
