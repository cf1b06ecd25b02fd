/*
 * Holds one historical reading as four strings: pmValue, gmtCreate, gmtHour and pmOut. The class
 * only stores and returns them, so any parsing into numbers or times falls to the caller.
 */
package com.jalrotix.twcleaner.bean;

public class HistoryPmBean {

    private String pmValue;
    /**
     * Kept as text here, unlike the long gmtCreat in ClearMInfo and TimingDetail, so it cannot be
     * passed where those expect a long.
     */
    private String gmtCreate;
    private String gmtHour;
    private String pmOut;


    public String getPmValue() {
        return pmValue;
    }

    public void setPmValue(String pmValue) {
        this.pmValue = pmValue;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtHour() {
        return gmtHour;
    }

    public void setGmtHour(String gmtHour) {
        this.gmtHour = gmtHour;
    }

    public String getPmOut() {
        return pmOut;
    }

    public void setPmOut(String pmOut) {
        this.pmOut = pmOut;
    }

    @Override
    public String toString() {
        return "HistoryPmBean{" +
                "pmValue='" + pmValue + '\'' +
                ", gmtCreate='" + gmtCreate + '\'' +
                ", gmtHour='" + gmtHour + '\'' +
                ", pmOut='" + pmOut + '\'' +
                '}';
    }
}
