package com.belrozo.videobox.conference.viewmodel.livedata;

public class FragmentActivity extends us.zoom.androidlib.app.ZMActivity {
}
