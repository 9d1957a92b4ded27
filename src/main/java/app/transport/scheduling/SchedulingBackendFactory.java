package app.transport.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import javax.inject.Provider;

public final class SchedulingBackendFactory implements t6.b_2 {

    public final Provider<Context> contextProvider;
    public final Provider<SchedulerConfig> schedulerConfigProvider;
    public final Provider<y6.d_2> workSchedulerProvider;
    public final Provider<a7.a_2> clockProvider;

    public SchedulingBackendFactory(Provider<Context> contextProvider, Provider<y6.d_2> workSchedulerProvider,
                                    SchedulerConfigFactory schedulerConfigProvider) {
        // The clock is fixed to the a7.c_2 instance instead of being passed in.
        a7.c_2 clockFactory = a7.c_2.a_2.a;
        this.contextProvider = contextProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.schedulerConfigProvider = schedulerConfigProvider;
        this.clockProvider = clockFactory;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        y6.d_2 workScheduler = workSchedulerProvider.get();
        SchedulerConfig schedulerConfig = schedulerConfigProvider.get();
        a7.a_2 clock = clockProvider.get();
        Context context2 = context;
        return new x6.b_2(context2, workScheduler, schedulerConfig);

    }
}
