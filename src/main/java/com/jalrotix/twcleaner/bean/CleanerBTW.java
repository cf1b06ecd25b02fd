/*
 * Stores a device's nickname, address and name as a LitePal record, since the class extends
 * DataSupport. All three fields start as empty strings, not null, so the getters return "" until a
 * setter is called.
 */
package com.jalrotix.twcleaner.bean;

import org.litepal.crud.DataSupport;

public class CleanerBTW extends DataSupport {
    private String nikename = "";
    private String deviceAddress = "";
    private String deviceName = "";


    public CleanerBTW() {
    }

    /**
     * The int argument is never read. This constructor sets all three fields to fixed literal
     * strings in place of the empty defaults.
     */
    public CleanerBTW(int i) {
        nikename = "testName";
        deviceAddress = "testAddress";
        deviceName = "testDeviceName";
    }

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        return "CleanerBTW{" +
                "nikename='" + nikename + '\'' +
                ", deviceAddress='" + deviceAddress + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
