/*
 * Collects Bluetooth LE devices found by a scan and shows them in a list. addDevice keeps devices
 * in arrival order and skips repeats by address, and getDevice maps a clicked position back to its
 * device. getView fills each listitem_device row with the device's name and address. Neither
 * addDevice nor clear notifies observers, so the list on screen changes only after the caller
 * calls notifyDataSetChanged.
 */
package com.jalrotix.twcleaner.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描到的蓝牙设备列表：每行显示名称和地址，同一地址只保留一个。
 */
public class LeDeviceListAdapter extends BaseAdapter {
    private List<BluetoothDevice> mLeDevices;
    private LayoutInflater mInflater;
    private Context context;

    public LeDeviceListAdapter(Context context) {
        this.context = context;
        mLeDevices = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 已有相同地址的设备时不再添加
     */
    public void addDevice(BluetoothDevice device) {
        // A linear scan over the list compares addresses with equals, so a second advertisement
        // from an address already listed leaves both the list and its order unchanged.
        for (BluetoothDevice d : mLeDevices) {
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        mLeDevices.add(device);
    }

    public BluetoothDevice getDevice(int position) {
        return mLeDevices.get(position);
    }

    public void clear() {
        mLeDevices.clear();
    }

    @Override
    public int getCount() {
        return mLeDevices.size();
    }

    @Override
    public Object getItem(int i) {
        return mLeDevices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.listitem_device, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.deviceName = view.findViewById(R.id.device_name);
            viewHolder.deviceAddress = view.findViewById(R.id.device_address);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        BluetoothDevice device = mLeDevices.get(i);
        String deviceName = device.getName();
        // A device that advertises no name, or an empty one, shows the ui_unknown_device string,
        // so the name line is never blank.
        if (deviceName != null && deviceName.length() > 0) {
            viewHolder.deviceName.setText(deviceName);
        } else {
            viewHolder.deviceName.setText(context.getResources().getString(R.string.ui_unknown_device));
        }
        viewHolder.deviceAddress.setText(device.getAddress());
        return view;
    }

    static class ViewHolder {
        TextView deviceName;
        TextView deviceAddress;
    }
}
