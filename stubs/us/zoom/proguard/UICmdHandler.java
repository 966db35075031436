// Stand-in for the native meeting engine type UICmdHandler: plain Java, state kept in memory.
package us.zoom.proguard;

public class UICmdHandler {
}
