/*
 * Static helpers that format ints into strings, place a new list under a map key, and add a closed
 * reflective curve to a path builder.
 */
package app.drawing;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class PathCurveUtils {
    public static String formatIntString(int capacity, String text, int number) {
        // capacity only sizes the builder up front, and longer output grows it.
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(text);
        sb.append(number);
        return sb.toString();
    }
    public static String appendIntChar(StringBuilder sb, int num, char ch) { sb.append(num); sb.append(ch); return sb.toString(); }
    /**
     * An existing list under the key is replaced, but a LinkedHashMap keeps that key in its
     * original insertion position.
     */
    public static ArrayList putNewList(LinkedHashMap map, Object key) {
        ArrayList list = new ArrayList(); map.put(key, list); return list;
    }
    /**
     * Closes the subpath after the curve and returns every node in the builder so far.
     */
    public static List addCurve(PathBuilder pb, float dx1, float dy1, float dx2, float dy2) {
        pb.reflectiveCurveToRelative(dx1, dy1, dx2, dy2); pb.close(); return pb.getNodes();
    }
}
