// Stand-in for the native meeting engine type DashboardUICmdHandler: plain Java, state kept in memory.
package us.zoom.proguard;

public class DashboardUICmdHandler {
}
