/*
 * A class whose onLoadMore callback does nothing unless a subclass overrides it.
 */
package us.zoom.androidlib.widget.baseadapter.listener;

public class OnLoadMoreListener {
    public void onLoadMore() {
    }
}
