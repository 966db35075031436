package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;

// The action sheet of a user's video menu.
public class ZmVideoMenuActionSheetAdapter<T extends ZMSimpleMenuItem> extends ZmBaseActionSheetAdapter<T> {
    public ZmVideoMenuActionSheetAdapter(Context context) {
        super(context);
    }
}
