// Stand-in for an obfuscated math helper of the meeting module (s_2).
package com.belrozo.videobox;

public class s_2 {
    // Maps value from [0, range] onto [from, to], clamped to that interval.
    public static float a(float value, float range, float from, float to) {
        if (range == 0f) {
            return to;
        }
        float fraction = Math.max(0f, Math.min(1f, value / range));
        return from + (to - from) * fraction;
    }
}
