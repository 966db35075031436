package com.belrozo.videobox.view.mm;

public class FragmentActivity extends us.zoom.androidlib.app.ZMActivity {
}
