/*
 * Runs one of two tasks from five captured fields, chosen by kind. For kind 0 it carries out
 * DefaultEventScheduler's scheduling path: look up the backend, decorate the event, then persist
 * and schedule it inside the synchronization guard. Every outcome of that path goes back to the
 * TransportScheduleCallback. Any other kind forwards a load-started event from a media
 * EventDispatcher to a MediaSourceEventListener.
 */
package app.transport.scheduling;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.util.logging.Logger;

// Shared runnable; kind selects which of the captured tasks runs.
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); each branch casts the four object fields to the types it
     * expects.
     */
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object argument;
    public final Object payload;

    /**
     * Kind comes last in the parameter list, even though it is the first field assigned.
     */
    public DispatchRunnable(Object owner, Object target, Object argument, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.argument = argument;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object argument = this.argument;
        Object target = this.target;
        Object owner = this.owner;
        // Kind 0 is the task built by DefaultEventScheduler.schedule. Any other kind runs the onLoadStarted
        // call.
        switch (kind) {
            case 0:
                DefaultEventScheduler scheduler = (DefaultEventScheduler) owner;
                TransportContext transportContext = (TransportContext) target;
                TransportScheduleCallback callback = (TransportScheduleCallback) argument;
                EventInternal event = (EventInternal) payload;
                Logger logger = DefaultEventScheduler.LOGGER;
                try {
                    // The backend is looked up by the name carried in the transport context.
                    TransportBackend backend = scheduler.backendRegistry.get(transportContext.getBackendName());
                    // With no registered backend, the event is neither decorated nor stored. The
                    // callback receives an IllegalArgumentException naming the backend, and the
                    // same text is logged.
                    if (backend == null) {
                        String format = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                        DefaultEventScheduler.LOGGER.warning(format);
                        callback.onSchedule(new IllegalArgumentException(format));
                        return;
                    }
                    // Decoration runs outside the critical section, so only the store and schedule
                    // steps hold the guard.
                    EventInternal encodedEvent = backend.decorate(event);
                    scheduler.synchronizer.runCriticalSection(new PersistAndScheduleTask(scheduler, transportContext, encodedEvent));
                    // A null argument reports success to the callback.
                    callback.onSchedule(null);
                    return;
                } catch (Exception ex) {
                    // An exception from the lookup, the decoration or the critical section is
                    // logged and passed to the callback instead of escaping the executor.
                    DefaultEventScheduler.LOGGER.warning("Error scheduling event " + ex.getMessage());
                    callback.onSchedule(ex);
                    return;
                }
            default:
                // In this branch the owner supplies the window index and media period id, while
                // the argument and payload carry the load details.
                MediaSourceEventListener.EventDispatcher entry = (MediaSourceEventListener.EventDispatcher) owner;
                ((MediaSourceEventListener) target).onLoadStarted(entry.windowIndex, entry.mediaPeriodId, (LoadEventInfo) argument, (MediaLoadData) payload);
                return;
        }
    }
}
