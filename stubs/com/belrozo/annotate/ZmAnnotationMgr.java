// Stand-in for the native meeting engine type ZmAnnotationMgr: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.annotate;

public class ZmAnnotationMgr {
    public static com.belrozo.annotate.ZmAnnotationMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZmAnnotationMgr();
        }
        return sInstance;
    }
    public com.belrozo.annotate.AnnoUIControllerMgr getAnnoUIControllerMgr() {
        return null;
    }
    public com.belrozo.annotate.AnnoDataMgr getAnnoDataMgr() {
        return null;
    }
    public java.lang.Object getAnnoSnapDataInfo() {
        return null;
    }
    public com.belrozo.annotate.AnnoWindow getAnnoWindow() {
        return null;
    }
    public boolean isHadShowMobileTip() {
        return false;
    }
    public void setHadShowMobileTip(boolean a0) {
    }
    public void dismissAndRemoveAllPopup() {
    }
    public void dismissAndRemoveToolbarPopup() {
    }
    public void getCloudWhiteboardPageMgr() {
    }
    public java.lang.Object getZmAnnoListener() {
        return null;
    }
    public com.belrozo.annotate.AnnoViewMgr getAnnoViewMgr() {
        return null;
    }
    public java.lang.Object getFeedbackRenderEventSink() {
        return null;
    }
    public java.lang.Object getContentRenderEventSink() {
        return null;
    }
    public java.lang.Object getUIControllerEventSink() {
        return null;
    }
    private static ZmAnnotationMgr sInstance;
    public interface IAnnoModule {
        void release();
    }
}
