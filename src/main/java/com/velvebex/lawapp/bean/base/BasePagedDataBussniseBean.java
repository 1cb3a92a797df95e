package com.velvebex.lawapp.bean.base;

/**
 * Reply whose data is one BasePagedData page of T (the old paged interfaces).
 */
public class BasePagedDataBussniseBean<T> extends BaseBusinessBean {

    private BasePagedData<T> data;

    public BasePagedData<T> getData() {
        return data;
    }

    public void setData(BasePagedData<T> data) {
        this.data = data;
    }
}
