// Stand-in for the Amazon Chime SDK media library (amazon-chime-sdk-media), not served by any registry: a WebRTC video frame (no pixel data here).
package org.amazon.chime.webrtc;

public class VideoFrame
{
    private final long timestampNs;
    private final int rotation;

    public VideoFrame(int rotation, long timestampNs)
    {
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public long getTimestampNs()
    {
        return timestampNs;
    }

    public int getRotation()
    {
        return rotation;
    }
}
