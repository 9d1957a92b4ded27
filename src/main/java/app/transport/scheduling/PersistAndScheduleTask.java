package app.transport.scheduling;

import r6.h_2;
import r6.m_2;

/**
 * Work the scheduler hands to its synchronizer after a backend has encoded an event.
 */
public final class PersistAndScheduleTask implements z6.a_2.a_3 {
    public final DefaultEventScheduler owner;
    public final m_2 context;
    public final h_2 event;

    public PersistAndScheduleTask(DefaultEventScheduler owner, m_2 context, h_2 event) {
        this.owner = owner;
        this.context = context;
        this.event = event;
    }

    @Override
    public final Object execute() {
        DefaultEventScheduler defaultEventScheduler = owner;
        // G0 runs before eventStore.b, so the work scheduler gets the event first.
        defaultEventScheduler.workScheduler.G0(context, event);
        defaultEventScheduler.eventStore.b(context, 1);
        return null;
    }
}
