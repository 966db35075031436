/*
 * isMirrorDisabled returns false for every int argument.
 */
package us.zoom.internal.helper;

public class CameraMirrorHelper {
    public static boolean isMirrorDisabled(int a0) {
        return false;
    }
}
