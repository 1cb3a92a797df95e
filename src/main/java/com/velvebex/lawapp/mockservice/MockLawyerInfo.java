/*
 * Returns a fixed JSON response whose data is a single lawyer profile object, not a list or a
 * paginated wrapper.
 */
package com.velvebex.lawapp.mockservice;

public class MockLawyerInfo extends AMockService {

    @Override
    public String getJsonData() {
        // Several numeric-looking fields, such as idNumber, licenceNum, qq and workTime, are
        // strings. goodField joins its entries with a full-width comma. The dates appear both as
        // epoch milliseconds and as yyyy-MM-dd strings.
        return "{\"resultcode\":\"0000\",\"resultdesc\":\"操作成功\",\"data\":{\"id\":22,\"photo\":\"http://img3.imgtn.bdimg.com/it/u=2450721411,2265667660&fm=21&gp=0.jpg\",\"relName\":\"测试律师22\",\"myPhone\":\"13800000001\",\"username\":\"13800000001\",\"thirdParty\":null,\"password\":null,\"email\":\"13800000001@163.com\",\"qq\":\"121\",\"wx\":\"1212\",\"idNumber\":\"121313\",\"licenceNum\":\"12121\",\"idPhotoFace\":null,\"idPhotoOppo\":null,\"licencePhoto\":null,\"workTime\":\"12\",\"goodField\":\"婚姻，交通\",\"profile\":null,\"layFirm\":\"中企律师事务所\",\"province\":\"福建省\",\"city\":\"福州市\",\"county\":\"鼓楼区\",\"address\":\"软件园大门\",\"status\":2,\"lawyerLevel\":1,\"balance\":12,\"packet\":12,\"createDate\":1435334400000,\"updateDate\":1435334400000,\"notes\":null,\"createDateString\":\"2015-06-27\",\"updateDateString\":\"2015-06-27\"}}";
    }
}
