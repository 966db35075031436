// Stand-in for the native meeting engine type ConfInnerMsgRegistry: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfInnerMsgRegistry {
}
