package app.transport.scheduling;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class DefaultEventSchedulerFactory implements t6.b_2 {
    public final Provider<s6.d_2> backendRegistryProvider;
    public final Provider<x6.q_2> eventStoreProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<z6.a_2> synchronizerProvider;
    public final Provider<y6.d_2> workSchedulerProvider;

    /**
     * eventStoreProvider is a SchedulingBackendFactory, whose get() builds an x6.b_2. get() casts
     * that value to x6.q_2 and throws ClassCastException if it does not fit.
     */
    public DefaultEventSchedulerFactory(Provider<Executor> executorProvider,
                                        Provider<s6.d_2> backendRegistryProvider, SchedulingBackendFactory eventStoreProvider,
                                        Provider<y6.d_2> workSchedulerProvider,
                                        Provider<z6.a_2> synchronizerProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.synchronizerProvider = synchronizerProvider;
    }

    @Override
    public final Object get() {
        return new DefaultEventScheduler((Executor) ((Provider) executorProvider).get(),
                (s6.d_2) ((Provider) backendRegistryProvider).get(),
                (x6.q_2) ((Provider) eventStoreProvider).get(),
                (y6.d_2) ((Provider) workSchedulerProvider).get(),
                (z6.a_2) ((Provider) synchronizerProvider).get());
    }
}
