// Stand-in for the native meeting engine type ThumbnailRunData: plain Java, state kept in memory.
package us.zoom.proguard;

public class ThumbnailRunData {
    public com.belrozo.videobox.view.video.BaseVideoScene getScene() {
        return null;
    }
    public Type getType() {
        return null;
    }
    public int getConfInstType() {
        return 0;
    }
    public long getUserId() {
        return 0;
    }
}
