package com.belrozo.videobox.view.mm.sticker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.StickerInfo;

/**
 * Maps the file ids reported by sticker downloads back to the sticker keys shown in the lists.
 */
public class StickerUtils {
    @NonNull
    private static final List<StickerInfo> knownStickers = new ArrayList<>();

    /** Remembers the stickers currently listed, so download results can be matched to them. */
    public static synchronized void setKnownStickers(@NonNull List<StickerInfo> stickers) {
        knownStickers.clear();
        knownStickers.addAll(stickers);
    }

    /** The key of the listed sticker whose file id is fileId, or null. */
    @Nullable
    public static synchronized String findStickerKey(@Nullable String fileId) {
        if (fileId == null) {
            return null;
        }
        for (StickerInfo sticker : knownStickers) {
            if (fileId.equals(sticker.getId())) {
                return sticker.getStickerId();
            }
        }
        return null;
    }

    /** fileId itself when a listed sticker uses it as its key, else null. */
    @Nullable
    public static synchronized String findFallbackStickerKey(@Nullable String fileId) {
        if (fileId == null) {
            return null;
        }
        for (StickerInfo sticker : knownStickers) {
            if (fileId.equals(sticker.getStickerId())) {
                return fileId;
            }
        }
        return null;
    }
}
