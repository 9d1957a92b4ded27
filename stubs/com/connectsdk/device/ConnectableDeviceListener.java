// Stand-in for Connect SDK (com.connectsdk, not served here): told when a chosen device is ready or gone.
package com.connectsdk.device;

import com.connectsdk.service.command.ServiceCommandError;

public interface ConnectableDeviceListener {
    void onDeviceReady(ConnectableDevice device);

    void onDeviceDisconnected(ConnectableDevice device);

    void onConnectionFailed(ConnectableDevice device, ServiceCommandError error);
}
