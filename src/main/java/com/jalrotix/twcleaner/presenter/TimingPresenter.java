/*
 * Declares the timer requests for a device: listing by page, adding, reading, changing, deleting
 * and switching timers on or off.
 */
package com.jalrotix.twcleaner.presenter;

public interface TimingPresenter {

    void getTimingList(String appTypeUrl, String deviceNo, int page);

    void addTimingSet(String appTypeUrl, String deviceNo, String openTime, String closeTime, String timeZone, String timeDate);

    /**
     * Takes no token, only appTypeUrl and id.
     */
    void getTimingDetail(String appTypeUrl, int id);

    /**
     * Adding names the device by deviceNo, while this call and the ones after it name an existing
     * timer by its int id.
     */
    void changeTimingSet(String appTypeUrl, int id, String openTime, String closeTime, String timeZone, String timeDate);

    void deleteTimingSet(String appTypeUrl, int id);

    void openCloseTiming(String appTypeUrl, int id, int action);
}
