// Stand-in for the Amazon Chime SDK media library (amazon-chime-sdk-media), not served by any registry: a reference-counted I420 frame buffer.
package com.xodee.client.video;

public class VideoFrameI420Buffer
{
    private int refCount = 1;

    public synchronized void retain()
    {
        refCount++;
    }

    public synchronized void release()
    {
        if (refCount > 0) refCount--;
    }

    public synchronized boolean isReleased()
    {
        return refCount == 0;
    }
}
