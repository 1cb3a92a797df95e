/*
 * Loads provinces, cities and districts once from an asset JSON file and serves them as three
 * linked wheel levels. An optional leading "全部" entry shifts every province index by one, so
 * province() maps wheel positions back to list positions. It returns null for that extra entry and
 * for any out-of-range index. Out-of-range indexes or missing lists give empty arrays rather than
 * exceptions.
 */
package com.velvebex.lawapp.datasource;

import android.content.Context;

import com.google.gson.Gson;
import com.velvebex.lawapp.bean.CityModel;
import com.velvebex.lawapp.bean.DistrictModel;
import com.velvebex.lawapp.bean.ProvinceModel;
import com.velvebex.lawapp.util.JsonParseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Provinces, their cities and the cities' districts, from assets/province_data.json.
 */
public class AreaWheelListDataSource extends WheelListDataSource {

    static final String AREA_FILE = "province_data.json";

    private final List<ProvinceModel> mProvinces;
    private final boolean mWithAll;

    /**
     * @param withAll true puts a "全部" province (with one "全部" city) first
     */
    public AreaWheelListDataSource(Context context, boolean withAll) {
        mProvinces = JsonParseHandler.readLocalJson(context, AREA_FILE, new Gson());
        mWithAll = withAll;
    }

    private ProvinceModel province(int index) {
        // With withAll, wheel index 3 reads list index 2, and index 0 becomes -1, which the bounds
        // check turns into null.
        int i = mWithAll ? index - 1 : index;
        return i >= 0 && i < mProvinces.size() ? mProvinces.get(i) : null;
    }

    @Override
    public String[] getFirstLevel() {
        List<String> names = new ArrayList<>();
        if (mWithAll) {
            names.add(ALL);
        }
        for (ProvinceModel province : mProvinces) {
            names.add(province.getName());
        }
        return names.toArray(new String[names.size()]);
    }

    @Override
    public String[] getSecondLevel(int firstIndex) {
        // The "全部" province gets a single "全部" city here without going through province(), whose
        // null would otherwise give an empty list.
        if (mWithAll && firstIndex == 0) {
            return new String[]{ALL};
        }
        ProvinceModel province = province(firstIndex);
        List<String> names = new ArrayList<>();
        if (province != null && province.getCityList() != null) {
            for (CityModel city : province.getCityList()) {
                names.add(city.getName());
            }
        }
        return names.toArray(new String[names.size()]);
    }

    @Override
    public String[] getThirdLevel(int firstIndex, int secondIndex) {
        // There is no special case for index 0 here: with withAll, province() returns null for it,
        // so the third level comes back empty.
        ProvinceModel province = province(firstIndex);
        List<String> names = new ArrayList<>();
        if (province != null && province.getCityList() != null
                && secondIndex >= 0 && secondIndex < province.getCityList().size()) {
            List<DistrictModel> districts = province.getCityList().get(secondIndex).getDistrictList();
            if (districts != null) {
                for (DistrictModel district : districts) {
                    names.add(district.getName());
                }
            }
        }
        return names.toArray(new String[names.size()]);
    }
}
