// Stand-in for the native meeting engine type ZoomSDKVideoSender: plain Java, state kept in memory.
package us.zoom.sdk;

public interface ZoomSDKVideoSender {
    void sendVideoFrame(java.nio.ByteBuffer a0, int a1, int a2, int a3, int a4);
}
