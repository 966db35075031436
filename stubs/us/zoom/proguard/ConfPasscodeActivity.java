// Stand-in for the native meeting engine type ConfPasscodeActivity: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ConfPasscodeActivity extends us.zoom.androidlib.app.ZMActivity {
}
