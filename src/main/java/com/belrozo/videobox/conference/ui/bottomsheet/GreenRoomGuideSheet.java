package com.belrozo.videobox.conference.ui.bottomsheet;

public class GreenRoomGuideSheet extends us.zoom.androidlib.app.ZMBaseBottomSheetFragment {
}
