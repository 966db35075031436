// Stand-in for the native meeting engine type PreviewRenderListener: plain Java, state kept in memory.
package us.zoom.proguard;

public class PreviewRenderListener {
}
