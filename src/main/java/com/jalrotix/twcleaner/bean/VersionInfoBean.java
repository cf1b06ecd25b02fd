/*
 * Both values are kept as strings with no parsing, so comparing versionCode numerically against
 * the app's own version needs a conversion by the caller.
 */
package com.jalrotix.twcleaner.bean;

/**
 * 版本检查返回的 data：{"versionCode":"2","url":"http://.../xx.apk"}，url 为 null 表示没有新版本
 */
public class VersionInfoBean {

    private String url;
    private String versionCode;

    public String getUrl() {
        return url;
    }

    public String getVersionCode() {
        return versionCode;
    }

    @Override
    public String toString() {
        return "VersionInfoBean{" +
                "url='" + url + '\'' +
                ", versionCode='" + versionCode + '\'' +
                '}';
    }
}
