package us.zoom.androidlib.utils;

public class FragmentActivity extends us.zoom.androidlib.app.ZMActivity {
}
