/*
 * Static helpers that join values into strings, iterate an inclusive int range, and add a closed
 * vertical-line shape to a path builder.
 */
package app.drawing;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import org.bouncycastle.crypto.digests.RIPEMD320Digest;

public final class InspectorHelper {
    public static String concatObject(String s, Object o) { return (s + o).toString(); }

    public static String appendLong(StringBuilder sb, long l, String s) { sb.append(l); sb.append(s); return sb.toString(); }

    /**
     * Both ends are included. For example, 2 to 4 yields 2, 3 and 4, and end below start yields
     * nothing.
     */
    public static IntIterator intRangeIterator(int start, int end) { return new IntRange(start, end).iterator(); }

    /**
     * vy is an offset from the point reached by lineTo, not an absolute y. close then draws back
     * to the subpath start.
     */
    public static void addVerticalLine(PathBuilder pb, float sx, float sy, float vy) {
        pb.lineTo(sx, sy); pb.verticalLineToRelative(vy); pb.close();
    }
}
