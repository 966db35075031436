package com.belrozo.videobox.conference.ui.view.share;

public class FragmentActivity extends us.zoom.androidlib.app.ZMActivity {
}
