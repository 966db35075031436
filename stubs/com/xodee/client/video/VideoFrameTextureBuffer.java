// Stand-in for the Amazon Chime SDK media library (amazon-chime-sdk-media), not served by any registry: a reference-counted texture frame buffer; the release callback runs when the last reference goes.
package com.xodee.client.video;

public class VideoFrameTextureBuffer
{
    private final Runnable releaseCallback;
    private int refCount = 1;

    public VideoFrameTextureBuffer(Runnable releaseCallback)
    {
        this.releaseCallback = releaseCallback;
    }

    public synchronized void retain()
    {
        refCount++;
    }

    public void release()
    {
        boolean last;
        synchronized (this)
        {
            if (refCount == 0) return;
            refCount--;
            last = refCount == 0;
        }
        if (last && releaseCallback != null) releaseCallback.run();
    }
}
