/*
 * Accepts calls to add a render animation frame or remove an animation, and does nothing with
 * either.
 */
package com.belrozo.videobox.confapp;

public class VideoUnit {
    public void addRenderAnimationFrame(int a0, android.graphics.Rect a1, java.lang.String a2) {
    }
    public void removeRenderAnimation(int a0) {
    }
}
