package us.zoom.androidlib.utils;

public class TabletDisplaySpec {
}
