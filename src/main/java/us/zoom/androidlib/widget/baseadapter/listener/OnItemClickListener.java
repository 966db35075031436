package us.zoom.androidlib.widget.baseadapter.listener;

public class OnItemClickListener {
    public void onItemClick(us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter<?, ?> a0, android.view.View a1, int a2) {
    }
}
