// Stand-in for the native meeting engine type MMFileContentMgr: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class MMFileContentMgr {
    public com.belrozo.videobox.ptapp.mm.ZoomFile getFileWithWebFileID(java.lang.String a0) {
        return null;
    }
    public void downloadImgPreview(java.lang.Object a0) {
    }
    public void downloadPreviewAttachment(java.lang.Object a0) {
    }
    public void syncFileInfoByFileID(java.lang.String a0) {
    }
    public java.lang.String deleteFile(java.lang.Object a0, java.lang.String a1) {
        return "";
    }
}
