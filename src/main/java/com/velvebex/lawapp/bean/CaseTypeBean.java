package com.velvebex.lawapp.bean;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;

import java.util.List;

/**
 * Case types of the dictionary (netDictGetCaseTypeList).
 */
public class CaseTypeBean extends BaseBusinessBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One case type: its dictionary id and name.
     */
    public static class DataBean {

        private int id;
        /** Empty, not null, while no type is chosen: the screen sends it as the entrust's title. */
        private String dictName = "";

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }
    }
}
