package us.zoom.androidlib.app;

public class FragmentManager {
}
