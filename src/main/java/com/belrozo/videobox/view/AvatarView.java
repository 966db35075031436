/*
 * Draws an avatar as two stacked children over an oval GradientDrawable background: an image view
 * and, above it, a centred white initials text view. Callers fill an AvatarParams and hand it to
 * show, directly or through one of its aliases. show clears both children, then uses a drawable,
 * an existing local file, or initials with an optional placeholder, in that order of preference.
 * Border width and colour are kept in fields and re-applied together to the oval on each change.
 * The oval's fill colour changes only when initials are shown.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Round avatar: a drawable resource or a local image when given, otherwise the name's initials
 * on a colour picked from the jid (or the given colour).
 */
public class AvatarView extends FrameLayout {
    /**
     * Palette for initials backgrounds, indexed by a key's hash modulo its length; it must stay
     * non-empty, or the modulo in getBackgroundColor throws.
     */
    private static final int[] BACKGROUND_COLORS = {0xFF0E72ED, 0xFF00A1A1, 0xFF8A4DCC, 0xFFE8590C, 0xFF2E7D32, 0xFFC2185B};

    @NonNull
    private final ImageView imageView;
    @NonNull
    private final TextView initialsView;
    /**
     * Initialised before the constructor body runs, so the constructor can shape it and install it
     * as the view background; border and fill changes all go through this one drawable.
     */
    @NonNull
    private final GradientDrawable background = new GradientDrawable();
    private boolean isExternalUser;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        background.setShape(GradientDrawable.OVAL);
        setBackground(background);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image view is added first and the initials view second, so the initials draw on top
        // of any placeholder image.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initialsView = new TextView(context);
        initialsView.setGravity(Gravity.CENTER);
        initialsView.setTextColor(Color.WHITE);
        addView(initialsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIsExternalUser(boolean isExternalUser) {
        this.isExternalUser = isExternalUser;
        // Marks the view with the content description "external", or clears it, replacing any
        // description set earlier.
        setContentDescription(isExternalUser ? "external" : null);
    }

    public boolean isExternalUser() {
        return isExternalUser;
    }

    public void setBorderSize(int size) {
        borderSize = size;
        // GradientDrawable.setStroke takes width and colour together, so each setter stores its
        // value and re-applies both.
        background.setStroke(size, borderColor);
    }

    public void setBorderColor(@ColorInt int color) {
        borderColor = color;
        background.setStroke(borderSize, borderColor);
    }

    /**
     * The border starts at width 0 and transparent, so no ring shows until a setter changes it.
     */
    private int borderSize;
    @ColorInt
    private int borderColor = Color.TRANSPARENT;

    /**
     * setAvatar, setAvatarParams, loadAvatar and a all forward to show unchanged.
     */
    public void setAvatar(@Nullable AvatarParams params) {
        show(params);
    }

    public void setAvatarParams(@Nullable AvatarParams params) {
        show(params);
    }

    public void loadAvatar(@Nullable AvatarParams params) {
        show(params);
    }

    public void a(@Nullable AvatarParams params) {
        show(params);
    }

    public void show(@Nullable AvatarParams params) {
        // Clearing both children first keeps a reused view from showing the previous avatar.
        imageView.setImageDrawable(null);
        initialsView.setText(null);
        // A null params leaves both children empty, but the oval keeps its last fill colour.
        if (params == null) {
            return;
        }
        // A drawable resource wins over a path and initials; this branch does not change the
        // oval's colour.
        if (params.resId != 0) {
            imageView.setImageResource(params.resId);
            return;
        }
        // The path is used only when it is non-empty and the file exists, and it is decoded on the
        // calling thread. If BitmapFactory cannot decode it, the image stays blank and no initials
        // are shown.
        if (params.path != null && !params.path.isEmpty() && new java.io.File(params.path).exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(params.path));
            return;
        }
        // Only this branch sets the oval's fill colour, so the image branches above leave the
        // previous colour in place.
        background.setColor(params.getBackgroundColor());
        initialsView.setText(params.getInitials());
        // The placeholder goes into the image view beneath the initials, so both can show at once.
        if (params.placeholderResId != 0) {
            imageView.setImageResource(params.placeholderResId);
        }
    }

    /**
     * Holds what show draws; each setter returns this so calls can be chained before passing the
     * params to show.
     */
    public static class AvatarParams {
        @Nullable
        String name;
        @Nullable
        String colorKey;
        @ColorInt
        int color;
        /**
         * Set by the colour overload of setName and never cleared, so an explicit colour wins over
         * any colorKey set later on the same params.
         */
        boolean hasColor;
        @Nullable
        String path;
        @Nullable
        String url;
        @DrawableRes
        int resId;
        @DrawableRes
        int placeholderResId;

        public AvatarParams setPath(@Nullable String path) {
            this.path = path;
            return this;
        }

        public AvatarParams setNameAndJid(@Nullable String name, @Nullable String jid) {
            return setName(name, jid);
        }

        public AvatarParams setAvatarUrl(@Nullable String url) {
            this.url = url;
            return this;
        }

        public AvatarParams setUrl(@Nullable String url) {
            return setAvatarUrl(url);
        }

        /** The initials' background colour is picked from colorKey (usually the jid). */
        public AvatarParams setName(@Nullable String name, @Nullable String colorKey) {
            this.name = name;
            this.colorKey = colorKey;
            return this;
        }

        public AvatarParams setName(@Nullable String name, @ColorInt int color) {
            this.name = name;
            this.color = color;
            this.hasColor = true;
            return this;
        }

        /** A drawable shown instead of the initials; description is its accessibility text. */
        public AvatarParams setResource(@DrawableRes int resId, @Nullable String description) {
            this.resId = resId;
            return this;
        }

        public AvatarParams setPlaceholder(@DrawableRes int resId, @Nullable String description) {
            this.placeholderResId = resId;
            return this;
        }

        @ColorInt
        int getBackgroundColor() {
            if (hasColor) {
                return color;
            }
            String key = colorKey != null ? colorKey : name;
            // The key is colorKey, else the name; with neither, index 0 is used. The modulo comes
            // before Math.abs, which keeps the index in 0..5 even for Integer.MIN_VALUE. Example:
            // "ab" hashes to 97 * 31 + 98 = 3105, and 3105 % 6 = 3 picks the fourth colour.
            return BACKGROUND_COLORS[key == null ? 0 : Math.abs(key.hashCode() % BACKGROUND_COLORS.length)];
        }

        @NonNull
        String getInitials() {
            // A null or blank name gives no initials.
            if (name == null || name.trim().isEmpty()) {
                return "";
            }
            StringBuilder initials = new StringBuilder();
            // Trimming first matters: splitting "  ada" without it would yield an empty first
            // part, and codePointAt(0) would throw.
            for (String part : name.trim().split("\\s+")) {
                initials.appendCodePoint(Character.toUpperCase(part.codePointAt(0)));
                // The cap counts UTF-16 chars, so "ada lovelace grace" gives "AL", while a name
                // starting with a surrogate-pair letter stops after that one letter.
                if (initials.length() >= 2) {
                    break;
                }
            }
            return initials.toString();
        }
    }

    /**
     * Subtype that adds nothing, usable wherever AvatarParams is expected.
     */
    public static class Params extends AvatarParams {
    }
}
