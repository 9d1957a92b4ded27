/*
 * Builds the SchedulerConfig that sets per-priority scheduling for datatransport. It fills one
 * ConfigValue each for DEFAULT, HIGHEST and VERY_LOW, then checks that every Priority constant is
 * covered. Finally it assembles the config with the event clock. A missing clock or an uncovered
 * priority throws instead of returning a config.
 */
package app.transport.scheduling;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Provider;

public final class SchedulerConfigFactory implements Factory {
    /**
     * Read once per get() call.
     */
    public final Provider<Clock> clockProvider;

    public SchedulerConfigFactory() {
        // The clock comes from the fixed TimeModule event clock, not from injection.
        this.clockProvider = TimeModule_EventClockFactory.create();
    }

    @Override
    public final Object get() {
        // The clock is read before any config is built, but its null check only happens after all
        // three values exist.
        Clock clock = clockProvider.get();
        HashMap<Priority, SchedulerConfig.ConfigValue> hashMap = new HashMap<>();
        // Each priority gets its own builder. The delta is 30000 for DEFAULT, 1000 for HIGHEST and
        // 86400000 for VERY_LOW, and the maximum allowed delay is 86400000 for all three.
        Priority priority = Priority.DEFAULT;
        SchedulerConfig.ConfigValue.Builder builder = SchedulerConfig.ConfigValue.builder();
        // An empty flag set adds no extra run conditions for DEFAULT.
        Set<SchedulerConfig.Flag> flags = Collections.emptySet();
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        builder.setFlags(flags);
        builder.setDelta(30000L);
        builder.setMaxAllowedDelay(86400000L);
        hashMap.put(priority, builder.build());
        Priority priority2 = Priority.HIGHEST;
        SchedulerConfig.ConfigValue.Builder builder2 = SchedulerConfig.ConfigValue.builder();
        Set<SchedulerConfig.Flag> flags2 = Collections.emptySet();
        if (flags2 == null) {
            throw new NullPointerException("Null flags");
        }
        builder2.setFlags(flags2);
        builder2.setDelta(1000L);
        builder2.setMaxAllowedDelay(86400000L);
        hashMap.put(priority2, builder2.build());
        Priority priority3 = Priority.VERY_LOW;
        SchedulerConfig.ConfigValue.Builder builder3 = SchedulerConfig.ConfigValue.builder();
        Set<SchedulerConfig.Flag> flags3 = Collections.emptySet();
        if (flags3 == null) {
            throw new NullPointerException("Null flags");
        }
        builder3.setFlags(flags3);
        builder3.setDelta(86400000L);
        builder3.setMaxAllowedDelay(86400000L);
        // VERY_LOW's empty set is replaced by DEVICE_IDLE, so only this priority waits for the
        // device to be idle.
        Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(SchedulerConfig.Flag.DEVICE_IDLE)));
        if (idleFlags == null) {
            throw new NullPointerException("Null flags");
        }
        builder3.setFlags(idleFlags);
        hashMap.put(priority3, builder3.build());
        if (clock != null) {
            // The map must hold at least as many keys as Priority has constants; otherwise the
            // build stops with IllegalStateException.
            if (hashMap.keySet().size() < Priority.values().length) {
                throw new IllegalStateException("Not all priorities have been configured");
            }
            // The clock is set first, then the three values are added under the same priorities
            // they were mapped to.
            return SchedulerConfig.builder().setClock(clock).addConfig(priority, hashMap.get(priority)).addConfig(priority2, hashMap.get(priority2)).addConfig(priority3, hashMap.get(priority3)).build();
        }
        throw new NullPointerException("missing required property: clock");
    }
}
