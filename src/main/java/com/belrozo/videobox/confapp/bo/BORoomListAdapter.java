package com.belrozo.videobox.confapp.bo;

public class BORoomListAdapter {
    public BORoomListAdapter(boolean a0) {
    }
    public BORoomListAdapter() {
    }
    public void setHasStableIds(boolean a0) {
    }
    public void setmOnItemClickListener(com.belrozo.videobox.confapp.bo.view.ZmBORoomSelectFragment a0) {
    }
    public void setBOObjectList(java.util.List<com.belrozo.videobox.confapp.bo.model.BORoomItem> a0) {
    }
    public interface OnItemClickListener {
        void onItemClick(android.view.View a0, int a1);
    }
}
