package us.zoom.androidlib.widget.baseadapter.module;

public interface LoadMoreModule {
}
