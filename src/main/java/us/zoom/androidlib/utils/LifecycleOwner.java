package us.zoom.androidlib.utils;

public class LifecycleOwner {
}
