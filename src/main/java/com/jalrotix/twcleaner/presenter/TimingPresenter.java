package com.jalrotix.twcleaner.presenter;

/**
 * Timing schedule requests. Each result reaches TimingView, never a return value.
 */
public interface TimingPresenter {

    void getTimingList(String userId, String token, int pageNum);

    void addTimingSet(String userId, String token, String dayOfWeek, String hour, String minute, String status);

    /**
     * Takes no token, only userId and timeId.
     */
    void getTimingDetail(String userId, int timeId);

    void changeTimingSet(String previousId, int status, String userId, String token, String dayOfWeek, String hourOfDay);

    void deleteTimingSet(String cycleId, int status);

    void openCloseTiming(String value, int timingId, int isOpen);
}
