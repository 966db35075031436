// Stand-in for the engine-side base type ConfPasscodeActivity: the base of the in-meeting activity (ZmBaseConfActivity extends it).
package us.zoom.proguard;

public class ConfPasscodeActivity extends us.zoom.androidlib.app.ZMActivity {
    public void finish(boolean a0) {
        finish();
    }
}
