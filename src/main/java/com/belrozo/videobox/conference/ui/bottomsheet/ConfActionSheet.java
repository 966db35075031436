package com.belrozo.videobox.conference.ui.bottomsheet;

public class ConfActionSheet extends us.zoom.androidlib.app.ZMBaseBottomSheetFragment {
}
