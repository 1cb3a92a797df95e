/*
 * Mock service that returns a fixed JSON list of two affair records, wrapped with resultcode and
 * resultdesc fields, for code that reads getJsonData instead of calling a live endpoint.
 */
package com.velvebex.lawapp.mockservice;

public class MockNotUsedList extends AMockService {

    @Override
    public String getJsonData() {
        // Every value is a JSON string, numeric ones included. The two records differ only in id,
        // AffairTypeEnum (5 versus 4) and initiateTime (5 versus 1), so a parser must convert
        // these types itself.
        return "{" +
                "\"resultcode\":\"0000\"," +
                "\"resultdesc\":\"resultdesc\"," +
                "\"data\":[" +
                "{" +
                "\"id\":\"135\"," +
                "\"title\":\"服务内容\"," +
                "\"foreignTablePkId\":\"事务对应的表中的ID。比如如果AffairType=4则是咨询，此列表示在TB_CONSULTING中的ID\"," +
                "\"AffairTypeEnum\":\"5\"," +
                "\"userId\":\"用户ID\"," +
                "\"resource\":\"服务来源\"," +
                "\"affairTypeName\":\"事务类型 名称\"," +
                "\"userRelName\":\"用户真实名称\"," +
                "\"createDate\":\"订单日期\"," +
                "\"initiateTime\":\"5\"," +
                "\"serviceWay\":\"服务方式\"" +
                "}," +
                "{" +
                "\"id\":\"事务id\"," +
                "\"title\":\"服务内容\"," +
                "\"foreignTablePkId\":\"事务对应的表中的ID。比如如果AffairType=4则是咨询，此列表示在TB_CONSULTING中的ID\"," +
                "\"AffairTypeEnum\":\"4\"," +
                "\"userId\":\"用户ID\"," +
                "\"resource\":\"服务来源\"," +
                "\"affairTypeName\":\"事务类型 名称\"," +
                "\"userRelName\":\"用户真实名称\"," +
                "\"createDate\":\"订单日期\"," +
                "\"initiateTime\":\"1\"," +
                "\"serviceWay\":\"服务方式\"" +
                "}" +
                "]" +
                "}";
    }
}
