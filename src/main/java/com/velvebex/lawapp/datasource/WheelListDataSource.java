package com.velvebex.lawapp.datasource;

/**
 * Names shown by the wheel dialogs (com.view.*WheelDialog): a first level, and for each entry the
 * entries of the level below it. A source with fewer levels gives empty lists below.
 */
public abstract class WheelListDataSource {

    /**
     * Name of the entry that stands for "no filter" on list screens.
     */
    public static final String ALL = "全部";

    public abstract String[] getFirstLevel();

    public String[] getSecondLevel(int firstIndex) {
        return new String[0];
    }

    public String[] getThirdLevel(int firstIndex, int secondIndex) {
        return new String[0];
    }
}
