/*
 * Returns a fixed paginated JSON response with three lawyer order records in result and one more
 * in lstdata, using the same paging fields as the home-screen responses.
 */
package com.velvebex.lawapp.mockservice;

public class MockLawyerOrderList extends AMockService {

    @Override
    public String getJsonData() {
        // Each record pairs a numeric AffairTypeEnum with a text affairTypeName, and a numeric
        // state with stateName. The result entries use AffairTypeEnum 5, 4 and 3, and the lstdata
        // entry uses 1. Every record reuses id 1, so id cannot tell them apart. The key
        // AffairTypeEnum starts with a capital letter, unlike its camel-case neighbours, so a
        // field mapping must match that exact case.
        return "{\"resultcode\":\"0000\",\"resultdesc\":\"操作成功\",\"data\":{\"offset\":0,\"limit\":2147483647,\"rows\":10,\"page\":1,\"total\":1,\"totalPage\":1,\"result\":[{\"id\":1,\"AffairTypeEnum\":5,\"foreignTablePkId\":25,\"title\":\"《合同协议》\",\"content\":\"合同协议内容\",\"userId\":156,\"lawyerId\":1178,\"createDate\":1479657600000,\"updateDate\":1480003200000,\"userRelName\":\"张三\",\"affairTypeName\":\"文书\",\"state\":1,\"stateName\":\"待处理\"},{\"id\":1,\"AffairTypeEnum\":4,\"foreignTablePkId\":25,\"title\":\"《合同协议》\",\"content\":\"合同协议内容\",\"userId\":156,\"lawyerId\":1178,\"createDate\":1479657600000,\"updateDate\":1480003200000,\"userRelName\":\"张三\",\"affairTypeName\":\"咨询\",\"state\":1,\"stateName\":\"待处理\"},{\"id\":1,\"AffairTypeEnum\":3,\"foreignTablePkId\":25,\"title\":\"《合同协议》\",\"content\":\"合同协议内容\",\"userId\":156,\"lawyerId\":1178,\"createDate\":1479657600000,\"updateDate\":1480003200000,\"userRelName\":\"张三\",\"affairTypeName\":\"委托\",\"state\":1,\"stateName\":\"待处理\"}],\"data\":null,\"pagesize\":10,\"totalrecord\":1,\"currentpage\":1,\"totalpage\":0,\"lstdata\":[{\"id\":1,\"AffairTypeEnum\":1,\"foreignTablePkId\":25,\"title\":\"《合同协议》\",\"content\":\"合同协议内容\",\"userId\":156,\"lawyerId\":1178,\"createDate\":1479657600000,\"updateDate\":1480003200000,\"userRelName\":\"孙七\",\"affairTypeName\":\"咨询\",\"state\":1,\"stateName\":\"待处理\"}]}}";
    }
}
