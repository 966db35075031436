/*
 * Orders int pairs by span, second element minus first, shortest first; for example {15,30} with
 * span 15 comes before {10,30} with span 20.
 */
package camera.engine;

import java.util.Comparator;

/**
 * Sorts in ascending order.
 */
public final class RangeLengthAscComparator implements Comparator<int[]> {

    @Override
    public final int compare(int[] left, int[] right) {
        int leftLength = left[1] - left[0];
        int rightLength = right[1] - right[0];
        return leftLength - rightLength;
    }
}
