// Stand-in for the native meeting engine type ZmAnnotationMgr: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.annotate;

public class ZmAnnotationMgr {
    public static com.belrozo.annotate.ZmAnnotationMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZmAnnotationMgr();
        }
        return sInstance;
    }
    // The whiteboard's UI controller, one per meeting.
    private final com.belrozo.annotate.AnnoUIControllerMgr annoUIControllerMgr = new com.belrozo.annotate.AnnoUIControllerMgr();
    public com.belrozo.annotate.AnnoUIControllerMgr getAnnoUIControllerMgr() {
        return annoUIControllerMgr;
    }
    public com.belrozo.annotate.AnnoDataMgr getAnnoDataMgr() {
        return null;
    }
    public com.belrozo.annotate.data.AnnoSnapDataInfo getAnnoSnapDataInfo() {
        if (mSnapDataInfo == null) {
            mSnapDataInfo = new com.belrozo.annotate.data.AnnoSnapDataInfo();
        }
        return mSnapDataInfo;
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
    public com.belrozo.annotate.ZmCloudWhiteboardPageMgr getCloudWhiteboardPageMgr() {
        if (mCloudWhiteboardPageMgr == null) {
            mCloudWhiteboardPageMgr = new com.belrozo.annotate.ZmCloudWhiteboardPageMgr();
        }
        return mCloudWhiteboardPageMgr;
    }
    public com.belrozo.annotate.ZmAnnoListener getZmAnnoListener() {
        return mZmAnnoListener;
    }
    public com.belrozo.annotate.AnnoViewMgr getAnnoViewMgr() {
        return null;
    }
    public RenderEventSink getFeedbackRenderEventSink() {
        return mFeedbackRenderEventSink;
    }
    public RenderEventSink getContentRenderEventSink() {
        return mContentRenderEventSink;
    }
    public com.belrozo.annotate.AnnoUIControllerEventSink getUIControllerEventSink() {
        if (mUIControllerEventSink == null) {
            mUIControllerEventSink = new com.belrozo.annotate.AnnoUIControllerEventSink();
        }
        return mUIControllerEventSink;
    }
    private static ZmAnnotationMgr sInstance;
    private com.belrozo.annotate.data.AnnoSnapDataInfo mSnapDataInfo;
    private com.belrozo.annotate.ZmCloudWhiteboardPageMgr mCloudWhiteboardPageMgr;
    private com.belrozo.annotate.ZmAnnoListener mZmAnnoListener;
    private com.belrozo.annotate.AnnoUIControllerEventSink mUIControllerEventSink;
    private final RenderEventSink mFeedbackRenderEventSink = new RenderEventSink();
    private final RenderEventSink mContentRenderEventSink = new RenderEventSink();
    // The engine's render event sinks; without the native engine no handle is bound.
    public static class RenderEventSink {
        public long getNativeHandle() {
            return 0;
        }
    }
    public interface IAnnoModule {
        void release();
    }
}
