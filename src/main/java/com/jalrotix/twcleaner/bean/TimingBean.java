package com.jalrotix.twcleaner.bean;

/**
 * 定时列表的一项，字段与 TimingDetail 相同：
 * id, timeDate, openTime, closeTime, timeZone, gmtCreat, onOff
 */
public class TimingBean extends TimingDetail {
}
