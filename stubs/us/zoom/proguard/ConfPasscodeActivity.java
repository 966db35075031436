// Stand-in for the native meeting engine type ConfPasscodeActivity: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfPasscodeActivity extends us.zoom.androidlib.app.ZMActivity {
}
