/*
 * Builds DefaultEventScheduler instances from five providers for the datatransport injection
 * graph. The constructor stores one provider per dependency, and its work scheduler slot is a
 * SchedulingBackendFactory. get() pulls one value from each provider and passes them to the
 * scheduler in constructor order.
 */
package app.transport.scheduling;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class DefaultEventSchedulerFactory implements Factory {
    /**
     * One provider per DefaultEventScheduler dependency, read only in get().
     */
    public final Provider<BackendRegistry> backendRegistryProvider;
    public final Provider<WorkScheduler> workSchedulerProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<SynchronizationGuard> synchronizerProvider;
    public final Provider<EventStore> eventStoreProvider;

    /**
     * workSchedulerProvider is a SchedulingBackendFactory, whose get() builds a JobInfoScheduler. get()
     * casts that value to WorkScheduler and throws ClassCastException if it does not fit.
     */
    public DefaultEventSchedulerFactory(Provider<Executor> executorProvider,
                                        Provider<BackendRegistry> backendRegistryProvider, SchedulingBackendFactory workSchedulerProvider,
                                        Provider<EventStore> eventStoreProvider,
                                        Provider<SynchronizationGuard> synchronizerProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.synchronizerProvider = synchronizerProvider;
    }

    /**
     * Each call asks every provider again and builds a new scheduler, so this factory caches
     * nothing. Whether the dependencies are shared depends on the providers.
     */
    @Override
    public final Object get() {
        // The order must match the DefaultEventScheduler constructor: executor, registry, work
        // scheduler, store, then guard. It differs from this factory's own parameter order.
        return new DefaultEventScheduler(executorProvider.get(),
                backendRegistryProvider.get(),
                workSchedulerProvider.get(),
                eventStoreProvider.get(),
                synchronizerProvider.get());
    }
}
