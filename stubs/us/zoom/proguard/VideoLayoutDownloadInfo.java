// Stand-in for the native meeting engine type VideoLayoutDownloadInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class VideoLayoutDownloadInfo {
}
