// Stand-in for Connect SDK (com.connectsdk, not served here): device discovery. There is no network scan:
// starting discovery finds the stand-in TV on this machine (StandInTv) when it passes the capability filters.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.StandInTv;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscoveryManager {
    private static DiscoveryManager instance;

    private final Context context;
    private final CopyOnWriteArrayList<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, ConnectableDevice> compatibleDevices = new LinkedHashMap<>();
    private List<CapabilityFilter> filters = Arrays.asList();
    private boolean started;

    private DiscoveryManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) instance = new DiscoveryManager(context.getApplicationContext());
    }

    public static synchronized DiscoveryManager getInstance() {
        // When init has not been called, this stub throws IllegalStateException, unlike Connect
        // SDK, which throws an Error with this message.
        if (instance == null) throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setCapabilityFilters(CapabilityFilter... filters) {
        this.filters = Arrays.asList(filters);
        if (started) rescan();
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public Map<String, ConnectableDevice> getCompatibleDevices() {
        return compatibleDevices;
    }

    /**
     * The device is found at once and on the calling thread, unlike Connect SDK, whose discovery
     * providers search the network and report devices later.
     */
    public void start() {
        started = true;
        found(StandInTv.DEVICE);
    }

    public void stop() {
        started = false;
    }

    /** Forgets the devices found and looks again. */
    public void rescan() {
        for (ConnectableDevice device : compatibleDevices.values().toArray(new ConnectableDevice[0])) {
            compatibleDevices.remove(device.getIpAddress());
            for (DiscoveryManagerListener listener : listeners) listener.onDeviceRemoved(this, device);
        }
        if (started) found(StandInTv.DEVICE);
    }

    private void found(ConnectableDevice device) {
        if (compatibleDevices.containsKey(device.getIpAddress()) || !passes(device)) return;
        compatibleDevices.put(device.getIpAddress(), device);
        for (DiscoveryManagerListener listener : listeners) listener.onDeviceAdded(this, device);
    }

    /** A device passes when it has every capability of at least one filter (or there is no filter). */
    private boolean passes(ConnectableDevice device) {
        if (filters.isEmpty()) return true;
        for (CapabilityFilter filter : filters)
            if (device.hasCapabilities(filter.getCapabilities())) return true;
        return false;
    }
}
