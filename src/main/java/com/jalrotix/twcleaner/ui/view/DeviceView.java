/*
 * Callbacks through which device list, ticket, sharing and failure results reach the screen.
 */
package com.jalrotix.twcleaner.ui.view;

import com.jalrotix.twcleaner.bean.CleanerM;

import java.util.List;

public interface DeviceView {

    public void getDevice(List<CleanerM> list);

    void decodeTicket(CleanerM device);

    void shareDevices();

    void requestFailed(String tag, String info);
}
