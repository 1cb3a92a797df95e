/*
 * Chooses which pair of boot guide background images to show, based on CommonUtils.isUser().
 */
package com.velvebex.lawapp.mvp.model;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.mvp.contract.BootingContract;
import com.velvebex.lawapp.util.CommonUtils;

public class BootingModelImpl implements BootingContract.Model {
    @Override
    public int[] getGuideBackground() {
        // If isUser() returns true, the result is boot_img_01 and boot_img_02; otherwise it is
        // boot_img_03 and boot_img_04. Each call builds a new two-element array.
        int[] mImageIds = CommonUtils.isUser() ? new int[] {R.drawable.boot_img_01, R.drawable.boot_img_02}
                : new int[] {R.drawable.boot_img_03, R.drawable.boot_img_04};
        return mImageIds;
    }
}
