/*
 * Mock service returning a fixed paged question list as one JSON string. The data object carries
 * the same two-element array twice: under result with offset/limit/rows/page/total/totalPage
 * counters, and under lstdata with pagesize/totalrecord/currentpage/totalpage counters, so a
 * client can read either paging shape. Nothing is computed, and every call yields identical text.
 */
package com.velvebex.lawapp.mockservice;

public class MockQuestionListInfo extends AMockService {

    /**
     * Builds the string by concatenating literals with backslash-escaped quotes. A missing comma
     * or brace between pieces would only show up when a client parses the result.
     */
    @Override
    public String getJsonData() {
        // In each array the first element is question 3 itself, and the second holds only its
        // choices. Choices 20 (A, value 6) and 21 (B, value 4) point back via questionId 3, and
        // both lead on via nextQuestionId 4. limit is 2147483647, which is Integer.MAX_VALUE.
        // progress is a string, while ids, values and dates are JSON numbers. Both total counters
        // are 0, both page counters are 1, and data also contains a nested data key set to null.
        return "{" +
                "\"resultcode\":\"0000\"," +
                "\"resultdesc\":\"操作成功\"," +
                "\"data\":{" +
                "\"offset\":0," +
                "\"limit\":2147483647," +
                "\"rows\":10," +
                "\"page\":1," +
                "\"total\":0," +
                "\"totalPage\":0," +
                "\"result\":[" +
                "{" +
                "\"id\":3," +
                "\"questValue\":8," +
                "\"content\":\"董事会、监事会成员的组成是否符合法律、公司章程规定？\"," +
                "\"progress\":\"0.23\"," +
                "\"questNo\":3," +
                "\"createDate\":1479364769000," +
                "\"updateDate\":1479364767000," +
                "\"isShow\":1" +
                "}," +
                "{" +
                "\"choices\":[" +
                "{" +
                "\"id\":20," +
                "\"choiceContent\":\"符合\"," +
                "\"risk\":\"董事会、监事会成员的组成应遵守法律、公司章程规定，有利于公司的运行，但具体事宜应咨询专业律师。\"," +
                "\"choiceCode\":\"A\"," +
                "\"questionId\":3," +
                "\"choiceValue\":6," +
                "\"nextQuestionId\":4," +
                "\"createDate\":1479365739000," +
                "\"updateDate\":1479365737000" +
                "}," +
                "{" +
                "\"id\":21," +
                "\"choiceContent\":\"不知是否符合\"," +
                "\"risk\":\"董事会、监事会成员的组成若违反法律、公司章程规定，可能导致公司无法正常运行。\"," +
                "\"choiceCode\":\"B\"," +
                "\"questionId\":3," +
                "\"choiceValue\":4," +
                "\"nextQuestionId\":4," +
                "\"createDate\":1479365855000," +
                "\"updateDate\":1479365853000" +
                "}" +
                "]" +
                "}" +
                "]," +
                "\"data\":null," +
                "\"pagesize\":10," +
                "\"totalrecord\":0," +
                "\"currentpage\":1," +
                "\"totalpage\":0," +
                "\"lstdata\":[" +
                "{" +
                "\"id\":3," +
                "\"questValue\":8," +
                "\"content\":\"董事会、监事会成员的组成是否符合法律、公司章程规定？\"," +
                "\"progress\":\"0.23\"," +
                "\"questNo\":3," +
                "\"createDate\":1479364769000," +
                "\"updateDate\":1479364767000," +
                "\"isShow\":1" +
                "}," +
                "{" +
                "\"choices\":[" +
                "{" +
                "\"id\":20," +
                "\"choiceContent\":\"符合\"," +
                "\"risk\":\"董事会、监事会成员的组成应遵守法律、公司章程规定，有利于公司的运行，但具体事宜应咨询专业律师。\"," +
                "\"choiceCode\":\"A\"," +
                "\"questionId\":3," +
                "\"choiceValue\":6," +
                "\"nextQuestionId\":4," +
                "\"createDate\":1479365739000," +
                "\"updateDate\":1479365737000" +
                "}," +
                "{" +
                "\"id\":21," +
                "\"choiceContent\":\"不知是否符合\"," +
                "\"risk\":\"董事会、监事会成员的组成若违反法律、公司章程规定，可能导致公司无法正常运行。\"," +
                "\"choiceCode\":\"B\"," +
                "\"questionId\":3," +
                "\"choiceValue\":4," +
                "\"nextQuestionId\":4," +
                "\"createDate\":1479365855000," +
                "\"updateDate\":1479365853000" +
                "}" +
                "]" +
                "}" +
                "]" +
                "}" +
                "}";

    }
}
