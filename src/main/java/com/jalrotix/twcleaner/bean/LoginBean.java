/*
 * token, id and userNo sit at the top level of the reply beside code and msg, not inside data, so
 * the inherited data is typed Object and isn't read here. toString reaches code and msg through
 * the inherited getters because those fields are private.
 */
package com.jalrotix.twcleaner.bean;

import com.jalrotix.twcleaner.base.BaseObjectBean;

/**
 * 登录返回 {"code":"8001","msg":"success","token":"...","id":"...","userNo":"..."}
 */
public class LoginBean extends BaseObjectBean<Object> {

    private String token;
    private String id;
    private String userNo;

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public String getUserNo() {
        return userNo;
    }

    @Override
    public String toString() {
        return "LoginBean{" +
                "code='" + getCode() + '\'' +
                ", msg='" + getMsg() + '\'' +
                ", token='" + token + '\'' +
                ", id='" + id + '\'' +
                ", userNo='" + userNo + '\'' +
                '}';
    }
}
