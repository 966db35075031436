// Stand-in for the native meeting engine type VideoOperator: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class VideoOperator {
    public void clear() {
    }
    public void onVideoNodeChanged(int a0, long a1) {
    }
    public void onActiveVideoChanged(int a0, long a1) {
    }
}
