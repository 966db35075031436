package com.belrozo.videobox.confapp.meeting.actionsheet;

public class DeviceTestActionSheet extends us.zoom.androidlib.app.ZMBaseBottomSheetFragment {
}
