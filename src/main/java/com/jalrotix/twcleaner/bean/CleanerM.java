/*
 * Holds one device record that LitePal can persist through DataSupport, that Java serialization
 * can carry, and that can be sorted. deviceId and deviceNo act as aliases. Each of their setters
 * writes both fields, and each getter falls back to the other field when its own is null. So a
 * record where only one of them was assigned still gives a value from both getters. compareTo
 * reads the getters rather than the fields, so sorting sees that fallback as well.
 */
package com.jalrotix.twcleaner.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class CleanerM extends DataSupport implements Serializable,Comparable<CleanerM> {
    private String deviceId;
    private String deviceNo;

    private String deviceName;//名称
    private String dvcModel;
    private String productId;//产品Id
    private String factoryId;
    /**
     * gmtCreate, userId and id are typed Object, so they accept any value. Callers must check the
     * runtime type before casting, and toString prints them through their own toString.
     */
    private Object gmtCreate;
    private Object userId;
    private Object id;//设备id
    /**
     * A primitive int, so an unset state reads 0, never null.
     */
    private int state;//当前状态
    private String desc;//描述

    /**
     * Returns deviceNo, or deviceId when deviceNo is null. The result is null only when neither
     * field holds a value.
     */
    public String getDeviceNo() {
        if (deviceNo==null){
            return deviceId;
        }
        return deviceNo;
    }
    public void setDeviceNo(String deviceNo) {
        // Assigning both keeps the aliases equal after any setter call. Only an assignment that
        // bypasses the setters can make the two fields differ.
        this.deviceNo = deviceNo;
        this.deviceId = deviceNo;
    }

    public CleanerM() {

    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getDeviceId() {
        // The mirror of getDeviceNo: deviceId first, then deviceNo when deviceId is null.
        if (deviceId==null){
            return deviceNo;
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceNo = deviceId;
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public Object getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Object gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getDvcModel() {
        return dvcModel;
    }

    public void setDvcModel(String dvcModel) {
        this.dvcModel = dvcModel;
    }



    @Override
    public String toString() {
        return "CleanerM{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceNo='" + deviceNo + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", dvcModel='" + dvcModel + '\'' +
                ", productId='" + productId + '\'' +
                ", factoryId='" + factoryId + '\'' +
                ", gmtCreate=" + gmtCreate +
                ", userId=" + userId +
                ", id=" + id +
                ", state=" + state +
                ", desc='" + desc + '\'' +
                '}';
    }

    /**
     * 先按设备号、再按描述排序，null 排在最前；设备号与描述都相同时返回0。
     *
     * @param m
     */
    @Override
    public int compareTo(@NonNull CleanerM m) {
        // Because this goes through getDeviceId, a record with only deviceNo set compares by that
        // value. Example: both ids are "A1", so byId is 0; descriptions null and "x" then give -1,
        // and the null-desc record sorts first.
        int byId = compareNullFirst(this.getDeviceId(), m.getDeviceId());
        return byId != 0 ? byId : compareNullFirst(this.getDesc(), m.getDesc());
    }

    /**
     * Traced cases: (null, null) gives 0, (null, "a") gives -1 and ("a", null) gives 1. Two
     * non-null strings fall through to String.compareTo, which orders by UTF-16 code unit and is
     * case-sensitive, so "B" sorts before "a".
     */
    private static int compareNullFirst(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }
}
