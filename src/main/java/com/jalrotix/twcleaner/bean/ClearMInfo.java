/*
 * A plain data holder for a fuller device description: identifiers, names, owner, model, location
 * and several loosely typed attributes. It has no behaviour beyond getters, setters and toString.
 * It declares no constructor, so the implicit no-argument one applies. Unlike CleanerM it extends
 * nothing and implements nothing, so LitePal cannot save it and Java serialization cannot carry it
 * as it stands. The three primitive fields (id, dvcTypeId and gmtCreat) read 0 until set. Every
 * other field reads null until set.
 */
package com.jalrotix.twcleaner.bean;

public class ClearMInfo {

    /**
     * An int, unlike the Object-typed id in CleanerM, so this record always has a numeric id, 0 by
     * default.
     */
    private int id;
    private String deviceNo;
    private String productId;
    private String factoryId;
    private String name;
    private String nickname;
    /**
     * A String here, while CleanerM keeps userId as Object. Moving a value between the two needs a
     * conversion or a cast.
     */
    private String userId;
    /**
     * Object-typed fields from here on take whatever value is assigned. Nothing in this class
     * checks or converts them, so readers must test the runtime type before casting.
     */
    private Object dateProduction;
    private Object remark;
    private int dvcTypeId;
    private String dvcModel;
    private Object age;
    private Object productCode;
    /**
     * A long spelled gmtCreat, without the final e, in both the field and its accessors. It is not
     * the Object-typed gmtCreate of CleanerM.
     */
    private long gmtCreat;
    private String country;
    private String city;
    private Object isSaveHis;
    private Object hisMsgType;
    private Object metaValueList;
    private Object isOnline;
    private Object loginName;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while numeric and Object fields print bare. A
        // null String therefore shows as 'null', and a null Object as null.
        return "ClearMInfo{" +
                "id=" + id +
                ", deviceNo='" + deviceNo + '\'' +
                ", productId='" + productId + '\'' +
                ", factoryId='" + factoryId + '\'' +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", userId='" + userId + '\'' +
                ", dateProduction=" + dateProduction +
                ", remark=" + remark +
                ", dvcTypeId=" + dvcTypeId +
                ", dvcModel='" + dvcModel + '\'' +
                ", age=" + age +
                ", productCode=" + productCode +
                ", gmtCreat=" + gmtCreat +
                ", country='" + country + '\'' +
                ", city='" + city + '\'' +
                ", isSaveHis=" + isSaveHis +
                ", hisMsgType=" + hisMsgType +
                ", metaValueList=" + metaValueList +
                ", isOnline=" + isOnline +
                ", loginName=" + loginName +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Object getDateProduction() {
        return dateProduction;
    }

    public void setDateProduction(Object dateProduction) {
        this.dateProduction = dateProduction;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public int getDvcTypeId() {
        return dvcTypeId;
    }

    public void setDvcTypeId(int dvcTypeId) {
        this.dvcTypeId = dvcTypeId;
    }

    public String getDvcModel() {
        return dvcModel;
    }

    public void setDvcModel(String dvcModel) {
        this.dvcModel = dvcModel;
    }

    public Object getAge() {
        return age;
    }

    public void setAge(Object age) {
        this.age = age;
    }

    public Object getProductCode() {
        return productCode;
    }

    public void setProductCode(Object productCode) {
        this.productCode = productCode;
    }

    public long getGmtCreat() {
        return gmtCreat;
    }

    public void setGmtCreat(long gmtCreat) {
        this.gmtCreat = gmtCreat;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Object getIsSaveHis() {
        return isSaveHis;
    }

    public void setIsSaveHis(Object isSaveHis) {
        this.isSaveHis = isSaveHis;
    }

    public Object getHisMsgType() {
        return hisMsgType;
    }

    public void setHisMsgType(Object hisMsgType) {
        this.hisMsgType = hisMsgType;
    }

    public Object getMetaValueList() {
        return metaValueList;
    }

    public void setMetaValueList(Object metaValueList) {
        this.metaValueList = metaValueList;
    }

    public Object getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Object isOnline) {
        this.isOnline = isOnline;
    }

    public Object getLoginName() {
        return loginName;
    }

    public void setLoginName(Object loginName) {
        this.loginName = loginName;
    }
}
