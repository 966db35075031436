/*
 * Orders int pairs by span, second element minus first, longest first; {10,30} with span 20 comes
 * before {15,30} with span 15.
 */
package camera.engine;

import java.util.Comparator;

/**
 * Sorts in descending order.
 */
public final class RangeLengthDescComparator implements Comparator<int[]> {

    @Override
    public final int compare(int[] left, int[] right) {
        int leftLength = left[1] - left[0];
        int rightLength = right[1] - right[0];
        return rightLength - leftLength;
    }
}
