package com.velvebex.lawapp.datasource;

import com.velvebex.lawapp.common.LawApplication;

/**
 * Provinces and their cities for the area filters of list screens, "全部" first.
 */
public class CityList extends WheelListDataSource {

    private final AreaWheelListDataSource mAreas;

    public CityList() {
        mAreas = new AreaWheelListDataSource(LawApplication.getInstance(), true);
    }

    @Override
    public String[] getFirstLevel() {
        return mAreas.getFirstLevel();
    }

    @Override
    public String[] getSecondLevel(int firstIndex) {
        return mAreas.getSecondLevel(firstIndex);
    }
}
