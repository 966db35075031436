/*
 * getUserCount returns 0 whichever flag it is given.
 */
package com.belrozo.videobox;

public class PipConfigUtil {
    public static int getUserCount(boolean a0) {
        return 0;
    }
}
