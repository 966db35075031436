package us.zoom.androidlib.widget.baseadapter;

public class BaseQuickAdapter<T0> {
    public void notifyDataSetChanged() {
    }
    public void convert(us.zoom.androidlib.widget.baseadapter.BaseViewHolder a0, com.belrozo.annotate.popup.menupopup.CommonPopupModel a1) {
    }
    public void setList(java.util.List<com.belrozo.annotate.share.ZmWhiteboardShareUserItem> a0) {
    }
    public void convert(us.zoom.androidlib.widget.baseadapter.BaseViewHolder a0, com.belrozo.annotate.share.ZmWhiteboardShareUserItem a1) {
    }
    public void convert(us.zoom.androidlib.widget.baseadapter.BaseViewHolder a0, SizePopupModel a1) {
    }
    public java.util.List<com.belrozo.annotate.AnnoNewPageInfo> getData() {
        return new java.util.ArrayList<>();
    }
    public us.zoom.androidlib.widget.baseadapter.BaseViewHolder createBaseViewHolder(android.view.ViewGroup a0, int a1) {
        return null;
    }
    public android.view.View inflateView(android.view.ViewGroup a0, int a1) {
        return null;
    }
    public void convert(us.zoom.androidlib.widget.baseadapter.BaseViewHolder a0, com.belrozo.annotate.AnnoNewPageInfo a1) {
    }
    public android.content.Context getContext() {
        return null;
    }
    public com.belrozo.annotate.AnnoNewPageInfo getItem(int a0) {
        return null;
    }
    public java.lang.Object setOnItemClickListener(us.zoom.androidlib.widget.baseadapter.listener.OnItemClickListener a0) {
        return null;
    }
    public java.lang.Object setOnItemChildClickListener(us.zoom.androidlib.widget.baseadapter.listener.OnItemChildClickListener a0) {
        return null;
    }
    public void addData(com.belrozo.annotate.AnnoNewPageInfo a0) {
    }
    public void notifyItemRemoved(int a0) {
    }
    public void convert(us.zoom.androidlib.widget.baseadapter.BaseViewHolder a0, com.belrozo.annotate.share.ZmWhiteboardContactUser a1) {
    }
    public void setData(int a0, com.belrozo.annotate.share.ZmWhiteboardContactUser a1) {
    }
    public void notifyItemChanged(int a0) {
    }
    public void removeAt(int a0) {
    }
    public void convert(us.zoom.androidlib.widget.baseadapter.BaseViewHolder a0, DashboardItem a1) {
    }
    public us.zoom.androidlib.widget.baseadapter.module.BaseLoadMoreModule addLoadMoreModule(us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter a0) {
        return null;
    }
}
