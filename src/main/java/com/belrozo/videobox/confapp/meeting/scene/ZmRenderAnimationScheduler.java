/*
 * Keeps the process-wide set of running animations. schedule calls run on each registered one, and
 * each decides by its own timer whether to advance. unregisterAnim terminates an animation before
 * dropping it, and the set holds each object once, so registering it twice has no extra effect.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

public class ZmRenderAnimationScheduler {

    private static ZmRenderAnimationScheduler sInstance = new ZmRenderAnimationScheduler();

    private ArraySet<ZmRenderAnimation> mAnimations = new ArraySet<>();

    private ZmRenderAnimationScheduler() {

    }

    public void schedule() {
        for (ZmRenderAnimation anim : mAnimations) {
            anim.run();
        }
    }

    public void unregisterAnim(@NonNull ZmRenderAnimation anim) {
        anim.terminate();
        mAnimations.remove(anim);
    }

    @NonNull
    public static ZmRenderAnimationScheduler getInstance() {
        return sInstance;
    }

    public void registerAnim(@NonNull ZmRenderAnimation anim) {
        mAnimations.add(anim);
    }
}
