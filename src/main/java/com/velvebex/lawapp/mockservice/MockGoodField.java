/*
 * Returns a fixed JSON object whose only key, goodFields, lists 31 field names as a string array.
 * Unlike most responses in this package, it has no resultcode or resultdesc wrapper around the
 * data.
 */
package com.velvebex.lawapp.mockservice;

public class MockGoodField extends AMockService {
    @Override
    public String getJsonData() {
        // The literal is split across concatenated lines, one array element per line. Each piece
        // except the last ends with the JSON comma, so a new entry needs that comma kept in place
        // before the closing ]}.
        return "{\"goodFields\":[\"拆迁安置\"," +
                "\"交通事故\"," +
                "\"债务债权\"," +
                "\"医疗纠纷\"," +
                "\"合同纠纷\"," +
                "\"财产损害赔偿\"," +
                "\"人身损害\"," +
                "\"保险理赔\"," +
                "\"婚姻\"," +
                "\"继承\"," +
                "\"土地纠纷\"," +
                "\"妇女儿童权益\"," +
                "\"抵押担保\"," +
                "\"侵犯\"," +
                "\"离婚\"," +
                "\"旅游纠纷\"," +
                "\"农村承包\"," +
                "\"程序案件\"," +
                "\"房屋买卖\"," +
                "\"名誉权\"," +
                "\"网络侵权\"," +
                "\"其他纠纷\"," +
                "\"人身权\"," +
                "\"物业管理\"," +
                "\"股权纠纷\"," +
                "\"专利\"," +
                "\"著作权\"," +
                "\"商标\"," +
                "\"特许经营\"," +
                "\"商业秘密\"," +
                "\"其他知识产权纠纷\"]}";

    }
}
