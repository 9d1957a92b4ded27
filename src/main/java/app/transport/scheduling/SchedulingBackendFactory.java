/*
 * Builds the JobInfoScheduler used as the datatransport work scheduler. The constructor stores
 * providers for the context, event store and scheduler config, where the config provider is a
 * SchedulerConfigFactory. get() reads these providers and creates a new scheduler from the
 * context, store and config. DefaultEventSchedulerFactory receives this factory as its work
 * scheduler provider.
 */
package app.transport.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import javax.inject.Provider;

public final class SchedulingBackendFactory implements Factory {

    /**
     * The context, store and config providers are read on every get() call.
     */
    public final Provider<Context> contextProvider;
    public final Provider<SchedulerConfig> schedulerConfigProvider;
    public final Provider<EventStore> eventStoreProvider;
    public final Provider<Clock> clockProvider;

    public SchedulingBackendFactory(Provider<Context> contextProvider, Provider<EventStore> eventStoreProvider,
                                    SchedulerConfigFactory schedulerConfigProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.schedulerConfigProvider = schedulerConfigProvider;
        // The clock is fixed to the TimeModule uptime clock instead of being passed in.
        this.clockProvider = TimeModule_UptimeClockFactory.create();
    }

    @Override
    public final Object get() {
        // Each call pulls fresh values and returns a new JobInfoScheduler, so nothing is cached
        // here.
        Context context = contextProvider.get();
        EventStore eventStore = eventStoreProvider.get();
        SchedulerConfig schedulerConfig = schedulerConfigProvider.get();
        Clock clock = clockProvider.get();
        return new JobInfoScheduler(context, eventStore, schedulerConfig);

    }
}
