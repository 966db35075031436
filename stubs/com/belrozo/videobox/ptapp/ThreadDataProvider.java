// Stand-in for the native meeting engine type ThreadDataProvider: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class ThreadDataProvider {
    public com.belrozo.videobox.ptapp.IMProtos.ThreadDataResult getThreadData(java.lang.String a0, int a1, java.lang.String a2, Long a3, int a4) {
        return null;
    }
    public com.belrozo.videobox.ptapp.mm.ZoomMessage getMessagePtr(java.lang.String a0, java.lang.String a1) {
        return null;
    }
    public void getThreadPreviewData(java.lang.String a0) {
    }
}
