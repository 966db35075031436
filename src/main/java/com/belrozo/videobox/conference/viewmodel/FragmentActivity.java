package com.belrozo.videobox.conference.viewmodel;

public class FragmentActivity extends us.zoom.androidlib.app.ZMActivity {
}
