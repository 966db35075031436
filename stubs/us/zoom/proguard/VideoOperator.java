// Stand-in for the native meeting engine type VideoOperator: plain Java, state kept in memory.
package us.zoom.proguard;

public class VideoOperator {
    public void clear() {
    }
    public void onVideoNodeChanged(int a0, long a1) {
    }
    public void onActiveVideoChanged(int a0, long a1) {
    }
}
