package us.zoom.androidlib.widget.baseadapter.listener;

public class OnItemChildClickListener {
    public void onItemChildClick(us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter<?, ?> a0, android.view.View a1, int a2) {
    }
}
