// Stand-in for the native meeting engine type VideoLayoutDownloadInfo: a downloaded video layout, as a layout download event.
package us.zoom.proguard;

public class VideoLayoutDownloadInfo extends LayoutDownloadEvent {
}
