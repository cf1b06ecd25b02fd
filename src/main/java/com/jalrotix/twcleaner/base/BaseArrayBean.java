/*
 * Reply envelope whose data is a list. It has no setters or constructor, so its private fields can
 * only be filled by reflection, and data stays null when absent.
 */
package com.jalrotix.twcleaner.base;

import java.util.List;

/**
 * 服务器返回的数组类型数据 {"code":"8001","msg":"...","data":[...]}
 */
public class BaseArrayBean<T> {

    private String code;
    private String msg;
    private List<T> data;

    public String getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseArrayBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
