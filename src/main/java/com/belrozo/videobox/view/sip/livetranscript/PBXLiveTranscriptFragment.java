package com.belrozo.videobox.view.sip.livetranscript;

public class PBXLiveTranscriptFragment extends us.zoom.androidlib.app.ZMFragment {
    // Observer of the call's transcript updates; this screen shows no transcript yet, so an update changes nothing.
    public static void q(PBXLiveTranscriptFragment fragment, us.zoom.proguard.n5_2 update) {
    }
}
