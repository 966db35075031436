package com.belrozo.videobox.conference.ui.dialog;

public class Builder {
    public Builder(androidx.fragment.app.FragmentActivity a0) {
    }
    public Builder(FragmentActivity a0) {
    }
    public Builder(android.app.Activity a0) {
    }
    public Builder(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public Builder(android.content.Context a0) {
    }
    public Builder(com.belrozo.videobox.conference.ui.dialog.FragmentActivity a0) {
    }
    public Builder() {
    }
    public void create() {
    }
    public void setMessage(java.lang.String a0) {
    }
    public java.lang.Object setView(android.view.View a0) {
        return null;
    }
    public void setTitle(java.lang.String a0) {
    }
    public void setVerticalOptionStyle(boolean a0) {
    }
    public void setMessage(CharSequence a0) {
    }
    public void setNegativeButton(CharSequence a0, OnClickListener a1) {
    }
    public void setNegativeButton(CharSequence a0, com.belrozo.videobox.conference.ui.dialog.OnClickListener a1) {
    }
}
