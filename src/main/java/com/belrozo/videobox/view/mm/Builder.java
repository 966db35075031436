package com.belrozo.videobox.view.mm;

public class Builder {
    public Builder(FragmentActivity a0) {
    }
    public Builder(com.belrozo.videobox.view.mm.FragmentActivity a0) {
    }
    public Builder() {
    }
    public void setTitle(java.lang.String a0) {
    }
    public void setMessage(java.lang.String a0) {
    }
    public java.lang.Object setPositiveButton(java.lang.String a0, OnClickListener a1) {
        return null;
    }
    public java.lang.Object setNegativeButton(java.lang.String a0, OnClickListener a1) {
        return null;
    }
    public void create() {
    }
    public java.lang.Object setPositiveButton(java.lang.String a0, com.belrozo.videobox.view.mm.OnClickListener a1) {
        return null;
    }
    public java.lang.Object setNegativeButton(java.lang.String a0, com.belrozo.videobox.view.mm.OnClickListener a1) {
        return null;
    }
    public void setKeyWord(java.lang.String a0) {
    }
    public void setMaxCount(int a0) {
    }
    public void setNeedSearchBuddy(boolean a0) {
    }
    public void setNeedSearchChannel(boolean a0) {
    }
    public void setMyNoteL10N(java.lang.String a0) {
    }
    public void setNeedMatchChannelMember(boolean a0) {
    }
    public java.lang.Object build() {
        return null;
    }
}
