package com.belrozo.videobox.conference.ui.bottomsheet;

public class ConfMenuSheet extends us.zoom.androidlib.app.ZMBaseBottomSheetFragment {
}
