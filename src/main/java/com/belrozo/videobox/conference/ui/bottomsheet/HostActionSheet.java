package com.belrozo.videobox.conference.ui.bottomsheet;

public class HostActionSheet extends us.zoom.androidlib.app.ZMBaseBottomSheetFragment {
}
