// Stand-in for the Amazon Chime SDK media library (amazon-chime-sdk-media), not served by any registry: the WebRTC renderer that writes frames to a file; here it counts them.
package org.amazon.chime.webrtc;

import java.util.concurrent.CountDownLatch;

public class VideoFileRenderer
{
    private int frameCount;
    private boolean released;

    public int getFrameCount()
    {
        return frameCount;
    }

    // The posted render task for one frame.
    public static void b(VideoFileRenderer renderer, VideoFrame frame)
    {
        if (!renderer.released) renderer.frameCount++;
    }

    // The posted release task; the latch tells the caller it is done.
    public static void c(VideoFileRenderer renderer, CountDownLatch latch)
    {
        renderer.released = true;
        latch.countDown();
    }
}
