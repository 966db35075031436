// Stand-in for the native meeting engine type WhiteboardPageInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class WhiteboardPageInfo {
}
