/*
 * Returns a fixed JSON response whose data object holds paging fields and a result array with one
 * acceptance record, using upper-case snake-case keys.
 */
package com.velvebex.lawapp.mockservice;

/**
 * 受理案件中lawyer接单情况列表
 *
 */
public class MockLawyerAcceptListInfo extends AMockService{

	@Override
	public String getJsonData() {
		// LONGITUDE and LATITUDE are decimals, and GOOD_FIELD is one comma-separated string rather
		// than an array. BID_PRICE and NUM are plain numbers, and UPDATE_DATE, NOTES and PROFILE
		// are null. The literal ends with a space after the closing brace.
		return  "{\"resultcode\":\"0000\",\"resultdesc\":\"查询案件委托历史列表成功。\",\"data\":{\"rows\":10,\"total\":4,\"page\":1,\"totalPage\":1,\"result\":[{\"ID\":167,\"LAWYER_ID\":204,\"ENTRUST_ID\":237,\"CREATE_DATE\":1438762957000,\"UPDATE_DATE\":null,\"NOTES\":null,\"STATUS\":0,\"LONGITUDE\":119.249423,\"LATITUDE\":26.106287,\"DISTANCE\":null,\"LAWYERID\":204,\"REL_NAME\":\"周八律师\",\"PHOTO\":\"http://203.0.113.10:8220/uploadRoot/lawyersheadphoto/w00000000001.jpg\",\"PROVINCE\":\"北京市\",\"CITY\":\"市\",\"COUNTY\":\"[北京-朝阳区]\",\"GOOD_FIELD\":\"损害赔偿,经济纠纷,刑事辩护,债务债权,婚姻家庭,合同纠纷,劳动纠纷,交通事故,房产纠纷\",\"LAY_FIRM\":\"北京市周八律师事务所\",\"PROFILE\":null,\"LICENCE_NUM\":\"w00000000001\",\"WORK_TIME\":\"3\",\"ADDRESS\":\"北京市朝阳区示例路1号示例大厦101\",\"LAWYER_LEVEL\":1,\"MY_PHONE\":\"13800000000\",\"NUM\":1,\"BID_PRICE\":5000}]}} ";
	}
}
