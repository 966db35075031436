package com.belrozo.videobox.confapp.meeting.actionsheet;

public class ZmVideoMenuActionSheetAdapter {
}
