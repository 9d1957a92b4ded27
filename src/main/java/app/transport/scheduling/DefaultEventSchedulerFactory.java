package app.transport.scheduling;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class DefaultEventSchedulerFactory implements Factory {
    public final Provider<BackendRegistry> backendRegistryProvider;
    public final Provider<WorkScheduler> eventStoreProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<SynchronizationGuard> synchronizerProvider;
    public final Provider<EventStore> workSchedulerProvider;

    /**
     * eventStoreProvider is a SchedulingBackendFactory, whose get() builds an x6.b_2. get() casts
     * that value to x6.q_2 and throws ClassCastException if it does not fit.
     */
    public DefaultEventSchedulerFactory(Provider<Executor> executorProvider,
                                        Provider<BackendRegistry> backendRegistryProvider, SchedulingBackendFactory eventStoreProvider,
                                        Provider<EventStore> workSchedulerProvider,
                                        Provider<SynchronizationGuard> synchronizerProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.synchronizerProvider = synchronizerProvider;
    }

    @Override
    public final Object get() {
        return new DefaultEventScheduler((Executor) ((Provider) executorProvider).get(),
                (BackendRegistry) ((Provider) backendRegistryProvider).get(),
                (WorkScheduler) ((Provider) eventStoreProvider).get(),
                (EventStore) ((Provider) workSchedulerProvider).get(),
                (SynchronizationGuard) ((Provider) synchronizerProvider).get());
    }
}
