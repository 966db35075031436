// Stand-in for the native meeting engine type VideoDeviceRunInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class VideoDeviceRunInfo {
}
