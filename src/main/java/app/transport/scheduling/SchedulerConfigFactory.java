package app.transport.scheduling;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Provider;

public final class SchedulerConfigFactory implements t6.b_2 {
    public final Provider<a7.a_2> clockProvider;

    public SchedulerConfigFactory() {
        // The clock comes from the fixed a7.b_2 instance, not from injection.
        a7.b_2 instance = a7.b_2.a_2.a;
        this.clockProvider = instance;
    }

    @Override
    public final Object get() {
        a7.a_2 clock = clockProvider.get();
        HashMap<Priority, SchedulerConfig.a_2> hashMap = new HashMap<>();
        // Each priority gets its own builder. a is 30000 for DEFAULT, 1000 for HIGHEST and
        // 86400000 for VERY_LOW, and b is 86400000 for all three.
        Priority priority = Priority.DEFAULT;
        b_2.a_2 builder = new b_2.a_2();
        Set<SchedulerConfig.Flag> flags = Collections.emptySet();
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        builder.c = flags;
        builder.a = 30000L;
        builder.b = 86400000L;
        hashMap.put(priority, builder.a());
        Priority priority2 = Priority.HIGHEST;
        b_2.a_2 builder2 = new b_2.a_2();
        Set<SchedulerConfig.Flag> flags2 = Collections.emptySet();
        if (flags2 == null) {
            throw new NullPointerException("Null flags");
        }
        builder2.c = flags2;
        builder2.a = 1000L;
        builder2.b = 86400000L;
        hashMap.put(priority2, builder2.a());
        Priority priority3 = Priority.VERY_LOW;
        b_2.a_2 builder3 = new b_2.a_2();
        Set<SchedulerConfig.Flag> flags3 = Collections.emptySet();
        if (flags3 == null) {
            throw new NullPointerException("Null flags");
        }
        builder3.c = flags3;
        builder3.a = 86400000L;
        builder3.b = 86400000L;
        // VERY_LOW swaps its empty flag set for an unmodifiable set holding only DEVICE_IDLE.
        Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(SchedulerConfig.Flag.DEVICE_IDLE)));
        if (idleFlags == null) {
            throw new NullPointerException("Null flags");
        }
        builder3.c = idleFlags;
        hashMap.put(priority3, builder3.a());
        if (clock != null) {
            // Every Priority value needs an entry. The three puts pass only while Priority has
            // three values.
            if (hashMap.keySet().size() < Priority.values().length) {
                throw new IllegalStateException("Not all priorities have been configured");
            }
            new HashMap<>();
            return new a_2(clock, hashMap);
        }
        // Reached only when the clock provider returned null.
        throw new NullPointerException("missing required property: clock");
    }
}
