/*
 * Stores one decorated event and requests upload work for its transport context, as one critical
 * section. DispatchRunnable builds it and runs it through the owner's synchronization guard, so
 * the store and the schedule request happen together under that guard.
 */
package app.transport.scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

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
        // persist runs before schedule, so the event is stored before its upload is scheduled.
        owner.eventStore.persist(context, event);
        owner.workScheduler.schedule(context, 1);
        // The critical section must return a value, and nothing uses it here, so null is returned.
        return null;
    }
}
