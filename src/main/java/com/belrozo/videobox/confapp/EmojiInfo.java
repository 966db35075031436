/*
 * Holds an emoji entry's count together with either its unicode code, when built from a
 * ConfAppProtos.EmojiInfo message, or a drawable, when built directly; each constructor leaves the
 * other field unset.
 */
package com.belrozo.videobox.confapp;

import app.builder.TextBuilder;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EmojiInfo {
    public String code;
    public int count;
    @Nullable
    public Drawable drawable;

    public EmojiInfo(@Nullable Drawable drawable, int count) {
        this.drawable = drawable;
        this.count = count;
    }

    public EmojiInfo(ConfAppProtos.EmojiInfo emojiInfo) {
        this.code = emojiInfo.getUnicode();
        this.count = emojiInfo.getCount();
    }

    @Override
    @NonNull
    public String toString() {
        return TextBuilder.of("code=").append(this.code).append(", count=").append(this.count).toString();
    }
}
