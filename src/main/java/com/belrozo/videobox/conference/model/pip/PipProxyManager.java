/*
 * Singleton built on the first getInstance() call and reused after that. updatePipProxy takes
 * three arguments and does nothing with them.
 */
package com.belrozo.videobox.conference.model.pip;

public class PipProxyManager {
    public static com.belrozo.videobox.conference.model.pip.PipProxyManager getInstance() {
        if (sInstance == null) {
            sInstance = new PipProxyManager();
        }
        return sInstance;
    }
    public void updatePipProxy(int a0, java.lang.Object a1, int a2) {
    }
    private static PipProxyManager sInstance;
}
