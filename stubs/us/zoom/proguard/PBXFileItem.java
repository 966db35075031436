// Stand-in for the native meeting engine type PBXFileItem: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class PBXFileItem {
    public static us.zoom.proguard.PBXFileItem fromIPBXFile(com.belrozo.videobox.sip.server.IPBXFile a0) {
        return null;
    }
    public int getFileType() {
        return 0;
    }
    public boolean isFileDownloaded() {
        return false;
    }
    public java.lang.String getLocalPath() {
        return "";
    }
    public java.lang.String getPreviewPath() {
        return "";
    }
}
