package com.velvebex.lawapp.datasource;

import android.content.Context;

import com.velvebex.lawapp.business.CaseTypeDBService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Case types for the wheels: groups, then the case types of each group, from the local
 * case-type dictionary (CaseTypeDBService). With "全部" first, for the filters of list screens.
 */
public class TypeList extends WheelListDataSource {

    private final List<String> mGroups = new ArrayList<>();
    private final List<String[]> mTypes = new ArrayList<>();

    public TypeList(Context context) {
        this(context, true);
    }

    /**
     * @param withAll true puts a "全部" group (with one "全部" type) first
     */
    public TypeList(Context context, boolean withAll) {
        if (withAll) {
            mGroups.add(ALL);
            mTypes.add(new String[]{ALL});
        }
        Map<String, List<String>> caseTypes = new CaseTypeDBService(context).queryAllCaseTypesInMap();
        for (Map.Entry<String, List<String>> entry : caseTypes.entrySet()) {
            mGroups.add(entry.getKey());
            mTypes.add(entry.getValue().toArray(new String[entry.getValue().size()]));
        }
    }

    @Override
    public String[] getFirstLevel() {
        return mGroups.toArray(new String[mGroups.size()]);
    }

    @Override
    public String[] getSecondLevel(int firstIndex) {
        if (firstIndex < 0 || firstIndex >= mTypes.size()) {
            return new String[0];
        }
        return mTypes.get(firstIndex);
    }
}
