/*
 * Callbacks for the timing screen: the list, one entry's detail, a success flag for each add,
 * change, delete and on/off request, and failures tagged by request.
 */
package com.jalrotix.twcleaner.ui.view;

import com.jalrotix.twcleaner.bean.TimingBean;
import com.jalrotix.twcleaner.bean.TimingDetail;

import java.util.List;

public interface TimingView {
    void setTimingList(List<TimingBean> response);

    void deleteTimingSet(boolean result);

    void addTimingSet(boolean result);

    void changeTimingSet(boolean result);

    void getTimingDetail(TimingDetail detail);

    void openCloseTimingSet(boolean result);

    void requestFailed(String tag, String info);
}
