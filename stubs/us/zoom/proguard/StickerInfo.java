// Stand-in for the native meeting engine type StickerInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class StickerInfo {
    public java.lang.String getId() {
        return "";
    }
    public java.lang.String getPath() {
        return "";
    }
    public int getStatus() {
        return 0;
    }
    public java.lang.String getStickerId() {
        return "";
    }
}
