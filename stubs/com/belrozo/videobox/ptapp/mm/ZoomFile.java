// Stand-in for the native meeting engine type ZoomFile: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class ZoomFile {
    public boolean isDeletePending() {
        return false;
    }
    public int getFileType() {
        return 0;
    }
    public java.lang.String getPicturePreviewPath() {
        return "";
    }
    public java.lang.String getLocalPath() {
        return "";
    }
    public java.lang.String getFileName() {
        return "";
    }
}
