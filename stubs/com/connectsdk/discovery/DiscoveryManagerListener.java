// Stand-in for Connect SDK (com.connectsdk, not served here): told when discovery finds or loses a device.
package com.connectsdk.discovery;

import com.connectsdk.device.ConnectableDevice;

public interface DiscoveryManagerListener {
    void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device);

    void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device);
}
