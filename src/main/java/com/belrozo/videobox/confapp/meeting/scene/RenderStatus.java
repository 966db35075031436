package com.belrozo.videobox.confapp.meeting.scene;

public class RenderStatus {
    public static com.belrozo.videobox.confapp.meeting.scene.RenderStatus UnInitialized;
    public static boolean Initialized;
    public static boolean Ready;
    public static boolean Running;
    public static com.belrozo.videobox.confapp.meeting.scene.RenderStatus Releasing;
    public static com.belrozo.videobox.confapp.meeting.scene.RenderStatus Released;
}
