/*
 * Builds drawables for video reactions by painting emoji text. A reaction id picks the emoji, a
 * skin tone from 1 to 5 appends a modifier, and EmojiDrawable paints the result centred and sized
 * to its bounds.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Drawables of the video reactions, drawn from the emoji characters with the chosen skin tone.
 */
public class ZmEmojiDrawableCtrl {
    /**
     * These are the only reaction ids getNormalVideoReactionDrawable accepts; any other id gets
     * null.
     */
    public static final int REACTION_CLAP = 1;
    public static final int REACTION_THUMBUP = 2;
    private static final String CLAP = "\uD83D\uDC4F";
    private static final String THUMBUP = "\uD83D\uDC4D";
    private static final String RAISE_HAND = "\u270B";

    /** Skin tones 1..5 add the Fitzpatrick modifiers U+1F3FB..U+1F3FF; anything else is the default yellow. */
    @NonNull
    static String withSkinTone(@NonNull String emoji, int skinTone) {
        if (skinTone < 1 || skinTone > 5) {
            return emoji;
        }
        // Character.toChars returns a surrogate pair here, so the string grows by two chars; for
        // example, skinTone 2 appends code point 0x1F3FA + 2 = 0x1F3FC.
        return emoji + new String(Character.toChars(0x1F3FA + skinTone));
    }

    @Nullable
    public Drawable getNormalVideoReactionDrawable(int reactionId, int skinTone) {
        switch (reactionId) {
            case REACTION_CLAP:
                return new EmojiDrawable(withSkinTone(CLAP, skinTone));
            case REACTION_THUMBUP:
                return new EmojiDrawable(withSkinTone(THUMBUP, skinTone));
            default:
                return null;
        }
    }

    @Nullable
    public Drawable getRaiseHandVideoReactionDrawable(int skinTone) {
        // Unlike the normal reactions, this never returns null, since there is no id to reject.
        return new EmojiDrawable(withSkinTone(RAISE_HAND, skinTone));
    }

    /** The raw animation resource of a reaction; this build ships no reaction animations, so 0. */
    public int getNormalVideoReactionAnimation(int reactionId, int skinTone) {
        return 0;
    }

    /** Draws one emoji centred in its bounds. */
    static class EmojiDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        EmojiDrawable(String text) {
            this.text = text;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // Text size follows the bounds at 80% of the height, so 64 px tall bounds give 51.2 px
            // text and leave a margin.
            paint.setTextSize(bounds.height() * 0.8f);
            // ascent is negative and descent is positive, so subtracting their mean from the
            // centre puts the glyph's middle, not its baseline, at the vertical centre.
            float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, bounds.exactCenterX(), y, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // This is the size reported to anything that sizes the drawable from its intrinsic
            // dimensions; drawing itself still scales to the bounds.
            return 64;
        }

        @Override
        public int getIntrinsicHeight() {
            return 64;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
