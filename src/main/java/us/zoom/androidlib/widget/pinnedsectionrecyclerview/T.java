package us.zoom.androidlib.widget.pinnedsectionrecyclerview;

public class T {
}
