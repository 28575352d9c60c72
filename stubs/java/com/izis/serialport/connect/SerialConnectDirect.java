// Stand-in for the Go board's serial port library (a device, not to be had here).
package com.izis.serialport.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** The board wired straight to the device's serial port, here an in-memory board that echoes. */
public class SerialConnectDirect extends SerialConnect {
    private final Handler board = new Handler(Looper.getMainLooper());
    private boolean open;

    public SerialConnectDirect(Context context) {
    }

    @Override
    public void open() {
        open = true;
        if (connectListener != null) {
            connectListener.onConnectSuccess();
        }
    }

    @Override
    public void close() {
        open = false;
    }

    @Override
    protected boolean write(String command) {
        if (!open || TextUtils.isEmpty(command)) {
            return false;
        }
        // The board answers after the write, as data read from the port.
        board.post(() -> {
            if (receiveDataListener != null) {
                receiveDataListener.onReceiveNormalData(command);
            }
        });
        return true;
    }
}
