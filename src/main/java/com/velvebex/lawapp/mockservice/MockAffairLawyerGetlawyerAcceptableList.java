/*
 * Returns a fixed JSON page of affair records with resultcode 0000, whose data object carries
 * paging fields and two record arrays.
 */
package com.velvebex.lawapp.mockservice;

public class MockAffairLawyerGetlawyerAcceptableList extends AMockService{


    @Override
    public String getJsonData() {
        // The data object holds two sets of paging fields side by side: offset, limit, rows, page,
        // total and totalPage go with result, while pagesize, totalrecord, currentpage and
        // totalpage go with lstdata. result holds three records that share id 91 and differ only
        // in AffairTypeEnum (5, 4, 3), and lstdata holds one record. total and totalrecord are
        // both 1 and totalpage is 0, so a reader that sizes its list from these fields sees
        // different counts than the arrays hold.
        return "{\"resultcode\":\"0000\",\"resultdesc\":\"搜索律师列表成功。\",\"data\":{\"offset\":0,\"limit\":2147483647,\"rows\":10,\"page\":1,\"total\":1,\"totalPage\":1,\"result\":[{\"AffairTypeEnum\":5,\"lawyerId\":null,\"state\":\"1\",\"updateDate\":1481872821000,\"content\":\"公司章程\",\"id\":91,\"title\":\"《公司章程》\",\"foreignTablePkId\":331,\"stateName\":\"待受理\",\"userId\":2600,\"RESOLUTION_TITLE\":null,\"affairTypeName\":\"定制文书\",\"userRelName\":\"138****0004\",\"photo\":\"138****0004\",\"createDate\":1481872814000},{\"AffairTypeEnum\":4,\"lawyerId\":null,\"state\":\"1\",\"updateDate\":1481872821000,\"content\":\"公司章程\",\"id\":91,\"title\":\"《公司章程》\",\"foreignTablePkId\":331,\"stateName\":\"待受理\",\"userId\":2600,\"RESOLUTION_TITLE\":null,\"affairTypeName\":\"定制文书\",\"userRelName\":\"138****0004\",\"photo\":\"138****0004\",\"createDate\":1481872814000},{\"AffairTypeEnum\":3,\"lawyerId\":null,\"state\":\"1\",\"updateDate\":1481872821000,\"content\":\"公司章程\",\"id\":91,\"title\":\"《公司章程》\",\"foreignTablePkId\":331,\"stateName\":\"待受理\",\"userId\":2600,\"RESOLUTION_TITLE\":null,\"affairTypeName\":\"定制文书\",\"userRelName\":\"138****0004\",\"photo\":\"138****0004\",\"createDate\":1481872814000}],\"data\":null,\"pagesize\":10,\"totalrecord\":1,\"currentpage\":1,\"totalpage\":0,\"lstdata\":[{\"AffairTypeEnum\":5,\"lawyerId\":null,\"state\":\"1\",\"updateDate\":1481872821000,\"content\":\"公司章程\",\"id\":91,\"title\":\"《公司章程》\",\"foreignTablePkId\":331,\"stateName\":\"待受理\",\"photo\":\"138****0004\",\"userId\":2600,\"RESOLUTION_TITLE\":null,\"affairTypeName\":\"定制文书\",\"userRelName\":\"138****0004\",\"createDate\":1481872814000}]}}";
    }

}
