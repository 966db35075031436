package com.belrozo.videobox.conference.context;

public class ZmUISessionType {
    public static java.lang.Object View;
    public static java.lang.Object Dialog;
    public static com.belrozo.videobox.conference.context.ZmUISessionType Immersive;
    public static com.belrozo.videobox.conference.context.ZmUISessionType Video_Effects;
    public static com.belrozo.videobox.conference.context.ZmUISessionType Main_Thumbnail;
}
