/*
 * Carries one received message as plain strings. The message holds identifying fields (topic,
 * deviceNo, productId and openId), a raw contentData string and five readings (formal, electric,
 * temperature, humidity and pm). No field has a default, so every getter returns null until its
 * setter runs. Nothing here parses, trims or validates a value; each one comes back exactly as it
 * was stored.
 */
package com.jalrotix.twcleaner.bean;

public class ReceivedClearMData {



    private String topic;
    private String deviceNo;
    private String productId;
    /**
     * Whatever text was set is kept whole. The reading fields below are separate setters and are
     * not filled from this string by this class.
     */
    private String contentData;
    private String openId;
    /**
     * These readings are strings, not numbers. A caller needing arithmetic must parse them and
     * handle null or non-numeric text itself.
     */
    private String formal;
    private String electric;
    private String temperature;
    private String humidity;
    private String pm;

    public String getFormal() {
        return formal;
    }

    public void setFormal(String formal) {
        this.formal = formal;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getContentData() {
        return contentData;
    }

    public void setContentData(String contentData) {
        this.contentData = contentData;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getElectric() {
        return electric;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so an unset field prints as 'null' rather than
        // an empty value.
        return "ReceivedClearMData{" +
                "topic='" + topic + '\'' +
                ", deviceNo='" + deviceNo + '\'' +
                ", productId='" + productId + '\'' +
                ", contentData='" + contentData + '\'' +
                ", openId='" + openId + '\'' +
                ", formal='" + formal + '\'' +
                ", electric='" + electric + '\'' +
                ", temperature='" + temperature + '\'' +
                ", humidity='" + humidity + '\'' +
                ", pm='" + pm + '\'' +
                '}';
    }
}
