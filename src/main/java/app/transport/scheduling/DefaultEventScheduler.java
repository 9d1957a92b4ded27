/*
 * Accepts transport events and hands each one to an executor, so schedule() returns before any
 * work is done. The queued DispatchRunnable looks up the backend named in the context and
 * decorates the event. It then runs a PersistAndScheduleTask under the synchronization guard,
 * which stores the event and schedules upload work. The outcome is reported through the
 * TransportScheduleCallback on the executor's thread.
 */
package app.transport.scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import javax.inject.Inject;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class DefaultEventScheduler implements EventScheduler {
    /**
     * The logger is named after TransportRuntime, not this class, so its output appears under that name.
     */
    public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    /**
     * These fields are read directly by DispatchRunnable and PersistAndScheduleTask.
     */
    public final BackendRegistry backendRegistry;
    public final WorkScheduler workScheduler;
    public final Executor executor;
    public final SynchronizationGuard synchronizer;
    public final EventStore eventStore;

    @Inject
    public DefaultEventScheduler(Executor executor, BackendRegistry backendRegistry, WorkScheduler workScheduler, EventStore eventStore,
                          SynchronizationGuard synchronizer) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.synchronizer = synchronizer;
    }

    @Override
    public final void schedule(TransportScheduleCallback callback, EventInternal event, TransportContext eventCallback) {
        // Kind 0 picks the scheduling branch. The parameter named eventCallback is the
        // TransportContext and goes into the target slot, while the callback goes into the
        // argument slot.
        executor.execute(new DispatchRunnable(this, eventCallback, callback, event, 0));
    }
}
