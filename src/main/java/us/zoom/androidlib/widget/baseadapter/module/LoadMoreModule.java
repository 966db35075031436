package us.zoom.androidlib.widget.baseadapter.module;

public interface LoadMoreModule {
    default void convert(us.zoom.androidlib.widget.baseadapter.BaseViewHolder a0, DashboardItem a1) {
    }
    us.zoom.androidlib.widget.baseadapter.module.BaseLoadMoreModule addLoadMoreModule(us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter a0);
}
