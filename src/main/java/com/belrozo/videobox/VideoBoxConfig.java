/*
 * Both mode checks, isSDKMode and isSDKCustomizeUIMode, return false.
 */
package com.belrozo.videobox;

public class VideoBoxConfig {
    public static boolean isSDKCustomizeUIMode() {
        return false;
    }
    public static boolean isSDKMode() {
        return false;
    }
}
