package us.zoom.androidlib.app;

public class ZMFileListActivity extends us.zoom.androidlib.app.ZMActivity {
}
