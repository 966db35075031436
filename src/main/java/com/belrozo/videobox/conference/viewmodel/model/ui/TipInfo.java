/*
 * Describes a tip by its tag: title, message, icon and its size, anchor, arrow direction,
 * accessibility text, auto-focus, duration and an extras bundle. Builder writes each value into a
 * Bundle under the KEY_ constants, and build() makes a TipInfo that keeps only the tag, the
 * duration and that bundle. fromBundle reads such a bundle back into the typed fields. So passing
 * a Builder's bundle to fromBundle gives a filled-in TipInfo, while build() alone leaves every
 * field except tag, duration and extras at its default.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class TipInfo {

    /**
     * These bundle keys are shared by Builder, which writes them, and fromBundle, which reads
     * them; changing one breaks the round trip for that value.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_ICON = "icon";
    private static final String KEY_ICON_WIDTH = "icon_width";
    private static final String KEY_ICON_HEIGHT = "icon_height";
    private static final String KEY_ANCHOR = "anchor";
    private static final String KEY_ARROW_DIRECTION = "arrowDirection";
    private static final String KEY_ENABLE_MOVEMENT_METHOD = "enableMovementMethod";
    private static final String KEY_AUTO_FOCUS = "autoFocus";
    private static final String KEY_ACC_TEXT = "accText";
    private static final String KEY_TAG = "tag";
    private static final String KEY_DURATION = "duration";
    /**
     * The default of 3000 matches Builder's default. fromBundle never reads a duration, so tips
     * made that way keep 3000 unless setDuration is called.
     */
    public long duration = 3000;

    @NonNull
    public String title = "";

    @NonNull
    public String message = "";

    /**
     * Filled only when movement is enabled, while message is filled otherwise, so readers check
     * isMovementEnabled to pick one.
     */
    @NonNull
    public CharSequence messageText = "";

    @NonNull
    private final String tag;
    public int icon = 0;

    public int iconWidth = 0;

    public int iconHeight = 0;

    public int anchor = 0;

    public int arrowDirection = 0;

    public boolean movementEnabled = false;

    @NonNull
    public String accText = "";

    /**
     * Defaults to true, both here and in fromBundle when the key is absent.
     */
    public boolean autoFocus = true;
    @NonNull
    private Bundle extras = new Bundle();

    private TipInfo(@NonNull String tag) {
        this.tag = tag;
    }

    /**
     * Reads the movement flag first because it decides how the message is read. When the flag is
     * true, the message is taken as a CharSequence into messageText, which keeps any styled text,
     * and message stays empty. When it is false, the message is read as a String into message.
     * Missing int keys give 0, and a missing title gives an empty string. The bundle itself, not a
     * copy, becomes extras.
     */
    @NonNull
    public static TipInfo fromBundle(@NonNull Bundle bundle, @NonNull String tag) {
        TipInfo tipInfo = new TipInfo(tag);
        tipInfo.setTitle(bundle.getString(KEY_TITLE, ""));
        boolean enable = bundle.getBoolean(KEY_ENABLE_MOVEMENT_METHOD, false);
        if (enable) {
            tipInfo.setMessageText(bundle.getCharSequence(KEY_MESSAGE, ""));
        } else {
            tipInfo.setMessage(bundle.getString(KEY_MESSAGE, ""));
        }
        tipInfo.setMovementEnabled(enable);
        tipInfo.setIcon(bundle.getInt(KEY_ICON));
        tipInfo.setIconWidth(bundle.getInt(KEY_ICON_WIDTH));
        tipInfo.setIconHeight(bundle.getInt(KEY_ICON_HEIGHT));
        tipInfo.setAccText(bundle.getString(KEY_ACC_TEXT));
        tipInfo.setAnchor(bundle.getInt(KEY_ANCHOR));
        tipInfo.setArrowDirection(bundle.getInt(KEY_ARROW_DIRECTION));
        tipInfo.setAutoFocus(bundle.getBoolean(KEY_AUTO_FOCUS, true));
        tipInfo.setExtras(bundle);
        return tipInfo;
    }

    public void setMessage(@NonNull String message) {
        this.message = message;
    }

    @NonNull
    public Bundle getExtras() {
        return extras;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    @NonNull
    public CharSequence getMessageText() {
        return messageText;
    }

    public int getAnchor() {
        return anchor;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public int getArrowDirection() {
        return arrowDirection;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setArrowDirection(int arrowDirection) {
        this.arrowDirection = arrowDirection;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setMovementEnabled(boolean movementEnabled) {
        this.movementEnabled = movementEnabled;
    }

    public void setExtras(@NonNull Bundle b) {
        this.extras = b;
    }

    /**
     * Copies only the tag, the duration and the extras bundle. Title, message, icon and the rest
     * keep their defaults because Builder stores them only inside extras.
     */
    public TipInfo(@NonNull Builder builder) {
        tag = Builder.getTag(builder);
        duration = Builder.getDuration(builder);
        extras = Builder.getExtras(builder);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMessageText(@NonNull CharSequence messageText) {
        this.messageText = messageText;
    }

    @NonNull
    public String getAccText() {
        return accText;
    }

    public void setAccText(@NonNull String accText) {
        this.accText = accText;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public long getDuration() {
        return duration;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public boolean isMovementEnabled() {
        return movementEnabled;
    }

    /**
     * Collects tip values in a Bundle under the shared keys. Each setter returns this for
     * chaining, and a later call for the same key overwrites an earlier one.
     */
    public static class Builder {
        @NonNull
        private String tag;
        private long duration = 3_000L;
        @NonNull
        private Bundle extras = new Bundle();

        public Builder(@NonNull String tag) {
            this.tag = tag;
        }

        public Builder setTitle(@NonNull String title) {
            extras.putString(KEY_TITLE, title);
            return this;
        }

        public Builder setAnchor(int anchor) {
            extras.putInt(KEY_ANCHOR, anchor);
            return this;
        }

        public Builder setMessage(@NonNull String message) {
            extras.putString(KEY_MESSAGE, message);
            return this;
        }

        /**
         * Writes the same string under both the message key and the accessibility key, so a later
         * setAccText replaces only the accessibility text.
         */
        public Builder setMessageAndAccText(@NonNull String message) {
            extras.putString(KEY_MESSAGE, message);
            extras.putString(KEY_ACC_TEXT, message);
            return this;
        }

        /**
         * The TipInfo(Builder) constructor reads the builder's private fields through these static
         * accessors.
         */
        public static String getTag(Builder builder) {
            return builder.tag;
        }

        public static long getDuration(Builder builder) {
            return builder.duration;
        }

        public static Bundle getExtras(Builder builder) {
            return builder.extras;
        }

        public Builder setIconHeight(int iconHeight) {
            extras.putInt(KEY_ICON_HEIGHT, iconHeight);
            return this;
        }

        public Builder setAutoFocus(boolean autoFocus) {
            // The literal equals KEY_AUTO_FOCUS, so fromBundle reads this value back.
            extras.putBoolean("autoFocus", autoFocus);
            return this;
        }

        public Builder setArrowDirection(int arrowDirection) {
            extras.putInt(KEY_ARROW_DIRECTION, arrowDirection);
            return this;
        }

        /**
         * The message is written only when enable is true, and it then overwrites any String from
         * setMessage under the same key; with false, an earlier message stays. Example:
         * setMessage("a") followed by setMovementMethod(true, text) leaves text as the message,
         * and fromBundle reads it into messageText.
         */
        public Builder setMovementMethod(boolean enable, CharSequence message) {
            extras.putBoolean(KEY_ENABLE_MOVEMENT_METHOD, enable);
            if (enable) {
                extras.putCharSequence(KEY_MESSAGE, message);
            }
            return this;
        }

        public Builder setIcon(int icon) {
            extras.putInt(KEY_ICON, icon);
            return this;
        }

        /**
         * Works like the one-argument constructor but replaces the default duration of 3000.
         */
        public Builder(@NonNull String tag, long duration) {
            this.tag = tag;
            this.duration = duration;
        }

        public Builder setAccText(@NonNull String accText) {
            extras.putString(KEY_ACC_TEXT, accText);
            return this;
        }

        @NonNull
        public TipInfo build() {
            // Hands over the builder's own extras bundle, so later setter calls on this builder
            // also change the built tip's extras.
            return new TipInfo(this);
        }

        public Builder setIconWidth(int iconWidth) {
            extras.putInt(KEY_ICON_WIDTH, iconWidth);
            return this;
        }
    }
}
