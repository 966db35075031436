// Stand-in for the meeting engine type VideoOperator: the engine's side of the active video cache, updated by its video events.
package us.zoom.proguard;

public class VideoOperator extends ActiveVideoCache {
    private final android.util.SparseArray<Long> videoNodes = new android.util.SparseArray<>();

    public void clear() {
        videoNodes.clear();
    }
    public void onVideoNodeChanged(int a0, long a1) {
        videoNodes.put(a0, a1);
    }
    public void onActiveVideoChanged(int a0, long a1) {
        setActiveVideoUser(a0, a1);
    }
}
