// Stand-in for the Go board's serial port library (a device, not to be had here).
package com.izis.serialport.listener;

public interface SerialSendDataListener {
    void onSendData(String data, boolean result);
}
