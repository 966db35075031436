package trace.time;

import java.math.BigInteger;

public final class TimeMath {

    public static final BigInteger LONG_MAX = BigInteger.valueOf(Long.MAX_VALUE);
    public static final BigInteger LONG_MIN = BigInteger.valueOf(Long.MIN_VALUE);

    /**
     * Computes the sum of {@code a} and {@code b} if it is representable as a {@code long}.
     * This method throws an {@link ArithmeticException} if the result overflows a {@code long}.
     */
    public static long addExact(long a, long b) {

        // The raw sum may wrap around; it is returned only after the exact BigInteger sum is
        // checked.
        long result = a + b;

        final BigInteger aBigInt = BigInteger.valueOf(a);
        final BigInteger bBigInt = BigInteger.valueOf(b);
        final BigInteger sumBigInt = aBigInt.add(bBigInt);

        // For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE, but the BigInteger sum goes
        // past LONG_MAX, so this throws.
        if (sumBigInt.compareTo(LONG_MAX) > 0 || sumBigInt.compareTo(LONG_MIN) < 0) {
            throw new ArithmeticException("Long sum overflow: x=" + a + ", y=" + b);
        }
        return result;
    }

    /**
     * Compares two longs, returning -1, 0 or 1.
     */
    public static int compareLongs(long x, long y) {
        // Returns exactly -1, 0 or 1, never the difference x - y, which could overflow.
        if (x < y) {
            return -1;
        }
        if (x == y) {
            return 0;
        }
        return 1;

    }

}
