/*
 * Draws a small badge inside a FrameLayout inflated from indicator_view. In circle style it shows
 * a tinted icon, and in square style a text label with a count or symbol on a rounded rectangle.
 * setStyle is the hub: it picks the visible child, swaps the layout background drawable and
 * repaints from innerColorStyle, outerColorStyle and themeData. Each color or theme setter ends by
 * calling setStyle again. setSize adjusts text appearance, padding or icon dimensions, while
 * setCount writes text only while the style is square. Views are bound by ButterKnife in
 * initialize before any setter runs.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.utils.ViewHelper;

import app.actions2.Networks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IndicatorView extends FrameLayout {

    /**
     * Dimension resources that setSize applies to both width and height of the icon, for
     * TINY_CIRCLE and EXTRA_TINY_CIRCLE respectively.
     */
    @DimenRes public static final int TINY_CIRCLE_DIMEN_RES = R.dimen.pixel_10dp;
    @DimenRes public static final int EXTRA_TINY_CIRCLE_DIMEN_RES = R.dimen.pixel_6dp;


    //region Types

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Style.CIRCLE, Style.SQUARE})
    public @interface Style {
        int CIRCLE = 0;
        int SQUARE = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Size.SMALL_TEXT, Size.MEDIUM_TEXT, Size.LARGE_TEXT, Size.TINY_CIRCLE, Size.EXTRA_TINY_CIRCLE})
    public @interface Size {
        int SMALL_TEXT = 0;
        int MEDIUM_TEXT = 1;
        int LARGE_TEXT = 2;
        int TINY_CIRCLE = 3;
        int EXTRA_TINY_CIRCLE = 4;
    }

    /**
     * The first three values take colors from a theme (the current network's, or themeData for
     * SPACE_BUTTON); the rest map to fixed colors.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({InnerColor.NETWORK_BUTTON, InnerColor.NETWORK_LINK, InnerColor.SPACE_BUTTON, InnerColor.COLOR_5, InnerColor.COLOR_7, InnerColor.COLOR_17, InnerColor.COLOR_19, InnerColor.COLOR_25, InnerColor.WHITE, InnerColor.GREY_1_ALPHA_50, InnerColor.GREY_2, InnerColor.GREY_7})
    public @interface InnerColor {
        int NETWORK_BUTTON = 0;
        int NETWORK_LINK = 1;
        int SPACE_BUTTON = 2;
        int COLOR_5 = 3;
        int COLOR_7 = 4;
        int COLOR_17 = 5;
        int COLOR_19 = 6;
        int COLOR_25 = 7;
        int WHITE = 8;
        int GREY_1_ALPHA_50 = 9;
        int GREY_2 = 10;
        int GREY_7 = 11;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({OuterColor.WHITE, OuterColor.GREY_2})
    public @interface OuterColor {
        int WHITE = 0;
        int GREY_2 = 1;
    }

    //endregion


    //region Properties

    @BindView(R.id.indicator_layout)  public FrameLayout mLayout;
    @BindView(R.id.indicator_text)    public CustomTextView mIndicatorText;
    @BindView(R.id.indicator_icon)    public ImageView      mIndicatorIcon;
    @BindView(R.id.indicator_symbol)  public ImageView      mIndicatorSymbol;

    /**
     * Last value passed to setStyle; setCount, setBullet and setSymbol read it, and every color or
     * theme setter reapplies it.
     */
    @Style
    public int style;
    /**
     * Stored by setCount in every style, although only square style displays it.
     */
    public int count;
    @Size
    public int size;
    /**
     * Defaults give the current network's button color inside a white outer background.
     */
    public int innerColorStyle = InnerColor.NETWORK_BUTTON;
    public int outerColorStyle = OuterColor.WHITE;
    /**
     * Captured once at construction from the current network; only the SPACE_BUTTON case reads it,
     * so replacing it changes nothing unless innerColorStyle is SPACE_BUTTON.
     */
    public ThemeData themeData = Networks.current().getTheme();
    /**
     * Returned by ButterKnife.bind in initialize; the four bound views are usable only after that
     * call.
     */
    public Unbinder unbinder;

    //endregion


    //region Initialization

    public IndicatorView(@NonNull Context context) {
        this(context, null);
    }

    public IndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context, attrs, defStyleAttr, 0);
    }

    /**
     * Creates an instance of {@link IndicatorView} based on attrs (all of which are optional):
     * style ({@link Style}), size ({@link Size}) and count.
     */
    public IndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Order matters here. Views must be bound before the setters touch them. setStyle runs before
     * setSize, so setSize's white or transparent layout paint replaces the outer color setStyle
     * applied. setStyle also precedes setCount, since setCount writes text only in square style.
     * Attribute indices 2, 1 and 0 are read as style, size and count, defaulting to circle, small
     * text and 0.
     */
    public final void initialize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        unbinder = ButterKnife.bind(this, inflate(context, R.layout.indicator_view, this));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView, defStyleAttr, defStyleRes);

        setStyle(a.getInt(2, Style.CIRCLE));
        setSize(a.getInt(1, Size.SMALL_TEXT));
        setCount(a.getInt(0, 0));

        // Returns the TypedArray to its pool; it must not be read after this.
        a.recycle();
    }

    //endregion


    //region Internal Methods

    private MNColor getForegroundColor() {
        // Picks a text or symbol color to contrast with getInnerBackgroundColor for the same
        // innerColorStyle. For example, COLOR_5 gives a color_5 background with text_on_light,
        // while WHITE gives a white background with grey_1 text. GREY_2 and unknown values fall
        // through to white.
        switch (innerColorStyle) {
            case InnerColor.NETWORK_BUTTON:
                // The two NETWORK cases query Networks.current() on every call, so they follow the
                // current network regardless of themeData.
                return Networks.current().getTheme().getTextOnButtonColor();
            case InnerColor.NETWORK_LINK:
                return Networks.current().getTheme().getTextOnLinkColor();
            case InnerColor.SPACE_BUTTON:
                return themeData.getTextOnButtonColor();
            case InnerColor.COLOR_5:
            case InnerColor.COLOR_7:
                return MNColor.text_on_light;
            case InnerColor.COLOR_17:
            case InnerColor.COLOR_19:
            case InnerColor.COLOR_25:
            case InnerColor.GREY_1_ALPHA_50:
            case InnerColor.GREY_7:
                return MNColor.white;
            case InnerColor.WHITE:
                return MNColor.grey_1;
            case InnerColor.GREY_2:
            default:
                return MNColor.white;
        }
    }

    /**
     * Same cases as getForegroundColor; an unknown innerColorStyle yields MNColor.placeholder
     * rather than failing.
     */
    private MNColor getInnerBackgroundColor() {
        switch (innerColorStyle) {
            case InnerColor.NETWORK_BUTTON:
                return Networks.current().getTheme().getButtonColor();
            case InnerColor.NETWORK_LINK:
                return Networks.current().getTheme().getLinkColor();
            case InnerColor.SPACE_BUTTON:
                return themeData.getButtonColor();
            case InnerColor.COLOR_5:
                return MNColor.color_5;
            case InnerColor.COLOR_7:
                return MNColor.color_7;
            case InnerColor.COLOR_17:
                return MNColor.color_17;
            case InnerColor.COLOR_19:
                return MNColor.color_19;
            case InnerColor.COLOR_25:
                return MNColor.color_25;
            case InnerColor.WHITE:
                return MNColor.white;
            case InnerColor.GREY_1_ALPHA_50:
                return MNColor.grey_1_alpha50;
            case InnerColor.GREY_2:
                return MNColor.grey_2;
            case InnerColor.GREY_7:
                return MNColor.grey_7;
            default:
                return MNColor.placeholder;
        }
    }

    /**
     * Color for the layout behind the inner shape; unknown values give placeholder.
     */
    private MNColor getOuterBackgroundColor() {
        switch (outerColorStyle) {
            case OuterColor.WHITE:
                return MNColor.white;
            case OuterColor.GREY_2:
                return MNColor.grey_2;
            default:
                return MNColor.placeholder;
        }
    }

    public int getCount() {
        return count;
    }

    //endregion


    //region Interface Methods

    public void setBullet() {
        // Has no effect in circle style.
        if (style == Style.SQUARE) {
            mIndicatorText.setTextRes(R.string.symbol_solid_bullet);
        }
    }

    public void setCount(int count) {
        // Defaults: at most 999 is shown as a number, and a star replaces larger counts.
        setCount(count, 999);
    }

    public void setCount(int count, int maxVisible) {
        setCount(count, maxVisible, true);
    }

    /**
     * Traced with maxVisible 999: a count of 1200 shows the star symbol, or, when
     * showStarIfOverMax is false, truncated_count_template filled with 999. A count of 5 shows
     * "5". Negative counts are not clamped and print as they are.
     */
    public void setCount(int count, int maxVisible, boolean showStarIfOverMax) {
        this.count = count;

        // In circle style only the field changes, and setStyle never rewrites the text, so after
        // switching to square, setCount must be called again for the number to appear.
        if (style == Style.SQUARE) {
            if (count > maxVisible) {
                if (showStarIfOverMax) {
                    mIndicatorText.setText(R.string.symbol_star);
                } else {
                    mIndicatorText.setTextTemplateRes(
                            R.string.truncated_count_template,
                            maxVisible);
                }
            } else {
                mIndicatorText.setText(String.valueOf(count));
            }
        }
    }

    public void setInnerColorStyle(@InnerColor int innerColorStyle) {
        this.innerColorStyle = innerColorStyle;
        // Reapplies the current style so the new inner colors reach the icon or text at once; this
        // also repaints the layout with the outer color.
        setStyle(style);
    }

    public void setLayoutColor(@ColorInt int color) {
        // Colors the layout's current background drawable; setStyle installs a new drawable, so
        // any later setStyle or color-style setter discards this color.
        ColorPainter.paintColor(mLayout.getBackground(), color);
    }

    public void setLayoutColorRes(@ColorRes int colorRes) {
        setLayoutColor(ViewKt.resolveColor(this, colorRes));
    }

    /**
     * The same pixel value goes to all four sides of the layout.
     */
    public void setLayoutPadding(@Dimension int paddingDefault) {
        mLayout.setPadding(
                paddingDefault,
                paddingDefault,
                paddingDefault,
                paddingDefault);
    }

    public void setLayoutPaddingRes(@DimenRes int paddingDefaultRes) {
        setLayoutPadding(ViewKt.resolveDimen(this, paddingDefaultRes));
    }

    public void setOuterColorStyle(@OuterColor int outerColorStyle) {
        this.outerColorStyle = outerColorStyle;

        // Reapplying the style is what paints the new outer color onto the layout.
        setStyle(style);
    }

    /** The last size set. */
    public int getSize() {
        return size;
    }

    /**
     * Text sizes set a text appearance, pass pixel_2dp, pixel_4dp or pixel_5dp resources as the
     * first two padding values, and paint the layout white. The tiny circle sizes resize the icon
     * and make the layout transparent. Text sizes never reset icon dimensions, so moving from a
     * tiny size back to a text size keeps the small icon.
     */
    public void setSize(@Size int size) {
        this.size = size;
        switch (size) {
            case Size.SMALL_TEXT:
                mIndicatorText.setTextAppearance(R.style.TextStyle6_White_Regular);
                ViewHelper.alterPaddingRes(mIndicatorText, R.dimen.pixel_2dp, R.dimen.pixel_2dp, null, null);

                ColorPainter.paintBackground(mLayout, R.color.white);
                break;
            case Size.MEDIUM_TEXT:
                mIndicatorText.setTextAppearance(R.style.TextStyle5_White_Regular);
                ViewHelper.alterPaddingRes(mIndicatorText, R.dimen.pixel_4dp, R.dimen.pixel_4dp, null, null);

                ColorPainter.paintBackground(mLayout, R.color.white);
                break;
            case Size.LARGE_TEXT:
                mIndicatorText.setTextAppearance(R.style.TextStyle4_White_Regular);
                ViewHelper.alterPaddingRes(mIndicatorText, R.dimen.pixel_5dp, R.dimen.pixel_5dp, null, null);

                ColorPainter.paintBackground(mLayout, R.color.white);
                break;
            case Size.TINY_CIRCLE:
                ViewKt.updateDimensionsRes(mIndicatorIcon, TINY_CIRCLE_DIMEN_RES, TINY_CIRCLE_DIMEN_RES);
                ColorPainter.paintBackground(mLayout, R.color.transparent);
                break;
            case Size.EXTRA_TINY_CIRCLE:
                ViewKt.updateDimensionsRes(mIndicatorIcon, EXTRA_TINY_CIRCLE_DIMEN_RES, EXTRA_TINY_CIRCLE_DIMEN_RES);
                ColorPainter.paintBackground(mLayout, R.color.transparent);
                break;
        }

        // setTextAppearance can set a text color from the style, so the foreground color is
        // reapplied after the switch.
        mIndicatorText.setTextColor(getForegroundColor());
        // A 0 measure spec is size 0 in UNSPECIFIED mode, so the text reports its natural size.
        // The minimum width is then set to that height, keeping a single-digit badge at least as
        // wide as it is tall.
        mIndicatorText.measure(0, 0);
        mIndicatorText.setMinimumWidth(mIndicatorText.getMeasuredHeight());
    }

    /**
     * A null space or a Network falls back to the current network theme with NETWORK_BUTTON. Any
     * other Space supplies its own theme and switches to SPACE_BUTTON. Either way, any inner color
     * chosen earlier is overwritten.
     */
    public void setSpaceTheme(Space space) {
        if (space == null || space instanceof Network) {
            themeData = Networks.current().getTheme();
            innerColorStyle = InnerColor.NETWORK_BUTTON;
        } else {
            themeData = space.getTheme();
            innerColorStyle = InnerColor.SPACE_BUTTON;
        }
        setStyle(style);
    }

    /**
     * Values other than CIRCLE and SQUARE skip the switch, leaving child visibility and drawable
     * unchanged, but the outer color is still painted.
     */
    public void setStyle(@Style int style) {
        this.style = style;

        switch (style) {
            // In circle style the icon carries the inner color over a circle drawable; in square
            // style the text's own background carries it, with the foreground color on the text.
            case Style.CIRCLE:
                ViewHelper.showViews(mIndicatorIcon);
                ViewHelper.removeViews(mIndicatorText);

                mLayout.setBackgroundResource(R.drawable.light_circle);
                ColorPainter.paintColor(mIndicatorIcon, getInnerBackgroundColor());
                break;

            case Style.SQUARE:
                ViewHelper.showViews(mIndicatorText);
                ViewHelper.removeViews(mIndicatorIcon);

                mLayout.setBackgroundResource(R.drawable.rounded_rectangle_3dp_fill_no_padding);
                ColorPainter.paintBackground(mIndicatorText, getInnerBackgroundColor());
                mIndicatorText.setTextColor(getForegroundColor());
                break;
        }

        // Runs last for every style, so the outer color lands on whichever drawable was just set
        // on the layout.
        ColorPainter.paintBackground(mLayout, getOuterBackgroundColor());
    }

    public void setSymbol(@DrawableRes int symbolRes) {
        // The symbol shows only in circle style with a nonzero drawable resource; a 0 resource or
        // square style hides it. The visibility is read back so the image and tint are set only
        // when shown.
        mIndicatorSymbol.setVisibility(style == Style.CIRCLE && symbolRes != 0 ? VISIBLE : GONE);

        if (mIndicatorSymbol.getVisibility() == VISIBLE) {
            mIndicatorSymbol.setImageResource(symbolRes);
            ColorPainter.paintColor(mIndicatorSymbol, getForegroundColor());
        }
    }

    public void setSymbolTint(@ColorInt int tint) {
        mIndicatorSymbol.setColorFilter(tint);
    }

    /**
     * Unlike setSpaceTheme, this leaves innerColorStyle as is, so the new theme shows only when
     * that style is SPACE_BUTTON.
     */
    public void setThemeContext(ThemeData themeData) {
        this.themeData = themeData;
        setStyle(style);
    }

    //endregion
}
