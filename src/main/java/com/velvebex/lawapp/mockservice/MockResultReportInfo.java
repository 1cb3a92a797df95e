/*
 * Mock service returning a fixed questionnaire result report as one JSON string. Under data,
 * choices lists the answered choices with their risk text and scores, and report holds the summary
 * score. resolutions holds the offers that the choices reference by id through resolutionIds. A
 * client has to join choices to resolutions itself, since they are linked only by id.
 */
package com.velvebex.lawapp.mockservice;

/**
 * Extends AMockService and, like the other mocks here, overrides only getJsonData.
 */
public class MockResultReportInfo extends AMockService {

    /**
     * Returns the same literal on every call. The resolutions array is ordered 6, 5, 7, 12 rather
     * than by id, so a lookup must match on id, not on position.
     */
    @Override
    public String getJsonData() {
        // The five choices reference ids 5, 6, 7 and 12, exactly the four resolutions listed, and
        // 5 appears in every list. reportValue 68.57 equals 100 × 24 / 35 to two places, where 24
        // is the sum of the choiceValues (5+5+5+8+1) and 35 is the sum of their questionValues
        // (5+5+10+10+5). questionId 1 appears twice, so its questionValue is counted twice. Only
        // resolution 12 has type 0, resolution 5 has price 0, and content and note are null in
        // every resolution.
        return "{" +
                "\"resultcode\":\"0000\"," +
                "\"resultdesc\":\"操作成功\"," +
                "\"data\":{" +
                "\"choices\":[" +
                "{" +
                "\"risk\":\"有限责任公司的股东以其认缴的出资额为限对公司承担责任，其注册资本的最低限额为人民币3万元，股东人数不宜过多，《公司法》规定为2~50人。\"," +
                "\"questionId\":1," +
                "\"choiceId\":1," +
                "\"resolutionIds\":[" +
                "5," +
                "12" +
                "]," +
                "\"questionValue\":5," +
                "\"choiceValue\":5" +
                "}," +
                "{" +
                "\"risk\":\"独资企业，即为个人出资经营、归个人所有和控制、由个人承担经营风险和享有全部经营收益的企业，是最古老、最简单的一种企业组织形式，以独资经营方式经营的独资企业有无限的连带责任。\"," +
                "\"questionId\":1," +
                "\"choiceId\":12," +
                "\"resolutionIds\":[" +
                "5," +
                "12" +
                "]," +
                "\"questionValue\":5," +
                "\"choiceValue\":5" +
                "}," +
                "{" +
                "\"risk\":\"请专业人员设计合理的股权架构，有利于股权的合理分配，减少股东间的纠纷，但具体内容是否合理应咨询专业律师。\"," +
                "\"questionId\":4," +
                "\"choiceId\":25," +
                "\"resolutionIds\":[" +
                "5," +
                "7" +
                "]," +
                "\"questionValue\":10," +
                "\"choiceValue\":5" +
                "}," +
                "{" +
                "\"risk\":\"根据公司实际需求设立公司章程，符合发起人或者股东的真实意图，有利于公司稳健的运作。\"," +
                "\"questionId\":8," +
                "\"choiceId\":38," +
                "\"resolutionIds\":[" +
                "5," +
                "7" +
                "]," +
                "\"questionValue\":10," +
                "\"choiceValue\":8" +
                "}," +
                "{" +
                "\"risk\":\"公司若无完整的劳动用工体系，未与员工签订劳动合同，容易发生劳资纠纷，造成企业经济损失。\"," +
                "\"questionId\":13," +
                "\"choiceId\":56," +
                "\"resolutionIds\":[" +
                "5," +
                "6" +
                "]," +
                "\"questionValue\":5," +
                "\"choiceValue\":1" +
                "}" +
                "]," +
                "\"report\":{" +
                "\"id\":48," +
                "\"reportValue\":68.57," +
                "\"userId\":101," +
                "\"updateDate\":1479830400000," +
                "\"createDate\":1479830400000," +
                "\"questionaireName\":\"test\"," +
                "\"questionaireId\":1" +
                "}," +
                "\"resolutions\":[" +
                "{" +
                "\"id\":6," +
                "\"resolutionState\":0," +
                "\"type\":1," +
                "\"title\":\"合同定制\"," +
                "\"content\":null," +
                "\"resolutionValue\":60," +
                "\"price\":500," +
                "\"createDate\":1479312000000," +
                "\"note\":null" +
                "}," +
                "{" +
                "\"id\":5," +
                "\"resolutionState\":0," +
                "\"type\":1," +
                "\"title\":\"咨询专业律师\"," +
                "\"content\":null," +
                "\"resolutionValue\":10," +
                "\"price\":0," +
                "\"createDate\":1479312000000," +
                "\"note\":null" +
                "}," +
                "{" +
                "\"id\":7," +
                "\"resolutionState\":0," +
                "\"type\":1," +
                "\"title\":\"合同审查\"," +
                "\"content\":null," +
                "\"resolutionValue\":50," +
                "\"price\":550," +
                "\"createDate\":1479312000000," +
                "\"note\":null" +
                "}," +
                "{" +
                "\"id\":12," +
                "\"resolutionState\":0," +
                "\"type\":0," +
                "\"title\":\"《企业组织形态及架构建议书》\"," +
                "\"content\":null," +
                "\"resolutionValue\":30," +
                "\"price\":450," +
                "\"createDate\":1479312000000," +
                "\"note\":null" +
                "}" +
                "]" +
                "}" +
                "}";
    }
}
