/*
 * Holds one thread-safe integer counter that starts at zero; the field is final, so it is never
 * replaced.
 */
package ralvaria;

import java.util.concurrent.atomic.AtomicInteger;

public class IntegerCounter
{
    public final AtomicInteger intCount = new AtomicInteger();
}
