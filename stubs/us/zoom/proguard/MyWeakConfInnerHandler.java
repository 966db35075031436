// Stand-in for the native meeting engine type MyWeakConfInnerHandler: plain Java, state kept in memory.
package us.zoom.proguard;

public class MyWeakConfInnerHandler {
}
