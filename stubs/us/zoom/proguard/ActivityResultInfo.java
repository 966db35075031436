// Stand-in for the native meeting engine type ActivityResultInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ActivityResultInfo {
    public ActivityResultInfo(int a0, int a1, android.content.Intent a2) {
    }
    public ActivityResultInfo() {
    }
}
