// Stand-in for the host framework's serial numbers: unique within this process and across runs.
package kd.ebg.egf.common.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {

    private static final AtomicLong COUNTER = new AtomicLong();

    public static String genSequence() {
        return System.currentTimeMillis() + String.format("%06d", COUNTER.incrementAndGet() % 1000000);
    }
}
