// Stand-in for the SDK interface ZoomSDKVideoSource: an app-side video source that the meeting engine drives.
package us.zoom.sdk;

public interface ZoomSDKVideoSource {
    void onInitialize(ZoomSDKVideoSender sender, java.util.List<ZoomSDKVideoCapability> supportCapabilityList, ZoomSDKVideoCapability suggestCapability);

    void onPropertyChange(java.util.List<ZoomSDKVideoCapability> supportCapabilityList, ZoomSDKVideoCapability suggestCapability);

    void onStartSend();

    void onStopSend();

    void onUninitialized();
}
