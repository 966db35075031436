package com.belrozo.videobox.conference.viewmodel.model;

public class FragmentActivity extends us.zoom.androidlib.app.ZMActivity {
}
