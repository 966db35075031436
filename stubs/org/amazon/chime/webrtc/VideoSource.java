// Stand-in for the Amazon Chime SDK media library (amazon-chime-sdk-media), not served by any registry: a WebRTC video source that forwards captured frames to its sink.
package org.amazon.chime.webrtc;

public class VideoSource
{
    public interface Sink
    {
        void onFrame(VideoFrame frame);
    }

    private Sink sink;

    public void setSink(Sink sink)
    {
        this.sink = sink;
    }

    // Delivers one frame to the source's sink, if any.
    public static void b(VideoSource source, VideoFrame frame)
    {
        Sink target = source.sink;
        if (target != null) target.onFrame(frame);
    }
}
