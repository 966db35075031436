package us.zoom.androidlib.widget.pinnedsectionrecyclerview;

public class BaseRecyclerViewAdapter<T0> {
    public android.content.Context mContext;
    public java.lang.Object mData;
    public us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter.OnRecyclerViewListener mListener;
    public BaseRecyclerViewAdapter(android.content.Context a0) {
    }
    public BaseRecyclerViewAdapter() {
    }
    public us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(android.view.ViewGroup a0, int a1) {
        return null;
    }
    public <T> void setData(java.util.List<T> a0) {
    }
    public void onBindViewHolder(us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter.BaseViewHolder a0, int a1) {
    }
    public <T> T getItem(int a0) {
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
    public void update(int a0, com.belrozo.videobox.confapp.CmmConfAppMgr.UserInfo a1) {
    }
    public void notifyItemChanged(int a0) {
    }
    public void update(int a0, com.belrozo.videobox.confapp.CmmConfAppMgr.ConfAppItemHelper a1) {
    }
    public void setOnRecyclerViewListener(com.belrozo.videobox.conference.ui.dialog.VideoMenuFragment.MenuItemListener a0) {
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
    public static class BaseViewHolder {
        public java.lang.Object itemView;
        public BaseViewHolder(android.view.View a0) {
        }
        public BaseViewHolder() {
        }
        public int getAdapterPosition() {
            return 0;
        }
        public int getItemViewType() {
            return 0;
        }
    }
    public interface OnRecyclerViewListener {
        void onItemClick(android.view.View a0, int a1);
        boolean onItemLongClick(android.view.View a0, int a1);
    }
}
