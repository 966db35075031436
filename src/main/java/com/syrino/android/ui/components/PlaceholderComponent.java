/*
 * Renders a placeholder row that is either empty space or a loading spinner, and sets the root
 * view's last margin argument according to the chosen style. setStyle and setCustomHeight store
 * the style, plus a height for the custom case, and then call renderLayout at once. onRenderLayout
 * switches on that style to size the root view, show or remove the spinner and pick its colour.
 * The static factories are presets that each build a component and call setStyle.
 */
package com.syrino.android.ui.components;

import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.IntDef;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.SpinnerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(message = "Use the newer Spinner Component instead")
public class PlaceholderComponent extends BaseComponent<PlaceholderComponent, BaseComponentModel> {
    /**
     * The IntDef is checked only by lint and is dropped at compile time because retention is
     * SOURCE, so any int can still reach the switch. A value outside 0–7 matches no case and
     * leaves the views as they were.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Style.BLANK,
            Style.BLANK_TALL,
            Style.SPINNER_WHITE,
            Style.SPINNER_WHITE_TALL,
            Style.SPINNER_GREY_1,
            Style.SPINNER_GREY_1_TALL,
            Style.SPINNER_GREY_1_250DP,
            Style.SPINNER_GREY_CUSTOM})
    public @interface Style {
        int BLANK = 0;
        int BLANK_TALL = 1;
        int SPINNER_WHITE = 2;
        int SPINNER_WHITE_TALL = 3;
        int SPINNER_GREY_1 = 4;
        int SPINNER_GREY_1_TALL = 5;
        int SPINNER_GREY_1_250DP = 6;
        int SPINNER_GREY_CUSTOM = 7;
    }

    /**
     * The spinner is bound from the layout, and onRenderLayout either removes it or shows it and
     * sets its colour.
     */
    @BindView(R.id.progress_bar)
    public SpinnerView mSpinner;

    /**
     * BLANK is the default, so a component that is never given a style renders as empty space with
     * a zero margin.
     */
    public int style = Style.BLANK;
    /**
     * Only the SPINNER_GREY_CUSTOM case reads this value, and it is set through setCustomHeight.
     */
    public int customHeight;

    public PlaceholderComponent() {
        super(new BaseComponentModel<>());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.component_placeholder;
    }

    @Override
    public void onInitializeLayout(@NotNull View view) {
    }

    @Override
    public void onPopulateView() {
    }

    @Override
    public void onRenderLayout() {
        // Spinner color: 0 is white, 1 is grey
        switch (style) {
            case Style.BLANK: {
                ViewHelper.alterMargins(getRootView(), null, null, null, 0);
                ViewHelper.removeViews(mSpinner);
                break;
            }
            // The tall variants set the margin from the pixel_900dp dimension resource instead of
            // a literal value.
            case Style.BLANK_TALL: {
                ViewHelper.alterMarginsRes(getRootView(), null, null, null, R.dimen.pixel_900dp);
                ViewHelper.removeViews(mSpinner);
                break;
            }
            case Style.SPINNER_GREY_1_250DP: {
                ViewHelper.alterMarginsRes(getRootView(), null, null, null, R.dimen.pixel_250dp);
                ViewHelper.showViews(mSpinner);
                mSpinner.setColor(1);
                break;
            }
            // This case has no break, so after setting the tall margin it runs on into
            // SPINNER_GREY_1 and shows a grey spinner. The plain spinner styles never reset the
            // margin, so they keep whatever an earlier style set.
            case Style.SPINNER_GREY_1_TALL:
                ViewHelper.alterMarginsRes(getRootView(), null, null, null, R.dimen.pixel_900dp);
                // falls through to the regular spinner setup
            case Style.SPINNER_GREY_1: {
                ViewHelper.showViews(mSpinner);
                mSpinner.setColor(1);
                break;
            }
            // SPINNER_WHITE_TALL sets the 900dp margin, then falls into SPINNER_WHITE, which shows
            // the spinner with colour 0.
            case Style.SPINNER_WHITE_TALL:
                ViewHelper.alterMarginsRes(getRootView(), null, null, null, R.dimen.pixel_900dp);
                // falls through to the regular spinner setup
            case Style.SPINNER_WHITE: {
                ViewHelper.showViews(mSpinner);
                mSpinner.setColor(0);
                break;
            }
            // The custom style zeroes the margin and sets the root view's layout height to
            // customHeight in the units given to setCustomHeight, then shows a grey spinner.
            case Style.SPINNER_GREY_CUSTOM: {
                ViewHelper.alterMargins(getRootView(), null, null, null, 0);
                ViewKt.setLayoutParamsHeight(getRootView(), customHeight);
                ViewHelper.showViews(mSpinner);
                mSpinner.setColor(1);
                break;
            }
        }
    }

    public static PlaceholderComponent darkSpinnerTallPlaceholder() {
        return new PlaceholderComponent().setStyle(Style.SPINNER_GREY_1_TALL);
    }

    public static PlaceholderComponent darkSpinnerPlaceholder() {
        return new PlaceholderComponent().setStyle(Style.SPINNER_GREY_1);
    }

    public static PlaceholderComponent darkSpinner250DpPlaceholder() {
        return new PlaceholderComponent().setStyle(Style.SPINNER_GREY_1_250DP);
    }

    public static PlaceholderComponent whiteSpinnerTallPlaceholder() {
        return new PlaceholderComponent().setStyle(Style.SPINNER_WHITE_TALL);
    }

    public static PlaceholderComponent whiteSpinnerPlaceholder() {
        return new PlaceholderComponent().setStyle(Style.SPINNER_WHITE);
    }

    /**
     * Forces the custom style and re-renders at once, so the height takes effect without a
     * separate setStyle call. A later setStyle call replaces the style.
     */
    public PlaceholderComponent setCustomHeight(@Dimension int height) {
        this.style = Style.SPINNER_GREY_CUSTOM;
        this.customHeight = height;
        renderLayout();
        return this;
    }

    /**
     * Stores the style and re-renders immediately, so each factory returns a component that has
     * already been rendered in that style.
     */
    public PlaceholderComponent setStyle(@Style int style) {
        this.style = style;
        renderLayout();
        return this;
    }
}
