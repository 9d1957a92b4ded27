/*
 * Declares the single entry point that accepts an event with its transport context and later
 * reports the outcome to a callback.
 */
package app.transport.scheduling;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface EventScheduler {
    void schedule(TransportScheduleCallback callback, EventInternal event, TransportContext eventCallback);
}
