// Stand-in for the native meeting engine type ThumbnailRunData: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ThumbnailRunData {
    public java.lang.Object getScene() {
        return null;
    }
    public android.renderscript.Type getType() {
        return null;
    }
    public int getConfInstType() {
        return 0;
    }
    public long getUserId() {
        return 0;
    }
}
