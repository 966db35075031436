/*
 * Checks that a BigIntegerComparator built around one BigInteger returns the sign of comparing
 * that captured value with its argument.
 */
package app.numeric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ionspin.kotlin.bignum.integer.BigInteger;

import org.junit.Test;

public class BigIntegerComparatorTest {

    @Test
    public void signTellsWhetherTheCapturedIndexIsSmaller() {
        BigIntegerComparator atFive = new BigIntegerComparator(BigInteger.Companion.fromInt(5));
        // 5 is below 7, so the result is negative.
        assertTrue(atFive.invoke(BigInteger.Companion.fromInt(7)) < 0);
        // Long.MIN_VALUE is below 5, so the result is positive.
        assertTrue(atFive.invoke(BigInteger.Companion.fromLong(Long.MIN_VALUE)) > 0);
        // A value parsed from the string "5" is a separate object, yet it compares as 0 because
        // the comparison is by value.
        assertEquals(0, (int) atFive.invoke(BigInteger.Companion.parseString("5", 10)));
    }
}
