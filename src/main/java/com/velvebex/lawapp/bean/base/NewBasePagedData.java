package com.velvebex.lawapp.bean.base;

import java.util.List;

/**
 * One page of a paged reply in the new interfaces: the rows sit under "result".
 */
public class NewBasePagedData<T> {

    private List<T> result;

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
