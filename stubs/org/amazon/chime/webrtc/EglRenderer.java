// Stand-in for the Amazon Chime SDK media library (amazon-chime-sdk-media), not served by any registry: the WebRTC EGL renderer; without a GL thread, queued work runs right away.
package org.amazon.chime.webrtc;

public class EglRenderer
{
    private final String name;
    private boolean released;

    public EglRenderer(String name)
    {
        this.name = name;
    }

    public void release()
    {
        released = true;
    }

    public boolean isReleased()
    {
        return released;
    }

    // Runs a task that was posted to the render thread.
    public static void a(EglRenderer renderer, Runnable task)
    {
        if (!renderer.released) task.run();
    }
}
