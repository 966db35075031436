// Stand-in for the native meeting engine type ConfUIReadyInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfUIReadyInfo {
}
