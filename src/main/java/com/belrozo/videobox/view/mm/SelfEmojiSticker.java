package com.belrozo.videobox.view.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.MMChatInputFragment;

import us.zoom.proguard.StickerInfo;

/**
 * An emoji item for a sticker, holding the sticker's id, file path and status.
 */
public class SelfEmojiSticker extends MMChatInputFragment.EmojiItem {

    @Nullable
    public String stickerId;

    @Nullable
    public String stickerPath;

    public int stickerStatus;

    /**
     * The sticker's fields are read once here, so later changes to the status are not seen by this
     * item.
     */
    public SelfEmojiSticker(StickerInfo sticker) {
        stickerId = sticker.getId();
        stickerPath = sticker.getPath();
        stickerStatus = sticker.getStatus();
    }

    @Override
    public String getId() {
        return stickerId;
    }

}
