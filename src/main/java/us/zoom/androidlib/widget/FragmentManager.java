package us.zoom.androidlib.widget;

public class FragmentManager {
}
