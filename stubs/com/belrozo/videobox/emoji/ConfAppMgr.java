// Stand-in for the native meeting engine type ConfAppMgr: plain Java, state kept in memory.
package com.belrozo.videobox.emoji;

public class ConfAppMgr {
    public java.lang.Object LiveDataObserverHelper;
    public java.util.List<us.zoom.androidlib.data.emoji.EmojiCategory> getEmojiCategories() {
        return new java.util.ArrayList<>();
    }
    public void addFrequentUsedEmoji(java.lang.String a0, boolean a1) {
    }
    public boolean isExcluded(us.zoom.androidlib.data.emoji.CommonEmoji a0) {
        return false;
    }
    public java.lang.String getPreferenceKey() {
        return "";
    }
}
