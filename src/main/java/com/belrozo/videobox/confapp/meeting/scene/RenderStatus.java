/*
 * States of a render's life, declared from uninitialized through running to released.
 */
package com.belrozo.videobox.confapp.meeting.scene;

public enum RenderStatus {
    UnInitialized, Initialized, Ready, Running, Releasing, Released;
}
