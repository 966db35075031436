package com.belrozo.videobox.conference.model.pip;

public class PipProxyManager {
    public static com.belrozo.videobox.conference.model.pip.PipProxyManager getInstance() {
        return null;
    }
    public void updatePipProxy(int a0, java.lang.Object a1, int a2) {
    }
}
