// Stand-in for the native meeting engine type MyWeakConfUIExternalHandler: plain Java, state kept in memory.
package us.zoom.proguard;

public class MyWeakConfUIExternalHandler {
}
