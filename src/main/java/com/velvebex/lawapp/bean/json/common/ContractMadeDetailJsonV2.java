/*
 * Wraps the V2 reply for one made contract: order number, title, content, price, status, creation
 * and update times, the lawyer's id and phone, the file the lawyer returned, and the id of the
 * linked contract review. toOrderInfoEntity turns the order number into an OrderInfoEntity, so the
 * contract can be paid straight from its detail.
 */
package com.velvebex.lawapp.bean.json.common;

import com.velvebex.lawapp.bean.base.BaseBusinessBeanV2;
import com.velvebex.lawapp.bean.entity.OrderInfoEntity;
import com.velvebex.lawapp.common.CommonData;

/**
 * Detail of a made contract (netContactMadeDetail).
 */
public class ContractMadeDetailJsonV2 extends BaseBusinessBeanV2 {

    private ContactMadeDetailData data;

    public ContactMadeDetailData getData() {
        return data;
    }

    /**
     * status 0..7 is the progress of the order; lawyerFileVid is null until the lawyer has uploaded
     * the contract.
     */
    public static class ContactMadeDetailData {

        private String id;
        /**
         * Holds the id of a contract review. It is null when the reply has no such key.
         */
        private String contactReviewId;
        private String orderNum;
        private String title;
        private String content;
        private String price;
        private int status;
        private long createDate;
        /**
         * A plain long like createDate, 0 when its key is absent.
         */
        private long updateDate;
        private String lawyerId;
        private String lawyerPhone;
        private String lawyerFileVid;
        private String lawyerFileUrl;

        public String getId() {
            return id;
        }

        public String getContactReviewId() {
            return contactReviewId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public long getCreateDate() {
            return createDate;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public String getLawyerId() {
            return lawyerId;
        }

        public String getLawyerPhone() {
            return lawyerPhone;
        }

        public String getLawyerFileVid() {
            return lawyerFileVid;
        }

        public String getLawyerFileUrl() {
            return lawyerFileUrl;
        }

        /**
         * The payment order of this made contract (one contract, paid from its detail screen).
         */
        public OrderInfoEntity toOrderInfoEntity() {
            // Builds the order from orderNum alone, with the CONTRACT_MADE affair type and the
            // FINISH_ACTIVITY_REQUEST jump. A detail parsed without orderNum yields an order whose
            // number is null.
            return OrderInfoEntity.toOrderInfoEntity(orderNum, CommonData.AffairTypeEnum.CONTRACT_MADE, 1,
                    OrderInfoEntity.PayActivityFinishJumpEnum.FINISH_ACTIVITY_REQUEST);
        }
    }
}
