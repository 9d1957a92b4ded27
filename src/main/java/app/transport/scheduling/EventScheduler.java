package app.transport.scheduling;

import o6.i_2;

/**
 * Takes an event for scheduling and reports through callback.
 */
public interface EventScheduler {
    void schedule(i_2 callback, r6.b_2 event, r6.d_2 eventCallback);
}
