package com.velvebex.lawapp.mockservice;

/**
 * 企业体检场景（先于服务器数据显示）
 * The six enterprise check-up scenes, in the order of the scene images of
 * ExaminationSceneActivity (company founding, employment, asset protection, tort dispute, contract
 * dispute, debt). Scenes with isShow 0 are not open yet. Same envelope as MockHomeScreenInfo.
 */
public class MockExaminationEntripriseSceneInfo extends AMockService {

    @Override
    public String getJsonData() {
        return "{\"resultcode\":\"0000\",\"resultdesc\":\"操作成功\",\"data\":{\"offset\":0,\"limit\":2147483647,\"rows\":10,\"page\":1,\"total\":6,\"totalPage\":1,\"result\":[" +
                "{\"id\":1,\"title\":\"公司成立\",\"version\":1,\"isShow\":1,\"type\":0,\"iconUrl\":null,\"notes\":null,\"firstQuestionId\":1}," +
                "{\"id\":2,\"title\":\"企业用工\",\"version\":1,\"isShow\":1,\"type\":0,\"iconUrl\":null,\"notes\":null,\"firstQuestionId\":14}," +
                "{\"id\":5,\"title\":\"资产保护\",\"version\":1,\"isShow\":0,\"type\":1,\"iconUrl\":null,\"notes\":null,\"firstQuestionId\":0}," +
                "{\"id\":6,\"title\":\"侵权纠纷\",\"version\":1,\"isShow\":0,\"type\":1,\"iconUrl\":null,\"notes\":null,\"firstQuestionId\":0}," +
                "{\"id\":3,\"title\":\"合同纠纷\",\"version\":1,\"isShow\":1,\"type\":1,\"iconUrl\":null,\"notes\":null,\"firstQuestionId\":40}," +
                "{\"id\":4,\"title\":\"债权债务\",\"version\":1,\"isShow\":1,\"type\":1,\"iconUrl\":null,\"notes\":null,\"firstQuestionId\":56}" +
                "]}}";
    }
}
