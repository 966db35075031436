// Stand-in for the native meeting engine type LeaveMsgInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class LeaveMsgInfo {
}
