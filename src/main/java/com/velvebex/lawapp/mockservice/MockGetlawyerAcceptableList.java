/*
 * Returns a fixed JSON string with a success result code and a data array of two identical entrust
 * records. Every field is a string, including id and userid.
 */
package com.velvebex.lawapp.mockservice;

public class MockGetlawyerAcceptableList extends AMockService {

    @Override
    public String getJsonData() {
        return "{\"resultcode\":\"0000\",\"resultdesc\":\"受理申请成功\",\"data\":[{\"content\":\"案件委托内容\",\"id\":\"委托id\",\"title\":\"案件委托标题(关键字)\",\"province\":\"省份\",\"userid\":\"用户ID\",\"casetype\":\"案件类型\",\"city\":\"地市\"},{\"content\":\"案件委托内容\",\"id\":\"委托id\",\"title\":\"案件委托标题(关键字)\",\"province\":\"省份\",\"userid\":\"用户ID\",\"casetype\":\"案件类型\",\"city\":\"地市\"}]}";
    }

}
