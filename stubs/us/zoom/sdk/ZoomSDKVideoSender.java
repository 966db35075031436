// Stand-in for the native meeting engine type ZoomSDKVideoSender: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.sdk;

public interface ZoomSDKVideoSender {
    void sendVideoFrame(java.nio.ByteBuffer a0, int a1, int a2, int a3, int a4);
}
