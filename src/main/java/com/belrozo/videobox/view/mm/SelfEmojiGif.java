package com.belrozo.videobox.view.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.MMChatInputFragment;

/**
 * An emoji item for a GIF, identified by its preview item info id.
 */
public class SelfEmojiGif extends MMChatInputFragment.EmojiItem {

    @Nullable
    public String giphyPreviewItemInfoId;

    public SelfEmojiGif(@Nullable String giphyPreviewItemInfoId) {
        this.giphyPreviewItemInfoId = giphyPreviewItemInfoId;
    }

    @Override
    public String getId() {
        // Returns null when the item was created with a null id.
        return giphyPreviewItemInfoId;
    }
}
