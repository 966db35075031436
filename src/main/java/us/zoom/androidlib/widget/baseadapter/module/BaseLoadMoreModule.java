/*
 * Setters for a load-more listener, the auto-load and enable flags and a footer view, plus fail,
 * end and complete signals. Every body is empty, and setOnLoadMoreListener returns null.
 */
package us.zoom.androidlib.widget.baseadapter.module;

public class BaseLoadMoreModule {
    public java.lang.Object setOnLoadMoreListener(us.zoom.androidlib.widget.baseadapter.listener.OnLoadMoreListener a0) {
        return null;
    }
    public void setAutoLoadMore(boolean a0) {
    }
    public void setEnableLoadMore(boolean a0) {
    }
    public void setLoadMoreView(us.zoom.androidlib.widget.baseadapter.loadmore.BaseLoadMoreView a0) {
    }
    public void loadMoreFail() {
    }
    public void loadMoreEnd(boolean a0) {
    }
    public void loadMoreComplete() {
    }
}
