// Stand-in for the native meeting engine type ThumbnailRunData: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ThumbnailRunData {
    public com.belrozo.videobox.view.video.BaseVideoScene getScene() {
        return null;
    }
    public com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession.Type getType() {
        return com.belrozo.videobox.conference.context.uisession.ZmMainThumbnailSession.Type.None;
    }
    public int getConfInstType() {
        return 0;
    }
    public long getUserId() {
        return 0;
    }
}
