package com.belrozo.videobox.view.adapter;

public class TransferListAdapter {
    public TransferListAdapter(boolean a0, com.belrozo.videobox.view.adapter.TransferListAdapter.TransferItemClickListener a1) {
    }
    public TransferListAdapter() {
    }
    public void onTransferItemClick(java.lang.String a0, java.lang.String a1) {
    }
    public void setHasStableIds(boolean a0) {
    }
    public void setTransferMeetings(arrTransferMeeting a0) {
    }
    public static class TransferItemClickListener {
    }
}
