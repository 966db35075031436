// Stand-in for the native meeting engine type CcNoticeHandler: plain Java, state kept in memory.
package us.zoom.proguard;

public class CcNoticeHandler {
}
