/*
 * Adds a paged payload of element type T to BaseBusinessBean; data stays null until setData is
 * called.
 */
package com.velvebex.lawapp.bean.base;

public class NewBasePagedDataBusiness<T> extends BaseBusinessBean {
    private NewBasePagedData<T> data;

    public NewBasePagedData<T> getData() {
        return data;
    }

    public void setData(NewBasePagedData<T> data) {
        this.data = data;
    }
}
