/*
 * Returns a fixed paginated JSON response whose data object carries paging fields and two lists of
 * questionnaire entries, result and lstdata. Both lists use the same entry shape: id, title,
 * version, isShow, type, firstQuestionId, and createDate and updateDate as epoch milliseconds.
 * iconUrl and notes are null in every entry.
 */
package com.velvebex.lawapp.mockservice;

public class MockHomeScreenInfo extends AMockService{

	@Override
	public String getJsonData() {
		// The result array holds six entries, and the last two have isShow 0. Those two also reuse
		// id 4 and firstQuestionId 56, so id alone does not identify an entry. lstdata holds only
		// the four entries with isShow 1, so a reader that uses result must filter on isShow to
		// get the same set. limit is 2147483647, which is Integer.MAX_VALUE.
		return "{\"resultcode\":\"0000\",\"resultdesc\":\"操作成功\",\"data\":{\"offset\":0,\"limit\":2147483647,\"rows\":10,\"page\":1,\"total\":4,\"totalPage\":1,\"result\":[{\"id\":1,\"title\":\"公司成立初期法律风险体检表\",\"version\":1,\"isShow\":1,\"type\":0,\"iconUrl\":null,\"notes\":null,\"updateDate\":1479312000000,\"createDate\":1479312000000,\"firstQuestionId\":1},{\"id\":2,\"title\":\"企业用工法律风险评估\",\"version\":1,\"isShow\":1,\"type\":0,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":14},{\"id\":3,\"title\":\"合同纠纷服务表\",\"version\":1,\"isShow\":1,\"type\":1,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":40},{\"id\":4,\"title\":\"债权债务纠纷服务表\",\"version\":1,\"isShow\":1,\"type\":1,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":56},{\"id\":4,\"title\":\"侵权纠纷\",\"version\":1,\"isShow\":0,\"type\":1,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":56},{\"id\":4,\"title\":\"资产保护\",\"version\":1,\"isShow\":0,\"type\":1,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":56}],\"data\":null,\"pagesize\":10,\"totalrecord\":4,\"currentpage\":1,\"totalpage\":0,\"lstdata\":[{\"id\":1,\"title\":\"公司成立初期法律风险体检表\",\"version\":1,\"isShow\":1,\"type\":0,\"iconUrl\":null,\"notes\":null,\"updateDate\":1479312000000,\"createDate\":1479312000000,\"firstQuestionId\":1},{\"id\":2,\"title\":\"企业用工法律风险评估\",\"version\":1,\"isShow\":1,\"type\":0,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":14},{\"id\":3,\"title\":\"合同纠纷服务表\",\"version\":1,\"isShow\":1,\"type\":1,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":40},{\"id\":4,\"title\":\"债权债务纠纷服务表\",\"version\":1,\"isShow\":1,\"type\":1,\"iconUrl\":null,\"notes\":null,\"updateDate\":1481472000000,\"createDate\":1481472000000,\"firstQuestionId\":56}]}}";
	}

}
