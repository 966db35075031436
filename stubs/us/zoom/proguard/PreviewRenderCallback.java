// Stand-in for the native meeting engine type PreviewRenderCallback: plain Java, state kept in memory.
package us.zoom.proguard;

public class PreviewRenderCallback {
}
