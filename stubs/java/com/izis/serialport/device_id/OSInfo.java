// Stand-in for the Go board's serial port library (a device, not to be had here).
package com.izis.serialport.device_id;

import android.content.Context;
import android.os.Build;

/** What Android reports about this device. */
public class OSInfo {
    /** The boards run the vendor's (uniwin) system. */
    public static boolean isDirectBoard(Context context) {
        return "uniwin".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getDeviceId() {
        return Build.getSerial();
    }
}
