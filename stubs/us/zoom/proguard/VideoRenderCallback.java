// Stand-in for the native meeting engine type VideoRenderCallback: plain Java, state kept in memory.
package us.zoom.proguard;

public class VideoRenderCallback {
}
