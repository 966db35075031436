/*
 * Holds tasks back until the GL surface first gets a positive size. runOnRendererInited runs a
 * task at once when the surface is ready and queues it otherwise. onSurfaceChanged marks the
 * surface ready and runs the queue in arrival order, and release goes back to not ready and drops
 * the queue.
 */
package com.belrozo.videobox.confapp.meeting.scene;

public class ZmVideoRenderer {
    // Ready once its GL surface has a size; what is handed to it before then waits for that.
    private boolean surfaceReady;
    private final java.util.List<Runnable> pendingTasks = new java.util.ArrayList<>();

    public ZmVideoRenderer(com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView a0, com.belrozo.videobox.view.video.GLViewWrapper a1, com.belrozo.videobox.view.video.VideoRenderer.Type a2, int a3) {
    }
    public ZmVideoRenderer() {
    }
    public void onSurfaceChanged(int width, int height) {
        // A size of (0, 720) is ignored, while (1280, 720) makes the surface ready; later size
        // changes run nothing again.
        if (width <= 0 || height <= 0 || surfaceReady) {
            return;
        }
        surfaceReady = true;
        // Runs a copy, so a task that calls release or clearCachedTasks empties the list without
        // upsetting this loop.
        java.util.List<Runnable> tasks = new java.util.ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }
    public void release() {
        // After release, the next positive size makes the surface ready again.
        surfaceReady = false;
        pendingTasks.clear();
    }
    public boolean isSurfaceReady() {
        return surfaceReady;
    }
    public void requestRenderContinuously() {
    }
    public java.lang.Object runOnRendererInited(Runnable a0) {
        if (surfaceReady) {
            a0.run();
        } else {
            pendingTasks.add(a0);
        }
        // Returns null in every case.
        return null;
    }
    public void clearCachedTasks() {
        pendingTasks.clear();
    }
    public void stopRequestRender() {
    }
}
