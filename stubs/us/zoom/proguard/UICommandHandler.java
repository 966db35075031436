// Stand-in for the native meeting engine type UICommandHandler: plain Java, state kept in memory.
package us.zoom.proguard;

public class UICommandHandler {
}
