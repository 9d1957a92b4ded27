package app.transport.scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import javax.inject.Inject;

import o6.i_2;

public final class DefaultEventScheduler implements EventScheduler {
    /**
     * The logger is named after r6.q_2, not this class, so its output appears under that name.
     */
    public static final Logger LOGGER = Logger.getLogger(r6.q_2.class.getName());
    public final s6.d_2 backendRegistry;
    public final x6.q_2 eventStore;
    public final Executor executor;
    public final z6.a_2 synchronizer;
    public final y6.d_2 workScheduler;

    @Inject
    public DefaultEventScheduler(Executor executor, s6.d_2 backendRegistry, x6.q_2 eventStore, y6.d_2 workScheduler,
                          z6.a_2 synchronizer) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.synchronizer = synchronizer;
    }

    @Override
    public final void schedule(i_2 callback, r6.b_2 event, r6.d_2 eventCallback) {
        // Returns at once. Backend lookup, encoding and persistence run later on the executor, and
        // their outcome reaches only the callback.
        executor.execute(new DispatchRunnable(this, eventCallback, callback, event, 0));
    }
}
