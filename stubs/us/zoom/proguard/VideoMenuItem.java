// Stand-in for the native meeting engine type VideoMenuItem: plain Java, state kept in memory.
package us.zoom.proguard;

public class VideoMenuItem {
}
