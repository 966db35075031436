// Stand-in for the native meeting engine type VideoDeviceRunInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class VideoDeviceRunInfo {
}
