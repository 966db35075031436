package us.zoom.androidlib.widget.pinnedsectionrecyclerview;

public class BaseRecyclerViewAdapter<T0> {
    public java.lang.Object super;
    public android.content.Context mContext;
    public java.lang.Object ParameterChecker;
    public java.lang.Object mData;
    public com.belrozo.videobox.view.mm.OnRecyclerViewListener mListener;
    public us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(android.view.ViewGroup a0, int a1) {
        return null;
    }
    public void setData(java.util.List<T> a0) {
    }
    public void onBindViewHolder(us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter.BaseViewHolder a0, int a1) {
    }
    public T getItem(int a0) {
        return null;
    }
    public java.lang.Object getData() {
        return null;
    }
    public long getItemId(int a0) {
        return 0;
    }
    public int getItemViewType(int a0) {
        return 0;
    }
    public void remove(int a0) {
    }
    public boolean hasHeader() {
        return false;
    }
    public int getItemCount() {
        return 0;
    }
    public void onBindViewHolder(com.belrozo.videobox.conference.ui.dialog.BaseViewHolder a0, int a1) {
    }
    public void update(int a0, com.belrozo.videobox.confapp.CmmConfAppMgr.UserInfo a1) {
    }
    public void notifyItemChanged(int a0) {
    }
    public void update(int a0, com.belrozo.videobox.confapp.CmmConfAppMgr.ConfAppItemHelper a1) {
    }
    public void setOnRecyclerViewListener(com.belrozo.videobox.conference.ui.dialog.VideoMenuFragment.MenuItemListener a0) {
    }
    public void onBindViewHolder(com.belrozo.videobox.view.emoji.BaseViewHolder a0, int a1) {
    }
    public void onBindViewHolder(com.belrozo.videobox.view.mm.BaseViewHolder a0, int a1) {
    }
    public void onShowAllShareAction(java.lang.String a0, java.util.ArrayList<String> a1, java.util.ArrayList<String> a2) {
    }
    public void notifyDataSetChanged() {
    }
    public boolean hasFooter() {
        return false;
    }
    public boolean isPinnedSection(int a0) {
        return false;
    }
    public void onChanged() {
    }
    public void onBindViewHolder(us.zoom.internal.view.BaseViewHolder a0, int a1) {
    }
    public static class BaseViewHolder {
        public java.lang.Object ConfAppMgrProvider;
        public java.lang.Object itemView;
        public java.lang.Object TextBuilder;
        public BaseViewHolder(android.view.View a0) {
        }
        public BaseViewHolder() {
        }
    }
    public static class OnRecyclerViewListener {
        public void onItemClick(android.view.View a0, int a1) {
        }
        public boolean onItemLongClick(android.view.View a0, int a1) {
            return false;
        }
    }
}
