/*
 * Returns a fixed JSON response in the same paginated shape as MockHomeScreenInfo, with identical
 * paging fields. Its result array holds six short case-category entries, while lstdata keeps four
 * questionnaire-style entries.
 */
package com.velvebex.lawapp.mockservice;

/**
 * 律师案件首页
 */

public class MockHomeScreenInfoLawyerCase extends AMockService {

    @Override
    public String getJsonData() {
        // All six result entries have isShow 1. The first two have type 0 and the rest type 1. The
        // last three reuse id 4 and firstQuestionId 56, so a consumer keyed on id would merge
        // them. lstdata repeats the first three entries of MockHomeScreenInfo and ends with an id
        // 4 entry titled like the last result item.
        return "{\"resultcode\":\"0000\",\"resultdesc\":\"操作成功\",\"data\":{\"offset\":0,\"limit\":2147483647,\"rows\":10,\"page\":1,\"total\":4,\"totalPage\":1,\"result\":[{\"id\":1,\"title\":\"体检\",\"version\":1,\"isShow\":1,\"type\":0,\"iconUrl\":null,\"notes\":null,\"updateDate\":1479312000000,\"createDate\":1479312000000,\"firstQuestionId\":1},{\"id\":2,\"title\":\"纠纷\",\"version\":1,\"isShow\":1,\"type\":0,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":14},{\"id\":3,\"title\":\"咨询\",\"version\":1,\"isShow\":1,\"type\":1,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":40},{\"id\":4,\"title\":\"委托\",\"version\":1,\"isShow\":1,\"type\":1,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":56},{\"id\":4,\"title\":\"文书\",\"version\":1,\"isShow\":1,\"type\":1,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":56},{\"id\":4,\"title\":\"分享\",\"version\":1,\"isShow\":1,\"type\":1,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":56}],\"data\":null,\"pagesize\":10,\"totalrecord\":4,\"currentpage\":1,\"totalpage\":0,\"lstdata\":[{\"id\":1,\"title\":\"公司成立初期法律风险体检表\",\"version\":1,\"isShow\":1,\"type\":0,\"iconUrl\":null,\"notes\":null,\"updateDate\":1479312000000,\"createDate\":1479312000000,\"firstQuestionId\":1},{\"id\":2,\"title\":\"企业用工法律风险评估\",\"version\":1,\"isShow\":1,\"type\":0,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":14},{\"id\":3,\"title\":\"合同纠纷服务表\",\"version\":1,\"isShow\":1,\"type\":1,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":40},{\"id\":4,\"title\":\"分享\",\"version\":1,\"isShow\":1,\"type\":1,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":56}]}}";
    }

}
