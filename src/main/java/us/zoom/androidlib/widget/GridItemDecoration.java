package us.zoom.androidlib.widget;

public class GridItemDecoration {
    public static class Builder {
    }
}
