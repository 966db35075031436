/*
 * Checks the overflow-aware long helpers of TimeMath at the edges of long range.
 */
package trace.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class TimeMathTest {

    @Test
    public void addExactThrowsOnlyWhenTheSumLeavesLongRange() {
        // MAX + MIN is -1, inside range, so nothing is thrown although both operands are extreme.
        assertEquals(-1L, TimeMath.addExact(Long.MAX_VALUE, Long.MIN_VALUE));
        assertEquals(Long.MAX_VALUE, TimeMath.addExact(Long.MAX_VALUE - 1, 1));
        assertThrows(ArithmeticException.class, () -> TimeMath.addExact(Long.MAX_VALUE, 1));
        assertThrows(ArithmeticException.class, () -> TimeMath.addExact(Long.MIN_VALUE, -1));
    }

    @Test
    public void compareLongsDoesNotOverflowOnExtremes() {
        // MIN - MAX would overflow if subtracted, yet the result is -1.
        assertEquals(-1, TimeMath.compareLongs(Long.MIN_VALUE, Long.MAX_VALUE));
        assertEquals(1, TimeMath.compareLongs(Long.MAX_VALUE, -1));
        assertEquals(0, TimeMath.compareLongs(7, 7));
    }
}
