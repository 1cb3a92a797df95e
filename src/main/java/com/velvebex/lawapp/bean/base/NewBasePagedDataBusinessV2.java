/*
 * Adds a paged payload of element type T to BaseBusinessBeanV2; data stays null until setData is
 * called.
 */
package com.velvebex.lawapp.bean.base;

public class NewBasePagedDataBusinessV2<T> extends BaseBusinessBeanV2 {
    private NewBasePagedData<T> data;

    public NewBasePagedData<T> getData() {
        return data;
    }

    public void setData(NewBasePagedData<T> data) {
        this.data = data;
    }
}
