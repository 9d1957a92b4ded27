package app.transport.scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Work the scheduler hands to its synchronizer after a backend has encoded an event.
 */
public final class PersistAndScheduleTask implements SynchronizationGuard.CriticalSection {
    public final DefaultEventScheduler owner;
    public final TransportContext context;
    public final EventInternal event;

    public PersistAndScheduleTask(DefaultEventScheduler owner, TransportContext context, EventInternal event) {
        this.owner = owner;
        this.context = context;
        this.event = event;
    }

    @Override
    public final Object execute() {
        DefaultEventScheduler defaultEventScheduler = owner;
        // G0 runs before eventStore.b, so the work scheduler gets the event first.
        defaultEventScheduler.workScheduler.persist(context, event);
        defaultEventScheduler.eventStore.schedule(context, 1);
        return null;
    }
}
