package com.belrozo.videobox.view;

public class SelectParticipantsAdapter {
    public void notifyDataSetChanged() {
    }
    public void setFilter(java.lang.String a0) {
    }
    public int getCount() {
        return 0;
    }
    public void reloadAll() {
    }
    public int getAllCount() {
        return 0;
    }
    public void reset() {
    }
}
