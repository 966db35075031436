package app.math;

/**
 * Rounding to the nearest int, halves rounding up.
 */
public final class MathUtils {
    public static int roundToInt(double value) { return (int) Math.round(value); }
    public static int roundToInt(float value) { return Math.round(value); }
}
