/*
 * Orders Range objects by upper minus lower, with each bound cast to int, so the bounds must hold
 * Integers; the ascending flag set at construction puts the shortest or the longest first.
 */
package camera.engine;

import android.util.Range;

import java.util.Comparator;

/**
 * Sorts in ascending or descending order.
 */
public final class RangeSizeComparator implements Comparator<Range> {

    public final boolean ascending;

    public RangeSizeComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public final int compare(Range left, Range right) {
        int leftLength = (int) left.getUpper() - (int) left.getLower();
        int rightLength = (int) right.getUpper() - (int) right.getLower();
        return ascending ? leftLength - rightLength : rightLength - leftLength;
    }
}
