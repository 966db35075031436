package com.belrozo.videobox.confapp.meeting.scene;

public class ZmGalleryPageInfo {
    public java.lang.Object marginLeft;
    public java.lang.Object marginTop;
    public java.lang.Object marginRight;
    public java.lang.Object marginBottom;
    public java.lang.Object minGapHorizontal;
    public java.lang.Object minGapVertical;
    public int viewWidth;
    public int viewHeight;
    public java.lang.Object videoCountInCurrentPage;
    public com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea getRenderUnitAreaForIndex(int a0) {
        return null;
    }
}
