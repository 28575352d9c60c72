// Stand-in for the Go board's serial port library (a device, not to be had here).
package com.izis.serialport.connect;

import com.izis.serialport.listener.SerialConnectListener;
import com.izis.serialport.listener.SerialReceiveDataListener;
import com.izis.serialport.listener.SerialSendDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection to the board: commands queued with addCommend go out, in order, before the command
 * of the next writeAndFlush; each sent command is reported to the send listener.
 */
public abstract class SerialConnect {
    protected SerialConnectListener connectListener;
    protected SerialReceiveDataListener receiveDataListener;
    protected SerialSendDataListener sendDataListener;
    private final List<String> commands = new ArrayList<>();

    public void setConnectListener(SerialConnectListener listener) {
        connectListener = listener;
    }

    public void setReceiveDataListener(SerialReceiveDataListener listener) {
        receiveDataListener = listener;
    }

    public void setSendDataListener(SerialSendDataListener listener) {
        sendDataListener = listener;
    }

    public abstract void open();

    public abstract void close();

    /** Sends one command; false when it could not be sent. */
    protected abstract boolean write(String command);

    public void addCommend(String command) {
        commands.add(command);
    }

    public void clearCommend() {
        commands.clear();
    }

    public void writeAndFlush(String command) {
        commands.add(command);
        List<String> sending = new ArrayList<>(commands);
        commands.clear();
        for (String each : sending) {
            boolean result = write(each);
            if (sendDataListener != null) {
                sendDataListener.onSendData(each, result);
            }
        }
    }
}
