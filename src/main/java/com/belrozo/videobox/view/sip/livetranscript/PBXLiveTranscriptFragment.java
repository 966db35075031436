package com.belrozo.videobox.view.sip.livetranscript;

public class PBXLiveTranscriptFragment extends us.zoom.androidlib.app.ZMFragment {
}
