package com.velvebex.lawapp.business;

import android.content.Context;

import com.velvebex.lawapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The local case-type dictionary (R.array.old_case_types): groups of case types, each with the
 * id the server knows it by. Screens show names and send ids, so they look the ids up here.
 */
public class CaseTypeDBService {
    private Map<String, List<String>> caseTypesInMap = new LinkedHashMap<>();
    private Map<String, Integer> caseTypeIds = new HashMap<>();

    public CaseTypeDBService(Context context) {
        Map<String, String> groupNames = new HashMap<>();
        for (String row : context.getResources().getStringArray(R.array.old_case_types)) {
            String[] fields = row.split("\\|");
            String id = fields[0];
            String name = fields[1];
            String parentId = fields[2];
            caseTypeIds.put(name, Integer.parseInt(id));
            if ("0".equals(parentId)) {
                groupNames.put(id, name);
                caseTypesInMap.put(name, new ArrayList<String>());
            } else {
                caseTypesInMap.get(groupNames.get(parentId)).add(name);
            }
        }
    }

    /**
     * All case types by group, groups in dictionary order.
     */
    public Map<String, List<String>> queryAllCaseTypesInMap() {
        return caseTypesInMap;
    }

    /**
     * The id of the case type (or group) with this name, -1 when the dictionary has no such name.
     */
    public int queryCaseTypeIdByName(String name) {
        Integer id = caseTypeIds.get(name);
        return id == null ? -1 : id;
    }
}
