// Stand-in for Connect SDK (com.connectsdk, not served here): a device found on the network. Here the only
// one is the stand-in TV on this machine (StandInTv), whose capabilities answer every command.
package com.connectsdk.device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectableDevice {
    private final String friendlyName;
    private final String ipAddress;
    private final List<String> capabilities;
    private final Object service;
    private final CopyOnWriteArrayList<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private boolean connected;

    public ConnectableDevice(String friendlyName, String ipAddress, List<String> capabilities, Object service) {
        this.friendlyName = friendlyName;
        this.ipAddress = ipAddress;
        this.capabilities = capabilities;
        this.service = service;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public List<ConnectableDeviceListener> getListeners() {
        return listeners;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public boolean hasCapability(String capability) {
        return capabilities.contains(capability);
    }

    public boolean hasCapabilities(List<String> wanted) {
        return capabilities.containsAll(wanted);
    }

    /** The capability object, or null when the device has none of that kind. */
    public <T> T getCapability(Class<T> type) {
        return type.isInstance(service) ? type.cast(service) : null;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
        for (ConnectableDeviceListener listener : listeners) listener.onDeviceReady(this);
    }

    public void disconnect() {
        connected = false;
        for (ConnectableDeviceListener listener : listeners) listener.onDeviceDisconnected(this);
    }
}
