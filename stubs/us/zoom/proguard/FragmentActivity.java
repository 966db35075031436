// Stand-in for the native meeting engine type FragmentActivity: plain Java, state kept in memory.
package us.zoom.proguard;

public class FragmentActivity extends us.zoom.androidlib.app.ZMActivity {
}
