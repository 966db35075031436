// Stand-in for the native meeting engine type SDKCustomEventHandler: plain Java, state kept in memory.
package us.zoom.internal.event;

public class SDKCustomEventHandler {
    public static us.zoom.internal.event.SDKCustomEventHandler getInstance() {
        return null;
    }
    public void addListener(us.zoom.internal.ISDKCustomEventHandlerListener a0) {
    }
    public void removeListener(us.zoom.internal.ISDKCustomEventHandlerListener a0) {
    }
    public static class SimpleSDKCustomEventHandlerListener {
        public void onAttendeePromoteReminder() {
        }
        public void onJoinWebinarAsPanelistDisclaimer() {
        }
        public void onArchiveDisclaimer() {
        }
        public void onLiveStreamDisclaimer() {
        }
        public void onRecordingDisclaimer() {
        }
        public void onRecordingReminder() {
        }
    }
    public static class ISDKCustomEventHandlerListener {
    }
}
