/*
 * getSystemAlertWindowType returns 0 whatever argument it gets.
 */
package us.zoom.androidlib.utils;

public class ZmCommonUtils {
    public static int getSystemAlertWindowType(int a0) {
        return 0;
    }
}
