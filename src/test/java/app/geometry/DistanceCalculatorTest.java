/*
 * Checks that pixelsDistanceBetweenPoints returns the straight-line distance rounded to a whole
 * number.
 */
package app.geometry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DistanceCalculatorTest {

    @Test
    public void distanceIsRoundedToWholePixels() {
        // A 3-4-5 right triangle gives exactly 5.
        assertEquals(5, DistanceCalculatorKt.pixelsDistanceBetweenPoints(0f, 0f, 3f, 4f));
        // Swapping the two points gives the same result.
        assertEquals(5, DistanceCalculatorKt.pixelsDistanceBetweenPoints(3f, 4f, 0f, 0f));
        // √2 ≈ 1.414 rounds down to 1.
        assertEquals(1, DistanceCalculatorKt.pixelsDistanceBetweenPoints(0f, 0f, 1f, 1f));
        // 2.5 rounds up
        assertEquals(3, DistanceCalculatorKt.pixelsDistanceBetweenPoints(0f, 0f, 1.5f, 2f));
    }
}
