package com.velvebex.lawapp.bean;

import java.util.List;

/**
 * The fields of practice a lawyer may choose from (JSON as in MockGoodField, no envelope).
 */
public class GoodFieldBean {

    private List<String> goodFields;

    public List<String> getGoodFields() {
        return goodFields;
    }
}
