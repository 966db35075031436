// Stand-in for the native meeting engine type ShareActivityResult: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ShareActivityResult {
    public int getRequestCode() {
        return 0;
    }
    public int getResultCode() {
        return 0;
    }
    public android.content.Intent getData() {
        return null;
    }
}
