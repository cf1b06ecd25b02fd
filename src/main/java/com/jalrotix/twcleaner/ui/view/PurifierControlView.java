/*
 * Callbacks for the purifier control screen: device info, ticket, PM history, unlink, rename, or a
 * failure message.
 */
package com.jalrotix.twcleaner.ui.view;

import com.jalrotix.twcleaner.bean.ClearMInfo;
import com.jalrotix.twcleaner.bean.HistoryPmBean;

import java.util.List;

public interface PurifierControlView {
    void getDeviceInfo(ClearMInfo response);

    void getDvcTicket(String response);

    void getHistoryPm(List<HistoryPmBean> list);

    void requestFailed(String info);

    void unLink();

    void modifyName();
}
