/*
 * Returns a fixed JSON response with resultcode "0000" and a data array of ten report records from
 * its getJsonData override. The method keeps no state and builds the same string on every call, so
 * the records never change between calls.
 */
package com.velvebex.lawapp.mockservice;

public class MockGetUserReportList extends AMockService{

    @Override
    public String getJsonData() {
        // Records are ordered by descending id, from 980 down to 865. Each carries questionaireId,
        // userId, userName, questionaireName, a type of 0 or 1, and createDate and updateDate as
        // epoch milliseconds. reportValue appears both as an integer, such as 60 or 100, and as a
        // decimal, such as 52.5 or 70.79, so code reading it must accept both forms.
        return "{\"resultcode\":\"0000\",\"resultdesc\":\"操作成功\",\"data\":[{\"id\":980,\"questionaireId\":4,\"userId\":2283,\"reportValue\":60,\"userName\":\"张三\",\"questionaireName\":\"债权债务\",\"createDate\":1488352968000,\"type\":1,\"updateDate\":1488353010000},{\"id\":923,\"questionaireId\":1,\"userId\":2469,\"reportValue\":52.5,\"userName\":\"王五\",\"questionaireName\":\"公司成立\",\"createDate\":1487311496000,\"type\":0,\"updateDate\":1487311520000},{\"id\":922,\"questionaireId\":1,\"userId\":2469,\"reportValue\":100,\"userName\":\"王五\",\"questionaireName\":\"公司成立\",\"createDate\":1487303792000,\"type\":0,\"updateDate\":1487303834000},{\"id\":921,\"questionaireId\":1,\"userId\":2469,\"reportValue\":52.5,\"userName\":\"王五\",\"questionaireName\":\"公司成立\",\"createDate\":1487302879000,\"type\":0,\"updateDate\":1487302889000},{\"id\":902,\"questionaireId\":1,\"userId\":2600,\"reportValue\":70.79,\"userName\":\"律师同行帐号\",\"questionaireName\":\"公司成立\",\"createDate\":1487122650000,\"type\":0,\"updateDate\":1487122650000},{\"id\":901,\"questionaireId\":1,\"userId\":2179,\"reportValue\":75.31,\"userName\":\"钱六\",\"questionaireName\":\"公司成立\",\"createDate\":1486983627000,\"type\":0,\"updateDate\":1486983627000},{\"id\":882,\"questionaireId\":1,\"userId\":2676,\"reportValue\":78.65,\"userName\":\"138****0000\",\"questionaireName\":\"公司成立\",\"createDate\":1486744280000,\"type\":0,\"updateDate\":1486744280000},{\"id\":881,\"questionaireId\":1,\"userId\":294,\"reportValue\":47.19,\"userName\":\"李四\",\"questionaireName\":\"公司成立\",\"createDate\":1486622855000,\"type\":0,\"updateDate\":1486622855000},{\"id\":866,\"questionaireId\":5,\"userId\":2283,\"reportValue\":33.75,\"userName\":\"张三\",\"questionaireName\":\"侵权纠纷\",\"createDate\":1486229258000,\"type\":1,\"updateDate\":1486229258000},{\"id\":865,\"questionaireId\":1,\"userId\":294,\"reportValue\":67.42,\"userName\":\"李四\",\"questionaireName\":\"公司成立\",\"createDate\":1486118764000,\"type\":0,\"updateDate\":1486118764000}]}";
    }
}
