/*
 * Conference-side frequent-emoji manager. It offers only the categories and emojis that the emoji
 * helper reports as supported, and picks its preference key from the default conference instance's
 * login type. After the base class records an emoji, it can announce it through
 * ZmPtBroadCastReceiver.
 */
package com.belrozo.videobox.emoji.conf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.common.StringParam;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.emoji.ConfAppMgr;
import com.belrozo.videobox.emoji.EmojiManager;

import java.util.List;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiCategory;
import us.zoom.proguard.BroadcastEvent;

public class ConfFrequentUsedEmoji extends ConfAppMgr {

    @Override
    @NonNull
    public List<EmojiCategory> getEmojiCategories() {
        // Only supported categories are offered, which keeps this list in line with isExcluded
        // below.
        return EmojiManager.getInstance().getEmojiHelper().getSupportedEmojiCategories();
    }

    @Override
    public void addFrequentUsedEmoji(@Nullable String emoji, boolean send) {
        super.addFrequentUsedEmoji(emoji, send);
        // The base class records the emoji whether or not send is true; only the broadcast depends
        // on it. Unlike PtFrequentUsedEmoji, no JSON save follows the super call here.
        if (send) {
            ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                new BroadcastEvent(21, new StringParam(emoji)));
        }
    }

    @Override
    public boolean isExcluded(CommonEmoji commonEmoji) {
        // This negates the support check, so any emoji the helper reports as unsupported is
        // excluded.
        return !EmojiManager.getInstance().getEmojiHelper().isEmojiSupported(commonEmoji);
    }

    @Override
    public String getPreferenceKey() {
        // Login type 102 keeps its own list of frequently used emojis
        return ConfInstMgr.getInstance().getDefaultConfInst().getPTLoginType()
            == 102 ? "FREQUENTLY_USED_EMOJI_CONF" : "FREQUENTLY_USED_EMOJI";
    }
}
