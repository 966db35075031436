// Stand-in for the native meeting engine type IMainBizControlHost: plain Java, state kept in memory.
package us.zoom.proguard;

public class IMainBizControlHost {
}
