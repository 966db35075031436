/*
 * Draws one expandable menu row: a header with an optional hint (drawable icon or image loaded
 * from a URL), an HTML title, a selection bar and a pulsing coachmark, plus a right-hand slot that
 * shows an arrow, a spinner or an activity marker. The int settings (style, hintStyle,
 * childIndent, accordionPolicy) and the title line limit and fade flag are stored by fluent
 * setters. onRenderLayout reads them for colors, indent and line limit, while onPopulateView
 * copies the model's content into the views and ends by rebuilding the right-hand slot through
 * updateAccordionIcon. setStyle (by default) and setChildIndent call renderAndPopulate at once;
 * the other setters only store a value that takes effect on the next render or populate. Clicking
 * the action slot toggles the accordion, and the callbacks passed to the host's open and close
 * refresh the arrow depending on accordionPolicy.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.IndicatorView;
import com.syrino.android.ui.views.SpinnerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.actions2.Networks;

import org.jetbrains.annotations.NotNull;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * The host is told both the concrete component type and its model type; the same model object is
 * also kept in the typed final field below.
 */
public class ExpandableMenuItemComponent
        extends AccordionHostComponent<ExpandableMenuItemComponent, ExpandableMenuItemModel>
{
    //region Constants
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {Style.BACKGROUND_WHITE_G1,
            Style.BACKGROUND_WHITE_G4,
            Style.BACKGROUND_LIGHT,
            Style.BACKGROUND_DARK,
            Style.BACKGROUND_DARK_SETTINGS,
            Style.BACKGROUND_C17,
            Style.BACKGROUND_NETWORK,
            Style.BACKGROUND_SPACE,
            Style.BACKGROUND_WHITE_G1_BOLD,
            Style.BACKGROUND_WHITE_G4_BOLD,
    })
    public @interface Style {
        // These values are only compared in switches, so the numbers carry no meaning of their
        // own; BACKGROUND_DARK_SETTINGS shares the dark branch and then overrides title size and
        // color.
        int BACKGROUND_WHITE_G1 = 10;
        int BACKGROUND_WHITE_G4 = 11;
        int BACKGROUND_LIGHT = 20;
        int BACKGROUND_DARK = 40;
        int BACKGROUND_DARK_SETTINGS = 41;
        int BACKGROUND_C17 = 60;
        int BACKGROUND_NETWORK = 80;
        int BACKGROUND_SPACE = 90;
        int BACKGROUND_WHITE_G1_BOLD = 101;
        int BACKGROUND_WHITE_G4_BOLD = 111;
    }

    /**
     * Used only when the hint comes from a drawable resource; a URL avatar is never tinted by
     * these.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            HintStyle.DEFAULT,
            HintStyle.COLOR_5,
            HintStyle.GREY_3,
            HintStyle.GREY_5,
    })
    public @interface HintStyle {
        int DEFAULT = 0;
        int COLOR_5 = 1;
        int GREY_3 = 2;
        int GREY_5 = 3;
    }

    /**
     * Mapped in onRenderLayout to a start padding on the children container of 0, 30dp or 60dp;
     * any other value falls to the default branch and gets 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            ChildIndent.NONE,
            ChildIndent.SINGLE,
            ChildIndent.DOUBLE
    })
    public @interface ChildIndent {
        int NONE = 0;
        int SINGLE = 1;
        int DOUBLE = 2;
    }

    /**
     * Only TOGGLE_CLICK and OPEN_CLICK make updateAccordionIcon show an arrow; other values show
     * the activity marker instead. TOGGLE variants refresh the icon after closing, OPEN variants
     * after opening.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {AccordionPolicy.PROGRAMMATIC,
            AccordionPolicy.TOGGLE_CLICK,
            AccordionPolicy.TOGGLE_LONG_CLICK,
            AccordionPolicy.OPEN_CLICK,
            AccordionPolicy.OPEN_LONG_CLICK
    })
    public @interface AccordionPolicy {
        int PROGRAMMATIC = 0; // Fully programmatic
        int TOGGLE_CLICK = 1;
        int TOGGLE_LONG_CLICK = 2;
        int OPEN_CLICK = 3;
        int OPEN_LONG_CLICK = 4;
    }
    //endregion

    //region Fields
    public final ExpandableMenuItemModel model;
    /**
     * When true, every style uses its disabled text and icon colors even if the model is enabled.
     */
    public boolean textStyleDisabled;
    /**
     * Called from the context-menu creation callback on the row and title; a null listener makes
     * long presses do nothing here.
     */
    public MNConsumer<ExpandableMenuItemComponent> longClickListener;

    /**
     * Handed to the host as the container for child rows; its background and start padding are set
     * in onRenderLayout.
     */
    @BindView(R.id.children_container)
    public LinearLayout mChildrenContainer;

    @BindView(R.id.action_icon)
    public IconView mActionIcon;

    @BindView(R.id.action_activity_text)
    public CustomTextView mActionActivityText;

    @BindView(R.id.action_activity_indicator)
    public IndicatorView mActionActivityIndicator;

    /**
     * Made visible only by onShowSpinner(true); updateAccordionIcon removes it along with the
     * other slot views.
     */
    @BindView(R.id.action_spinner)
    public SpinnerView mActionSpinner;

    @BindView(R.id.title)
    public CustomTextView mTitle;

    @BindView(R.id.hint_icon)
    public ImageView mHintIcon;

    @BindView(R.id.hint_avatar)
    public AsyncCircularImageView mHintAvatar;

    @BindView(R.id.hint_icon_indicator)
    public IndicatorView mHintIconIndicator;

    @BindView(R.id.selection_bar)
    public View mSelectionBar;

    /**
     * Started once in onPopulateView when the model asks for a coachmark; its color comes from the
     * style branch in onRenderLayout.
     */
    @BindView(R.id.coachmark)
    public PulsatorLayout mCoachmarkView;

    @BindView(R.id.fade_out)
    public View mBottomFadeOut;

    /**
     * Defaults: light background, untinted hint, single indent, click toggles the accordion, no
     * fade, one title line.
     */
    public int style = Style.BACKGROUND_LIGHT;
    public int hintStyle = HintStyle.DEFAULT;
    public int childIndent = ChildIndent.SINGLE;
    public int accordionPolicy = AccordionPolicy.TOGGLE_CLICK;
    public boolean bottomFadeOutVisible = false;
    public int titleMaxLines = 1;
    //endregion

    //region Lifecycle
    public ExpandableMenuItemComponent(ExpandableMenuItemModel model)
    {
        super(model);
        // Kept as ExpandableMenuItemModel so this class can call model-specific getters without
        // casts.
        this.model = model;
    }

    @Override
    public void onInitializeLayout(@NotNull View layout)
    {
        detachRootViewClickListener();

        attachViewClickListener(layout,
                mTitle,
                mHintAvatar,
                mHintIcon,
                mHintIconIndicator,
                mActionActivityText);
        attachChildContainer(mChildrenContainer);

        // Long press is taken from the context-menu creation event of the row and the title; the
        // callback only forwards this component to longClickListener.
        ViewHelper.setOnCreateContextMenuToViews((menu, view, menuInfo) ->
        {
            if(longClickListener != null)
            {
                longClickListener.accept(this);
            }
        }, layout, mTitle);
        // The arrow, activity text and indicator act as one toggle: an open accordion is closed, a
        // closed one opened, both with animation, whatever accordionPolicy is.
        ViewHelper.setOnClickToViews(view ->
        {
            if(isAccordionOpen())
            {
                closeAccordion(true);
            }
            else
            {
                openAccordion(true);
            }
        }, mActionActivityText, mActionActivityIndicator, mActionIcon);
    }

    @Override
    public void onPopulateView()
    {
        // A drawable resource wins over a URL when both are set; the model setters clear each
        // other, but the fields are public, so both can be set by direct writes.
        if(model.hasHint())
        {
            if(model.hasHintResId())
            {
                ViewHelper.showViews(mHintIcon);
                ViewHelper.removeViews(mHintAvatar);

                mHintIcon.setImageResource(model.getHintResId());

                // Unknown hintStyle values fall into default and leave the icon untinted.
                switch(hintStyle)
                {
                    default:
                    case HintStyle.DEFAULT:
                        break;
                    case HintStyle.COLOR_5:
                        ColorPainter.paint(mHintIcon, R.color.color_5);
                        break;
                    case HintStyle.GREY_3:
                        ColorPainter.paint(mHintIcon, R.color.grey_3);
                        break;
                    case HintStyle.GREY_5:
                        ColorPainter.paint(mHintIcon, R.color.grey_5);
                        break;
                }
            }
            else if(model.hasHintUrl())
            {
                ViewHelper.showViews(mHintAvatar);
                ViewHelper.removeViews(mHintIcon);

                mHintAvatar.load(model.getHintUrl());
            }
        }
        else
        {
            // With no hint both hint views are removed, which also changes the margins used for
            // the indicator and title below.
            ViewHelper.removeViews(mHintIcon, mHintAvatar);
        }

        if(model.isHintIconIndicatorVisible())
        {
            ViewHelper.showViews(mHintIconIndicator);
            // The indicator takes the usual side margin when a hint precedes it and 10dp when it
            // stands alone at the start.
            int marginStart = model.hasHint() ? resolveDimen(R.dimen.component_menu_item_side_margins) :
                    resolveDimen(R.dimen.pixel_10dp);
            ViewHelper.alterMargins(mHintIconIndicator, marginStart, null, null, null);
        }
        else
        {
            ViewHelper.removeViews(mHintIconIndicator);
        }

        // A blank or null title skips setTextAsHtml, so whatever text the view already held stays
        // shown.
        if(model.hasTitle())
        {
            mTitle.setTextAsHtml(model.getTitle());
        }

        // Title moves 10dp away from a hint and sits flush at the start without one.
        int marginStart = model.hasHint() ? resolveDimen(R.dimen.pixel_10dp) : 0;
        ViewHelper.alterMargins(mTitle, marginStart, null, null, null);

        // The bar appears only when the model both has a selection bar and is selected; either
        // flag off hides it.
        ViewHelper.toggleViews(model.hasSelectionBar() && model.isSelected(), mSelectionBar);

        ViewHelper.toggleViews(model.hasCoachMark(), mCoachmarkView);
        // The isStarted check keeps repeated populates from restarting the pulse; turning the
        // coachmark off only hides the view, this method never stops it.
        if (model.hasCoachMark() && !mCoachmarkView.isStarted())
        {
            mCoachmarkView.start();
        }

        // Runs last so the right-hand slot reflects the model just populated and the current
        // accordion state.
        updateAccordionIcon();
    }

    @Override
    public void onRenderLayout()
    {
        // The local style holds a text-appearance resource and shadows the field, which is why the
        // switch and its checks read this.style.
        int backgroundColor;
        int style;
        int imageColor;

        // A style value matching no case leaves backgrounds, title appearance, hint tint and
        // coachmark color as they were.
        switch(this.style)
        {
            case Style.BACKGROUND_NETWORK:
            case Style.BACKGROUND_SPACE:
                // NETWORK takes colors from the current network's theme, SPACE from this
                // component's theme context; both use the header color for the row and children.
                ThemeData themeContext = this.style == Style.BACKGROUND_NETWORK ? Networks.current().getTheme() : getThemeContext();

                MNColor bgColor = themeContext.getHeaderColor();
                // Text turns to the disabled variant when the model is disabled or
                // textStyleDisabled is set.
                MNColor textColor = model.isEnabled() && !textStyleDisabled ? themeContext.getTextOnHeaderColor() : themeContext.getTextOnHeaderColor().toDisabledColor();

                boolean isLight = themeContext.isHeaderColorLight;

                //for network background
                ViewKt.setBackgroundColor(getRootView(), bgColor);
                ViewKt.setBackgroundColor(mChildrenContainer, bgColor);
                // Spinner code 1 is used on light backgrounds and 0 on dark ones, the same pairing
                // the fixed styles use below.
                mActionSpinner.setColor(isLight ? 1 : 0);
                // Set before setTextColor because applying a text appearance replaces the text
                // color, so the reverse order would lose the theme color.
                mTitle.setTextAppearance(R.style.TextStyle3_White_Medium);
                //todo move to styles which will handles (mTitle, mHintIcon) titleColor, mCoachmarkView color
                mTitle.setTextColor(textColor);
                ColorPainter.paintColor(mHintIcon, textColor);
                // The pulsator takes a plain int, so the theme color is resolved against this
                // component first.
                int mCoachmarkViewColor = textColor.get(this); // todo pulsator view requires int
                mCoachmarkView.setColor(mCoachmarkViewColor);

                break;
            case Style.BACKGROUND_WHITE_G1:
            case Style.BACKGROUND_WHITE_G4:
            case Style.BACKGROUND_WHITE_G1_BOLD:
            case Style.BACKGROUND_WHITE_G4_BOLD: {
                // G1 variants use the Grey1 and Grey2 text styles, G4 variants the Grey4 and Grey5
                // ones; the BOLD variants differ only by the font set below.
                boolean isLightStyle = this.style == Style.BACKGROUND_WHITE_G1 || this.style == Style.BACKGROUND_WHITE_G1_BOLD;
                // Selected rows get grey_7, others white, while the children container stays white
                // either way.
                backgroundColor = model.isSelected() ?
                        resolveColor(R.color.grey_7) :
                        resolveColor(R.color.white);
                //for white background
                getRootView().setBackgroundColor(backgroundColor);
                mChildrenContainer.setBackgroundColor(resolveColor(R.color.white));
                mActionSpinner.setColor(1);

                if (model.isEnabled() && !textStyleDisabled){
                    style = isLightStyle ? R.style.TextStyle3_Grey1_Medium : R.style.TextStyle3_Grey4_Medium;

                    mTitle.setTextAppearance(style);

                    imageColor = R.color.grey_5;
                }
                else {
                    style = isLightStyle ? R.style.TextStyle3_Grey2_Medium : R.style.TextStyle3_Grey5_Medium;
                    mTitle.setTextAppearance(style);
                    imageColor = R.color.grey_6;
                }

                ColorPainter.paint(mHintIcon, imageColor);

                if(this.style == Style.BACKGROUND_WHITE_G1_BOLD || this.style == Style.BACKGROUND_WHITE_G4_BOLD) {
                    // Applied after setTextAppearance so the appearance does not reset the font.
                    mTitle.setFont("bold");
                }

                int colorResource = R.color.grey_4;
                //todo move to styles which will handles (mTitle, mHintIcon) titleColor, mCoachmarkView color
                mCoachmarkView.setColor(resolveColor(colorResource));
                break;
            }
            case Style.BACKGROUND_LIGHT:
                // Light rows are grey_7 and darken to grey_8 when selected; children keep grey_7.
                backgroundColor = model.isSelected() ?
                        resolveColor(R.color.grey_8) :
                        resolveColor(R.color.grey_7);

                //for light background
                getRootView().setBackgroundColor(backgroundColor);
                mChildrenContainer.setBackgroundColor(resolveColor(R.color.grey_7));
                mActionSpinner.setColor(1);

                if (model.isEnabled() && !textStyleDisabled) {
                    style = R.style.TextStyle3_Grey1_Medium;
                    imageColor = R.color.grey_4;
                }
                else {
                    style = R.style.TextStyle3_Grey2_Medium;
                    imageColor = R.color.grey_5;
                }

                //todo move to styles which will handles (mTitle, mHintIcon) titleColor, mCoachmarkView color
                mTitle.setTextAppearance(style);
                ColorPainter.paint(mHintIcon, imageColor);
                mCoachmarkView.setColor(resolveColor(R.color.grey_4));
                break;
            case Style.BACKGROUND_DARK:
            case Style.BACKGROUND_DARK_SETTINGS:
                // A selected dark row gets a translucent white over the dark tone; unselected and
                // children use grey_1.
                backgroundColor = model.isSelected() ?
                        resolveColor(R.color.white_alpha10) :
                        resolveColor(R.color.grey_1);

                //for dark background
                getRootView().setBackgroundColor(backgroundColor);
                mChildrenContainer.setBackgroundColor(resolveColor(R.color.grey_1));
                mActionSpinner.setColor(0);

                if (model.isEnabled() && !textStyleDisabled) {
                    style = R.style.TextStyle3_White_Medium;
                    imageColor = R.color.white;
                }
                else {
                    style = R.style.TextStyle3_Grey5_Medium;
                    imageColor = R.color.grey_5;
                }

                //todo move to styles which will handles (mTitle, mHintIcon) titleColor, mCoachmarkView color
                mTitle.setTextAppearance(style);
                ColorPainter.paint(mHintIcon, imageColor);
                // Settings rows override size and color after the appearance, so their title shows
                // grey_5 even when enabled.
                if (this.style == Style.BACKGROUND_DARK_SETTINGS) {
                    mTitle.setTextSizeRes(R.dimen.pixel_16dp);
                    mTitle.setTextColorRes(R.color.grey_5);
                }
                mCoachmarkView.setColor(resolveColor(R.color.white));
                break;
            case Style.BACKGROUND_C17:

                // Holds a color resource id here, not a resolved color, and is resolved where
                // used; this style has no selected variant.
                backgroundColor = R.color.color_17;

                //for c17background
                getRootView().setBackgroundColor(resolveColor(backgroundColor));
                mChildrenContainer.setBackgroundColor(resolveColor(backgroundColor));
                mActionSpinner.setColor(0);

                if (model.isEnabled() && !textStyleDisabled) {
                    style = R.style.TextStyle3_White_Medium;
                    imageColor = R.color.white;
                }
                else {
                    style = R.style.TextStyle3_Grey5_Medium;
                    imageColor = R.color.grey_5;
                }

                //todo move to styles which will handles (mTitle, mHintIcon) titleColor, mCoachmarkView color
                mTitle.setTextAppearance(style);
                ColorPainter.paint(mHintIcon, imageColor);
                mCoachmarkView.setColor(resolveColor(R.color.white));
                break;
        }

        int sideMargins;

        switch (childIndent) {
            default:
            case ChildIndent.NONE:
                sideMargins = 0;
                break;
            case ChildIndent.SINGLE:
                sideMargins = resolveDimen(R.dimen.pixel_30dp);
                break;
            case ChildIndent.DOUBLE:
                sideMargins = resolveDimen(R.dimen.pixel_60dp);
                break;
        }

        // Only the start padding changes; null leaves the other three sides as they are.
        ViewHelper.alterPadding(mChildrenContainer, sideMargins, null, null, null);

        // The selection bar uses the theme header color in every style.
        ViewKt.setBackgroundColor(mSelectionBar, getThemeContext().getHeaderColor());

        mHintIconIndicator.setInnerColorStyle(3);

        // Max lines is applied only here, so setTitleMaxLines needs a later render to show.
        mTitle.setMaxLines(titleMaxLines);

        ViewHelper.toggleViews(bottomFadeOutVisible, mBottomFadeOut);
    }

    @Override
    public void onShowSpinner(@NotNull Boolean shouldShow) {
        super.onShowSpinner(shouldShow);
        // While spinning, every other slot view is removed; on false, updateAccordionIcon rebuilds
        // the slot and also removes the spinner.
        if(shouldShow) {
            ViewHelper.removeViews(mActionActivityText, mActionActivityIndicator, mActionIcon);
            ViewHelper.showViews(mActionSpinner);
        } else {
            updateAccordionIcon();
        }
    }
    //endregion

    //region Getters
    @Override
    public int getLayoutResource()
    {
        return R.layout.component_expandable_menu_item;
    }
    //endregion

    //region Affordances
    public final void updateAccordionIcon()
    {
        // Clears the whole slot first so each path below shows at most the views it chooses;
        // returning without showing anything leaves the slot empty.
        ViewHelper.removeViews(mActionActivityText, mActionActivityIndicator, mActionIcon, mActionSpinner);

        // Child policy 0 shows only the activity marker, 1 shows the arrow only when children
        // exist, 2 and 3 go on to the arrow logic, and any other value leaves the slot empty.
        int policy = getChildPolicy();
        switch(policy)
        {
            case 0:
                updateActivityItem();
                return;
            case 1:
                if(hasChildren())
                {
                    // Continue updating the icon as normal
                    break;
                }
                else
                {
                    // No children here
                    updateActivityItem();
                    return;
                }
            case 2:
            case 3:
                // Continue updating the icon as normal
                break;
            default:
                return;
        }

        // The arrow path runs only for click policies; PROGRAMMATIC and long-click policies show
        // the activity marker instead.
        switch(accordionPolicy)
        {
            default:
                updateActivityItem();
                break;

            case AccordionPolicy.TOGGLE_CLICK:
            case AccordionPolicy.OPEN_CLICK:
                ViewHelper.showViews(mActionIcon);

                int actionIconActiveColor = 0;
                int actionIconInactiveColor = 0;

                // Styles not listed keep both colors at 0.
                switch (style) {
                    case Style.BACKGROUND_WHITE_G1:
                    case Style.BACKGROUND_WHITE_G4:
                    case Style.BACKGROUND_WHITE_G1_BOLD:
                    case Style.BACKGROUND_WHITE_G4_BOLD:
                    case Style.BACKGROUND_LIGHT:
                        actionIconActiveColor = R.color.grey_4;
                        actionIconInactiveColor = R.color.grey_2;
                        break;
                    case Style.BACKGROUND_DARK:
                    case Style.BACKGROUND_C17:
                        actionIconActiveColor = R.color.white;
                        actionIconInactiveColor = R.color.white_alpha20;
                        break;
                }

                // Example: BACKGROUND_LIGHT with the accordion closed gives arrow_tip_down tinted
                // grey_2; once open it becomes arrow_tip_up in grey_4.
                int direction = isAccordionOpen() ?
                        R.drawable.arrow_tip_up :
                        R.drawable.arrow_tip_down;

                int color = isAccordionOpen() ?
                        actionIconActiveColor :
                        actionIconInactiveColor;

                mActionIcon.setImageResource(direction);

                ColorPainter.paint(mActionIcon, color);

                break;
        }
    }

    public final void updateActivityItem()
    {
        // Without a count, bullet or non-blank text nothing is shown, and the slot stays as the
        // caller cleared it.
        if(!model.hasActivityItem()) { return; }

        // Precedence is count, then bullet, then text, in case direct field writes leave more than
        // one set.
        if(model.hasActivityCount())
        {
            ViewHelper.showViews(mActionActivityIndicator);
            mActionActivityIndicator.setStyle(1);
            mActionActivityIndicator.setCount(model.getActivityCount());
        }
        else if(model.hasActivityBullet())
        {
            ViewHelper.showViews(mActionActivityIndicator);
            mActionActivityIndicator.setInnerColorStyle(2);
            mActionActivityIndicator.setThemeContext(getThemeContext());
            mActionActivityIndicator.setStyle(0);
        }
        else
        {
            ViewHelper.showViews(mActionActivityText);

            // Text badges take the theme's button colors rather than the row style's colors.
            ColorPainter.paintBackground(mActionActivityText, getThemeContext().getButtonColor());
            mActionActivityText.setTextColor(getThemeContext().getTextOnButtonColor());

            mActionActivityText.setText(model.getActivityText());
        }
    }
    //endregion

    //region Actions
    public ExpandableMenuItemComponent setChildIndent(@ChildIndent int indentSize)
    {
        childIndent = indentSize;
        // Re-renders at once because the indent is read only in onRenderLayout.
        renderAndPopulate();
        return this;
    }

    public ExpandableMenuItemComponent setStyle(@Style int style) {
        return setStyle(style, true);
    }

    /**
     * Passing false lets a caller change style without a redraw and render later together with
     * other changes.
     */
    public ExpandableMenuItemComponent setStyle(@Style int style, boolean renderNow)
    {
        this.style = style;
        if (renderNow) renderAndPopulate();
        return this;
    }

    public ExpandableMenuItemComponent setHintStyle(@HintStyle int hintStyle) {
        // Stored only; the tint is applied on the next onPopulateView.
        this.hintStyle = hintStyle;
        return this;
    }

    public ExpandableMenuItemComponent setAccordionPolicy(@AccordionPolicy int policy)
    {
        // Stored only; the slot shows the new policy after the next updateAccordionIcon.
        accordionPolicy = policy;
        return this;
    }

    public void openAccordion(boolean allowAnimation)
    {
        // The callback given to the host's open refreshes the slot only for OPEN policies.
        openAccordion(allowAnimation, () ->
        {
            switch(accordionPolicy)
            {
                default:
                case AccordionPolicy.PROGRAMMATIC:
                case AccordionPolicy.TOGGLE_CLICK:
                case AccordionPolicy.TOGGLE_LONG_CLICK:
                    break;
                case AccordionPolicy.OPEN_CLICK:
                case AccordionPolicy.OPEN_LONG_CLICK:
                    updateAccordionIcon();
                    break;
            }
        });
    }

    public void closeAccordion(boolean allowAnimation)
    {
        // The close callback refreshes the slot for PROGRAMMATIC, TOGGLE and unknown policies, but
        // not for OPEN ones.
        closeAccordion(allowAnimation, () ->
        {
            switch(accordionPolicy)
            {
                default:
                case AccordionPolicy.PROGRAMMATIC:
                case AccordionPolicy.TOGGLE_CLICK:
                case AccordionPolicy.TOGGLE_LONG_CLICK:
                    updateAccordionIcon();
                    break;
                case AccordionPolicy.OPEN_CLICK:
                case AccordionPolicy.OPEN_LONG_CLICK:
                    break;
            }
        });
    }

    public ExpandableMenuItemComponent setOnLongClickListener(MNConsumer<ExpandableMenuItemComponent> listener)
    {
        longClickListener = listener;
        return this;
    }

    public ExpandableMenuItemComponent setTextStyleDisabled(boolean disabled) {
        textStyleDisabled = disabled;
        return this;
    }

    public ExpandableMenuItemComponent setTitleMaxLines(int maxLines) {
        this.titleMaxLines = maxLines;
        return this;
    }

    public ExpandableMenuItemComponent setDefaultMaxLines() {
        // One line matches the field's initial value.
        return setTitleMaxLines(1);
    }

    public ExpandableMenuItemComponent showBottomFadeOut(boolean visible) {
        // Stored only; visibility changes on the next onRenderLayout.
        this.bottomFadeOutVisible = visible;
        return this;
    }
    //endregion
}
