/*
 * Appends one TimeAxisEntity to timeAxisList for each index of content. Index i maps to the enum
 * constant at mDifferenceTimeOnclickCode + i. The first entry gets false as its first constructor
 * flag, the last gets false as its second and final flags, and the middle entries get true for all
 * three.
 */
package com.velvebex.lawapp.util;

import com.velvebex.lawapp.bean.entity.TimeAxisEntity;
import com.velvebex.lawapp.ui.activity.my.MadeContractDetailActivity;

import java.util.List;

/**
 *时间轴工具类
 */

public class UtilsTimeAxis {
    /**
     * 差异时间轴点击事件枚举的起始偏移
     */
    public static int mDifferenceTimeOnclickCode = 0;

    /**
     * 装配时间轴
     *
     * @param timeAxisList
     * @param content
     * @param isCurrentNode
     * @param buttonStates
     * @param buttonName
     */
    public static void setTimeAxisList(List<TimeAxisEntity<MadeContractDetailActivity.TimeOnclickCodeEnum>> timeAxisList, String[] content, boolean[] isCurrentNode, TimeAxisEntity.ButtonStatusEnum[] buttonStates, String[] buttonName) {

        // Index of the last entry; every array passed in must be at least content.length long. A
        // single-element content yields two entries built from element 0, and an empty one throws.
        int length = content.length - 1;
        int i = 0;
        timeAxisList.add(new TimeAxisEntity<MadeContractDetailActivity.TimeOnclickCodeEnum>(false
                , true, content[i], isCurrentNode[i]
                , buttonStates[i], buttonName[i]
                , MadeContractDetailActivity.TimeOnclickCodeEnum.values()[mDifferenceTimeOnclickCode + i], true));
        // Middle entries run from 1 to length - 1 exclusive, so they are skipped when content has
        // two or fewer elements.
        for (i = 1; i < length; i++) {
            timeAxisList.add(new TimeAxisEntity<MadeContractDetailActivity.TimeOnclickCodeEnum>(true
                    , true, content[i]
                    , isCurrentNode[i], buttonStates[i]
                    , buttonName[i], MadeContractDetailActivity.TimeOnclickCodeEnum.values()[mDifferenceTimeOnclickCode + i], true));
        }
        i = length;

        timeAxisList.add(new TimeAxisEntity<MadeContractDetailActivity.TimeOnclickCodeEnum>(true
                , false, content[i], isCurrentNode[i]
                , buttonStates[i], buttonName[i]
                , MadeContractDetailActivity.TimeOnclickCodeEnum.values()[mDifferenceTimeOnclickCode + i], false));
    }
}
