/*
 * Reply envelope whose data is a single object of type T. Its fields are filled only by
 * reflection, and unlike BaseArrayBean it exposes the server's message through getMsg.
 */
package com.jalrotix.twcleaner.base;

/**
 * 服务器返回的对象类型数据 {"code":"8001","msg":"...","data":{...}}
 */
public class BaseObjectBean<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseObjectBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
