package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * A tip bubble: rounded background with a border and an optional shadow.
 */
public class ZMTip extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();
    private int overlyingType;

    public ZMTip(Context context) {
        this(context, null);
    }

    public ZMTip(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZMTip(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void setBorderColor(@ColorInt int color) {
        background.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), color);
    }

    /** How the tip lies over its anchor (above, below, ...). */
    public void setOverlyingType(int type) {
        overlyingType = type;
    }

    public int getOverlyingType() {
        return overlyingType;
    }

    /** A shadow of radius blur pixels, offset by dx, dy, in the given colour. */
    public void setShadow(int radius, int dx, int dy, @ColorInt int color) {
        setElevation(radius);
        setTranslationZ(0);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            setOutlineAmbientShadowColor(color);
            setOutlineSpotShadowColor(color);
        }
    }
}
