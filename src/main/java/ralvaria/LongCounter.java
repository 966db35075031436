/*
 * Adds a thread-safe long counter that starts at zero, alongside the inherited integer counter.
 */
package ralvaria;

import java.util.concurrent.atomic.AtomicLong;

public class LongCounter extends IntegerCounter
{
    public final AtomicLong longCount = new AtomicLong();
}
