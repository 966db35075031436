package us.zoom.androidlib.utils;

public class Window {
}
