// Stand-in for the native meeting engine type ConfAppMgr: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.emoji;

public class ConfAppMgr {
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
