// Stand-in for the Amazon Chime SDK media library (amazon-chime-sdk-media), not served by any registry: the WebRTC helper that owns a surface texture and hands its frames out.
package org.amazon.chime.webrtc;

public class SurfaceTextureHelper
{
    private boolean isTextureInUse;
    private boolean isQuitting;
    private boolean disposed;

    public void returnTextureFrame()
    {
        isTextureInUse = false;
        if (isQuitting) release();
    }

    public void dispose()
    {
        isQuitting = true;
        if (!isTextureInUse) release();
    }

    public boolean isDisposed()
    {
        return disposed;
    }

    private void release()
    {
        disposed = true;
    }

    // The posted dispose task: quits now, or once the texture in use comes back.
    public static void d(SurfaceTextureHelper helper)
    {
        helper.dispose();
    }
}
