// Stand-in for the OpenIM (Alibaba Baichuan IM) SDK, an IM service that can't be had here:
// a customer-service contact (account and group) to chat with.
package com.alibaba.mobileim.conversation;

public class EServiceContact {

    private final String mContactId;
    private final int mGroupId;

    public EServiceContact(String contactId, int groupId) {
        mContactId = contactId;
        mGroupId = groupId;
    }

    public String getContactId() {
        return mContactId;
    }

    public int getGroupId() {
        return mGroupId;
    }
}
