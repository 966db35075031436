package com.belrozo.videobox.conference.ui.dialog;

public class FragmentActivity extends us.zoom.androidlib.app.ZMActivity {
}
