/*
 * Numeric helpers: clamping for int, float and long, long parsing that falls back to a default,
 * and conversions between width, height and aspect ratio.
 */
package com.syrino.android.presenters.utils;

public class MathUtil
{
    public static int clamp(int val, int min, int max)
    {
        // If min exceeds max, min is returned; clamp(15, 0, 10) gives 10.
        return Math.max(min, Math.min(max, val));
    }

    public static float clamp(float val, float min, float max)
    {
        return Math.max(min, Math.min(max, val));
    }

    public static long clamp(long val, long min, long max)
    {
        return Math.max(min, Math.min(max, val));
    }

    public static long parseLongSafe(String value)
    {
        return parseLongSafe(value, 0);
    }

    public static long parseLongSafe(String value, long defaultValue)
    {
        long result;
        try
        {
            // Null or malformed input such as "12a" makes Long.parseLong throw
            // NumberFormatException, so defaultValue is returned.
            result = Long.parseLong(value);
        }
        catch (NumberFormatException e)
        {
            result = defaultValue;
        }
        return result;
    }

    public static int getHeightFromAspectRatio(int width, float ratio)
    {
        // The result truncates toward zero: width 1080 at ratio 1.7778 gives 607.
        return (int)(width / ratio);
    }

    public static float getRatioFromHeight(int width, int height)
    {
        return (float) width / (float)height;
    }

    public static boolean isEqualToAny(int value, int... anyOf)
    {
        for (int val : anyOf)
        {
            if (value == val)
                return true;
        }

        return false;
    }
}
