package com.velvebex.lawapp.util;

import com.activeandroid.query.Select;
import com.velvebex.lawapp.model.BrowsingHistory;

/**
 * Remembers which items a user has opened (table BrowsingHistory), so lists can mark them as read.
 * browsingType: 0 消息，1 咨询，2 委托，3 文书订单，4 法律援助，5 文书定制，6 律师
 */
public class BrowsingHistoryUtils {

    /**
     * 记录浏览；已记录过的不再重复记录
     */
    public static void record(String userId, String itemId, int browsingType) {
        if (inHistory(userId, itemId, browsingType)) {
            return;
        }
        BrowsingHistory history = new BrowsingHistory();
        history.userId = userId;
        history.itemId = itemId;
        history.browsingType = browsingType;
        history.save();
    }

    /**
     * @return true 该用户浏览过该条目
     */
    public static boolean inHistory(String userId, String itemId, int browsingType) {
        BrowsingHistory history = new Select()
                .from(BrowsingHistory.class)
                .where("userId=? AND itemId=? AND browsingType=?", userId, itemId, browsingType)
                .executeSingle();
        return history != null;
    }
}
