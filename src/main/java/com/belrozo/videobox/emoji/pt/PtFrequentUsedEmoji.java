/*
 * Counterpart of ConfFrequentUsedEmoji that offers every emoji category and excludes nothing. Each
 * addition is recorded by the base class, written out as JSON under a fixed preference key, and
 * then broadcast through ZmConfBroadCastReceiver when send is true.
 */
package com.belrozo.videobox.emoji.pt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.common.StringParam;
import com.belrozo.videobox.emoji.ConfAppMgr;
import com.belrozo.videobox.emoji.EmojiManager;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.List;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiCategory;
import us.zoom.proguard.BroadcastEvent;

public class PtFrequentUsedEmoji extends ConfAppMgr {

    @Override
    public void addFrequentUsedEmoji(@Nullable String emoji, boolean send) {
        super.addFrequentUsedEmoji(emoji, send);

        Gson gson = new Gson();
        // This runs after the super call, so the saved JSON reflects LiveDataObserverHelper as it
        // stands once super returns. It runs on every call, even when send is false.
        PreferenceUtil.saveStringValue(getPreferenceKey(), gson.toJson(LiveDataObserverHelper));
        if (send) {
            ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                new BroadcastEvent(22, new StringParam(emoji)));
        }
    }

    @Override
    public boolean isExcluded(CommonEmoji commonEmoji) {
        return false;
    }

    @NonNull
    @Override
    public List<EmojiCategory> getEmojiCategories() {
        return EmojiManager.getInstance().getEmojiHelper().getEmojiCategories();
    }

    @Override
    public String getPreferenceKey() {
        return "FREQUENTLY_USED_EMOJI";
    }
}
