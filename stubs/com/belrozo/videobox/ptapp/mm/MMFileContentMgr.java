// Stand-in for the native meeting engine type MMFileContentMgr: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp.mm;

public class MMFileContentMgr {
    public com.belrozo.videobox.ptapp.mm.ZoomFile getFileWithWebFileID(java.lang.String a0) {
        return null;
    }
    public void downloadImgPreview(java.lang.Object a0) {
    }
    public void downloadPreviewAttachment(java.lang.Object a0) {
    }
}
