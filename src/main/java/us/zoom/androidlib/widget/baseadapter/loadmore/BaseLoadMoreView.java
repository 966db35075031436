package us.zoom.androidlib.widget.baseadapter.loadmore;

public class BaseLoadMoreView extends android.widget.FrameLayout {
    public BaseLoadMoreView(android.content.Context a0) {
        super(a0);
    }
    public BaseLoadMoreView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public BaseLoadMoreView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public android.view.View getRootView(android.view.ViewGroup a0) {
        return null;
    }
    public android.view.View getLoadingView(us.zoom.androidlib.widget.baseadapter.BaseViewHolder a0) {
        return null;
    }
    public android.view.View getLoadComplete(us.zoom.androidlib.widget.baseadapter.BaseViewHolder a0) {
        return null;
    }
    public android.view.View getLoadEndView(us.zoom.androidlib.widget.baseadapter.BaseViewHolder a0) {
        return null;
    }
    public android.view.View getLoadFailView(us.zoom.androidlib.widget.baseadapter.BaseViewHolder a0) {
        return null;
    }
}
