// Stand-in for the native meeting engine type IdpVerifyHandler: plain Java, state kept in memory.
package us.zoom.proguard;

public class IdpVerifyHandler {
}
