/*
 * Checks the camera frame-rate range comparators: two array comparators that order [low, high]
 * pairs by span, smallest or largest first, and RangeSizeComparator, which orders
 * android.util.Range values in the direction chosen by its flag.
 */
package camera.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Range;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RangeComparatorsTest {

    @Test
    public void fpsRangesSortBySpanInBothDirections() {
        // The spans are 30, 15 and 0.
        int[][] ranges = {{0, 30}, {15, 30}, {24, 24}};
        Arrays.sort(ranges, new RangeLengthAscComparator());
        // In ascending order the spans go 0, 15, 30.
        assertArrayEquals(new int[][] {{24, 24}, {15, 30}, {0, 30}}, ranges);
        Arrays.sort(ranges, new RangeLengthDescComparator());
        assertArrayEquals(new int[][] {{0, 30}, {15, 30}, {24, 24}}, ranges);
    }

    @Test
    public void rangeSizeComparatorHonoursItsDirection() {
        // List.of is immutable, so it is copied into an ArrayList before sorting.
        List<Range<Integer>> ranges = new ArrayList<>(List.of(new Range<>(15, 30), new Range<>(0, 30), new Range<>(24, 24)));
        // With false the widest range, 0–30, comes first.
        ranges.sort(new RangeSizeComparator(false));
        assertEquals(Integer.valueOf(0), ranges.get(0).getLower());
        ranges.sort(new RangeSizeComparator(true));
        // With true the order reverses: 24–24 comes first and 0–30 last.
        assertEquals(Integer.valueOf(24), ranges.get(0).getLower());
        assertEquals(Integer.valueOf(0), ranges.get(2).getLower());
    }
}
