/*
 * Device capability checks with fixed answers: isVideoFilterSupported returns true and the other
 * five return false on every device.
 */
package com.belrozo.videobox.common;

public class CommonUtils2 {
    public static boolean isPerformanceSufficient() {
        return false;
    }
    public static boolean isVirtualBackgroundSupported() {
        return false;
    }
    public static boolean isVideoFilterSupported() {
        return true;
    }
    public static boolean isStudioEffectSupported() {
        return false;
    }
    public static boolean isSmartEraseBackgroundSupported() {
        return false;
    }
    public static boolean hasEnoughProcessingPower() {
        return false;
    }
}
