/*
 * Runs deferred work chosen by an integer kind with up to three untyped arguments. Kind 0 handles
 * a mirroring service action string: a start request brings up the foreground service, screen and
 * accessibility watchers, audio muting and a TV connection attempt; the two stop actions tear down
 * and report. Any other kind builds a period queue from a list builder and passes it to a player
 * together with a period id. The argument types must match the kind, because each branch casts
 * them without checks.
 */
package app.mirror;

import accessibility.MirroringAccessibilityService;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import broadcast.LocalBroadcaster;

import com.connectsdk.R;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringServiceError;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.a_2;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.b_2;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.c_2;
import com.google.android.exoplayer2.s_2;
import com.google.common.collect.ImmutableList;

import device.CastDevice;

import java.util.Iterator;

import playback.PlaybackSource;

import service.CastService;

import tasks.DispatchTask;

import app.util.BackgroundWorker;
import app.util.CastLogger;
import util.RawResources;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                MirroringService mirroringService = (MirroringService) first;
                String str = (String) second;
                Intent intent = (Intent) third;
                // Reading the static field also loads MirroringService before the action is
                // dispatched.
                int serviceFlag = MirroringService.s;
                mirroringService.getClass();
                boolean equals = "MirroringServiceIF:ACTION_START_REQUEST".equals(str);
                if (equals) {
                    // The holder becomes the connection manager's listener further down, so
                    // connection results reach this service.
                    MirroringServiceHolder holder = new MirroringServiceHolder(mirroringService, intent);
                    CastLogger.trace("executeStart");
                    CastLogger.trace("stop");
                    CastLogger.trace("initializeService (SDK version=%s)", RawResources.read(R.raw.lgcast_version, mirroringService));
                    // The service enters the foreground first, before receivers and the connection
                    // are set up.
                    mirroringService.startForeground(4096, MirroringNotification.create(mirroringService), 32);
                    mirroringService.startService(new Intent(mirroringService, MirroringAccessibilityService.class)
                            .setAction("AccessibilityService:START_SERVICE"));
                    c_2 screenMonitor = new c_2(mirroringService);
                    mirroringService.b = screenMonitor;
                    CallbackAdapter screenCallback = new CallbackAdapter(mirroringService);
                    // The screen receiver calls back into the service through a CallbackAdapter
                    // whose target is the service itself.
                    screenMonitor.b = new a_2(screenCallback);
                    IntentFilter screenFilter = new IntentFilter();
                    screenFilter.addAction("android.intent.action.SCREEN_ON");
                    screenFilter.addAction("android.intent.action.SCREEN_OFF");
                    mirroringService.registerReceiver(screenMonitor.b, screenFilter);
                    c_2 monitor = mirroringService.b;
                    DeferredFailureAdapter settingsCallback = new DeferredFailureAdapter(mirroringService);
                    monitor.getClass();
                    // The observer's Handler runs on the main looper, so its change callbacks
                    // arrive on the main thread.
                    monitor.c = new b_2(monitor, new Handler(Looper.getMainLooper()), settingsCallback);
                    Uri uriFor = Settings.Secure.getUriFor("enabled_accessibility_services");
                    // With notifyForDescendants false, only changes to this exact settings URI are
                    // observed.
                    monitor.a.getContentResolver().registerContentObserver(uriFor, false, monitor.c);
                    VolumeMuter volumeMuter = new VolumeMuter(mirroringService);
                    mirroringService.c = volumeMuter;
                    CastLogger.trace("startMute");
                    AudioManager audioManager = volumeMuter.audioManager;
                    // The current volume is saved before it is forced to zero.
                    volumeMuter.savedVolume = audioManager.getStreamVolume(3);
                    // Volume is set only when it is above zero, so a stream that is already silent
                    // is not touched.
                    if (audioManager.getStreamVolume(3) > 0) {
                        audioManager.setStreamVolume(3, 0, 1);
                    }
                    // The receiver registered here re-mutes on every volume change, but only after
                    // muted is set true below.
                    VolumeMuteReceiver volumeReceiver = new VolumeMuteReceiver(volumeMuter);
                    volumeMuter.volumeReceiver = volumeReceiver;
                    mirroringService.registerReceiver(volumeReceiver,
                            new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
                    volumeMuter.muted.set(true);
                    CastLogger.trace("openTvConnection");
                    String stringExtra;
                    // A null intent or a missing IP extra leaves the device null.
                    if (intent != null) {
                        stringExtra = intent.getStringExtra("MirroringServiceIF:EXTRA_DEVICE_IP_ADDRESS");
                    } else {
                        stringExtra = null;
                    }
                    DiscoveryManager discoveryManager = DiscoveryManager.c();
                    CastDevice device = null;
                    if (stringExtra != null) {
                        // The first discovered device whose IP address equals the extra is chosen;
                        // if none matches, device stays null.
                        Iterator<CastDevice> iterator = discoveryManager.b.values().iterator();
                        while (iterator.hasNext()) {
                            CastDevice candidate = iterator.next();
                            candidate.getClass();
                            if (stringExtra.equals(candidate.getIpAddress())) {
                                device = candidate;
                                break;
                            }
                        }
                    } else {
                        discoveryManager.getClass();
                    }
                    ConnectionManager connectionManager = new ConnectionManager();
                    mirroringService.e = connectionManager;
                    CastLogger.trace("openConnection");
                    // CONNECTING is set before the workers start, and the catch block returns it
                    // to NONE.
                    connectionManager.a = ConnectionManager.ConnectionState.CONNECTING;
                    try {
                        (connectionManager.b = new BackgroundWorker("Connection Handler")).start();
                        (connectionManager.c = new BackgroundWorker("UIBC Recv Handler")).start();
                        connectionManager.d = device;
                        connectionManager.e = holder;
                        if (device != null) {
                            Iterator serviceIterator = device.services.values().iterator();
                            if (serviceIterator.hasNext()) {
                                ((CastService) serviceIterator.next()).getClass();
                                throw null;
                            }
                        }
                        // Whenever control reaches this point, the attempt fails with "Invalid
                        // arguments" and the catch block takes over.
                        throw new Exception("Invalid arguments");
                    } catch (Exception e) {
                        // The stack trace is logged at priority 6.
                        CastLogger.log(6, Log.getStackTraceString(e));
                        String message = "Error: " + e.getMessage();
                        // The failure is posted to the connection handler worker as a DispatchTask
                        // carrying, for example, "Error: Invalid arguments".
                        connectionManager.b.post(new DispatchTask(0, connectionManager, message));
                        connectionManager.a = ConnectionManager.ConnectionState.NONE;
                    }
                    return;
                } else if ("MirroringServiceIF:ACTION_STOP_REQUEST".equals(str)) {
                    CastLogger.trace("executeStop");
                    // Both stop actions run the service's teardown first; they differ only in how
                    // the stop is reported.
                    mirroringService.a();
                    // A stop request is answered with a local stop-response broadcast whose result
                    // is true.
                    Intent stopResponse = new Intent("MirroringServiceIF:ACTION_STOP_RESPONSE").putExtra("MirroringServiceIF:EXTRA_RESULT", true);
                    LocalBroadcaster.getInstance(mirroringService).sendBroadcast(stopResponse);
                    return;
                } else if ("MirroringServiceIF:ACTION_STOP_BY_NOTIFICATION".equals(str)) {
                    CastLogger.trace("executeStopByNotification");
                    mirroringService.a();
                    // A stop from the notification is reported as an error broadcast instead of a
                    // stop response.
                    ErrorBroadcaster.send(mirroringService, MirroringServiceError.ERROR_STOPPED_BY_NOTIFICATION);
                    return;
                } else {
                    return;
                }
            default:
                s_2 player = (s_2) first;
                // The builder is built only when the runnable runs, so the queue reflects
                // everything added before that moment.
                ImmutableList periodQueue = ((ImmutableList.Builder) second).build();
                PlaybackSource.PeriodId periodId = (PlaybackSource.PeriodId) third;
                player.getClass();
                player.c.F(periodQueue, periodId);
                return;
        }
    }
}
