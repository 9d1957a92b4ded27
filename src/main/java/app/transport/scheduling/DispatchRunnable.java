package app.transport.scheduling;

import a8.j_2;
import a8.u_2;

import java.util.logging.Logger;

import o6.i_2;

import r6.h_2;
import r6.m_2;

import s6.k_2;

// Shared runnable; kind selects which of the captured tasks runs.
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object argument;
    public final Object payload;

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
        // Kind 0 is the task built by DefaultEventScheduler.schedule. Any other kind runs the u_2
        // call.
        switch (kind) {
            case 0:
                // Fields are reused per kind: owner is the scheduler, target the transport
                // context, argument the callback and payload the event.
                DefaultEventScheduler scheduler = (DefaultEventScheduler) owner;
                m_2 transportContext = (m_2) target;
                i_2 callback = (i_2) argument;
                h_2 event = (h_2) payload;
                Logger logger = DefaultEventScheduler.LOGGER;
                try {
                    k_2 backend = scheduler.backendRegistry.a(transportContext.b());
                    // An unregistered backend name goes to the callback as
                    // IllegalArgumentException, and nothing is stored.
                    if (backend == null) {
                        String format = String.format("Transport backend '%s' is not registered", transportContext.b());
                        DefaultEventScheduler.LOGGER.warning(format);
                        callback.e(new IllegalArgumentException(format));
                        return;
                    }
                    r6.b_2 encodedEvent = backend.a(event);
                    // The callback gets null only after the synchronizer call returns without
                    // throwing.
                    scheduler.synchronizer.c(new PersistAndScheduleTask(scheduler, transportContext, encodedEvent));
                    callback.e(null);
                    return;
                } catch (Exception ex) {
                    DefaultEventScheduler.LOGGER.warning("Error scheduling event " + ex.getMessage());
                    callback.e(ex);
                    return;
                }
            default:
                u_2.a_2 entry = (u_2.a_2) owner;
                ((u_2) target).a0(entry.a, entry.b, (j_2) argument, (a8.m_2) payload);
                return;
        }
    }
}
