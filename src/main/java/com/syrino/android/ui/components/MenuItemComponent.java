/*
 * Builds one menu row whose look depends on an integer style code and whose content comes from a
 * MenuItemModel. onInitializeLayout wires clicks and long presses back into the model.
 * onPopulateView lays out the left icon or avatar, the indicators, the title and the selection and
 * coachmark views, then calls updateRightItem. onRenderLayout applies colours and text appearance
 * for the current style. Most setters only store a value that the next render or populate pass
 * reads; only setStyle can trigger a render itself.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.BadgeView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IndicatorView;
import com.syrino.android.ui.views.SpinnerView;

import app.actions2.Networks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class MenuItemComponent extends BaseComponent<MenuItemComponent, MenuItemModel>
{
    /**
     * Source-retained int constants for the style field; onRenderLayout and updateRightItem switch
     * on these exact values, so any new value needs cases in both places.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
        int BACKGROUND_WHITE_G1 = 10;
        int BACKGROUND_WHITE_G4 = 11;
        int BACKGROUND_WHITE_G1_BOLD = 101;
        int BACKGROUND_WHITE_G4_BOLD = 111;
        int BACKGROUND_LIGHT = 20;
        int BACKGROUND_GREY_2 = 50;
        int BACKGROUND_NETWORK = 80;
        int BACKGROUND_SPACE = 90;
        int BACKGROUND_C17 = 60;
        int BACKGROUND_DARK = 40;
        int BACKGROUND_DARK_SETTINGS = 41;
    }

    /**
     * Source-retained int constants for leftIconStyle; onPopulateView reads them when tinting the
     * left icon.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LeftIconStyle {
        int DEFAULT = 0;
        int NETWORK_LINK = 1;
        int COLOR_5 = 2;
        int GREY_3 = 3;
        int GREY_5 = 4;
    }

    @BindView(R.id.title) public CustomTextView mTitle;
    @BindView(R.id.fade_out) public View mBottomFadeOut;
    @BindView(R.id.left_avatar) public AsyncCircularImageView mLeftAvatar;
    @BindView(R.id.left_icon) public ImageView mLeftIcon;
    @BindView(R.id.left_indicator) public IndicatorView mLeftIndicator;
    @BindView(R.id.right_indicator) public IndicatorView mRightIndicator;
    @BindView(R.id.selection_bar) public View mSelectionBar;
    @BindView(R.id.coachmark) public PulsatorLayout mCoachmarkView;
    @BindView(R.id.spinner) public SpinnerView mSpinner;
    @BindView(R.id.right_badge) public BadgeView mRightBadge;
    @BindView(R.id.right_badge_click_grabber) public View mRightBadgeClickGrabber;

    /**
     * Read by both onRenderLayout and updateRightItem; a value matching no case leaves the
     * background, title and icon tint as they were.
     */
    public int style = Style.BACKGROUND_LIGHT;
    public int leftIconStyle = LeftIconStyle.DEFAULT;
    public boolean bottomFadeOutShown = false;
    /**
     * When true, rows that are enabled still get the disabled text and icon colours in
     * onRenderLayout.
     */
    public boolean textStyleDisabled;
    public int titleMaxLines = 1;
    public final MenuItemModel model;

    public MenuItemComponent(MenuItemModel model)
    {
        super(model);
        this.model = model;
    }

    /**
     * Stores the style and re-renders at once; use the two-argument form with false when more
     * settings follow, so there is only one render.
     */
    public MenuItemComponent setStyle(int style)
    {
        return setStyle(style, true);
    }

    public MenuItemComponent setStyle(int style, boolean renderNow)
    {
        this.style = style;
        if (renderNow) renderAndPopulate();
        return this;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_menu_item;
    }

    /**
     * Replaces the root click with clicks on the root view and the title, avatar, icon and left
     * indicator. Long presses arrive through context-menu creation on the root and title and are
     * passed to the model along with this component. The separate right-badge grabber goes to the
     * model's right-item handler instead.
     */
    @Override
    public void onInitializeLayout(@NotNull View view)
    {
        detachRootViewClickListener();
        attachViewClickListener(view, mTitle, mLeftAvatar, mLeftIcon, mLeftIndicator);
        ViewHelper.setOnCreateContextMenuToViews((menu, v, menuInfo) -> model.signalLongClickListener(this), view, mTitle);
        ViewHelper.setOnClickToViews(v -> model.signalRightItemClickListener(), mRightBadgeClickGrabber);
    }

    /**
     * Reads only the model plus leftIconStyle, and ends with updateRightItem so the right slot is
     * rebuilt on every populate.
     */
    @Override
    public void onPopulateView()
    {
        // hasLeftItem is true only when an icon or an avatar exists, so one of the two inner
        // branches always runs; the icon wins if both are set.
        if(model.hasLeftItem())
        {
            if(model.hasLeftIcon())
            {
                ViewHelper.showViews(mLeftIcon);
                ViewHelper.removeViews(mLeftAvatar);
                mLeftIcon.setImageResource(model.getLeftIcon());
                // DEFAULT matches no case and keeps the current tint; onRenderLayout also tints
                // mLeftIcon, so whichever of the two methods runs later decides the final colour.
                switch(leftIconStyle) {
                    case LeftIconStyle.GREY_5:
                        ColorPainter.paint(mLeftIcon, R.color.grey_5);
                        break;
                    case LeftIconStyle.GREY_3:
                        ColorPainter.paint(mLeftIcon, R.color.grey_3);
                        break;
                    case LeftIconStyle.COLOR_5:
                        ColorPainter.paint(mLeftIcon, R.color.color_5);
                        break;
                    case LeftIconStyle.NETWORK_LINK:
                        // Uses the link colour of the current network's theme rather than this
                        // component's theme context.
                        ColorPainter.paintColor(mLeftIcon, Networks.current().getTheme().getLinkColor());
                        break;
                }
            }
            else if(model.hasLeftAvatar())
            {
                ViewHelper.showViews(mLeftAvatar);
                ViewHelper.removeViews(mLeftIcon);
                mLeftAvatar.load(model.getLeftAvatar());
            }
        }
        else
        {
            ViewHelper.removeViews(mLeftIcon, mLeftAvatar);
        }

        if(model.isLeftIndicatorVisible())
        {
            ViewHelper.showViews(mLeftIndicator);
            // The indicator sits at the full side margin when a left icon or avatar precedes it,
            // otherwise at 10dp from the edge.
            int leftInnerMargin = model.hasLeftItem() ? resolveDimen(R.dimen.component_menu_item_side_margins) : resolveDimen(R.dimen.pixel_10dp);
            ViewHelper.alterMargins(mLeftIndicator, leftInnerMargin, null, null, null);
        }
        else
        {
            ViewHelper.removeViews(mLeftIndicator);
        }

        if(model.hasTitle())
        {
            mTitle.setTextAsHtml(model.getTitle());
        }

        // The gap between the left item and the title is 10dp, and it drops to 0 when there is no
        // left item, so the title lines up with the row edge.
        int titleLeftMargins = model.hasLeftItem() ? resolveDimen(R.dimen.pixel_10dp) : 0;
        ViewHelper.alterMargins(mTitle, titleLeftMargins, null, null, null);

        ViewHelper.toggleViews(model.isSelected(), mSelectionBar);
        ViewHelper.toggleViews(model.hasCoachMark(), mCoachmarkView);
        // Starts the pulse only once; repeated populates would otherwise call start on an
        // animation that is already running.
        if (model.hasCoachMark() && !mCoachmarkView.isStarted())
        {
            mCoachmarkView.start();
        }
        updateRightItem();
    }

    /**
     * Every branch sets the background (from the selected state where a variant exists), the
     * spinner colour, the title appearance, the left icon tint and the coachmark colour. The
     * shared tail then applies the settings that do not depend on the style.
     */
    @Override
    public void onRenderLayout()
    {
        switch (style)
        {
            case Style.BACKGROUND_WHITE_G1:
            case Style.BACKGROUND_WHITE_G1_BOLD:
            case Style.BACKGROUND_WHITE_G4:
            case Style.BACKGROUND_WHITE_G4_BOLD:
                // Selected rows get grey_7, the same colour BACKGROUND_LIGHT uses for its
                // unselected rows.
                if (model.isSelected())
                {
                    getRootView().setBackgroundColor(resolveColor(R.color.grey_7));
                }
                else
                {
                    getRootView().setBackgroundColor(resolveColor(R.color.white));
                }

                // Light-background styles pass 1 to the spinner and dark ones pass 0, matching the
                // light-header rule in the network branch.
                mSpinner.setColor(1);
                if (model.isEnabled() && !textStyleDisabled)
                {
                    // G1 styles use Grey1 text when enabled and Grey2 when disabled, while G4
                    // styles use Grey4 and Grey5. For example, BACKGROUND_WHITE_G4_BOLD while
                    // enabled gets TextStyle3_Grey4_Medium and then a bold font.
                    int titleStyle = style == Style.BACKGROUND_WHITE_G1 ||
                                style == Style.BACKGROUND_WHITE_G1_BOLD ?
                                R.style.TextStyle3_Grey1_Medium : R.style.TextStyle3_Grey4_Medium;
                    mTitle.setTextAppearance(titleStyle);
                    ColorPainter.paint(mLeftIcon, R.color.grey_5);
                }
                else
                {
                    int titleStyle = style == Style.BACKGROUND_WHITE_G1 ||
                                style == Style.BACKGROUND_WHITE_G1_BOLD ?
                                R.style.TextStyle3_Grey2_Medium : R.style.TextStyle3_Grey5_Medium;
                    mTitle.setTextAppearance(titleStyle);
                    ColorPainter.paint(mLeftIcon, R.color.grey_6);
                }

                // Runs after setTextAppearance so the bold font is not replaced by the
                // appearance's typeface.
                if (style == Style.BACKGROUND_WHITE_G1_BOLD ||
                      style == Style.BACKGROUND_WHITE_G4_BOLD)
                {
                    mTitle.setFont("bold");
                }

                mCoachmarkView.setColor(resolveColor(R.color.grey_4));
                break;

            case Style.BACKGROUND_LIGHT:
                if (model.isSelected())
                {
                    getRootView().setBackgroundColor(resolveColor(R.color.grey_8));
                }
                else
                {
                    getRootView().setBackgroundColor(resolveColor(R.color.grey_7));
                }

                mSpinner.setColor(1);
                if (model.isEnabled() && !textStyleDisabled)
                {
                    mTitle.setTextAppearance(R.style.TextStyle3_Grey1_Medium);
                    ColorPainter.paint(mLeftIcon, R.color.grey_4);
                }
                else
                {
                    mTitle.setTextAppearance(R.style.TextStyle3_Grey2_Medium);
                    ColorPainter.paint(mLeftIcon, R.color.grey_5);
                }
                mCoachmarkView.setColor(resolveColor(R.color.grey_4));
                break;

            case Style.BACKGROUND_DARK:
                if (model.isSelected())
                {
                    getRootView().setBackgroundColor(resolveColor(R.color.white_alpha10));
                }
                else
                {
                    getRootView().setBackgroundColor(resolveColor(R.color.grey_1));
                }

                mSpinner.setColor(0);
                if (model.isEnabled() && !textStyleDisabled)
                {
                    mTitle.setTextAppearance(R.style.TextStyle3_White_Medium);
                    ColorPainter.paint(mLeftIcon, R.color.white);
                }
                else
                {
                    mTitle.setTextAppearance(R.style.TextStyle3_Grey5_Medium);
                    ColorPainter.paint(mLeftIcon, R.color.grey_5);
                }
                mCoachmarkView.setColor(resolveColor(R.color.white));
                break;

            case Style.BACKGROUND_DARK_SETTINGS:
                if (model.isSelected())
                {
                    getRootView().setBackgroundColor(resolveColor(R.color.white_alpha10));
                }
                else
                {
                    getRootView().setBackgroundColor(resolveColor(R.color.grey_1));
                }

                mSpinner.setColor(0);
                if (model.isEnabled() && !textStyleDisabled)
                {
                    mTitle.setTextAppearance(R.style.TextStyle3_White_Medium);
                    ColorPainter.paint(mLeftIcon, R.color.white);
                }
                else
                {
                    mTitle.setTextAppearance(R.style.TextStyle3_Grey5_Medium);
                    ColorPainter.paint(mLeftIcon, R.color.grey_5);
                }

                // Runs after setTextAppearance, so the 16dp size and grey_5 colour override what
                // the appearance set for this style.
                if (style == Style.BACKGROUND_DARK_SETTINGS)
                {
                    mTitle.setTextSizeRes(R.dimen.pixel_16dp);
                    mTitle.setTextColorRes(R.color.grey_5);
                }
                mCoachmarkView.setColor(resolveColor(R.color.white));
                break;

            case Style.BACKGROUND_GREY_2:
                if (model.isSelected())
                {
                    getRootView().setBackgroundColor(resolveColor(R.color.white_alpha10));
                }
                else
                {
                    getRootView().setBackgroundColor(resolveColor(R.color.grey_2));
                }

                mSpinner.setColor(0);
                if (model.isEnabled() && !textStyleDisabled)
                {
                    mTitle.setTextAppearance(R.style.TextStyle3_White_Medium);
                    ColorPainter.paint(mLeftIcon, R.color.white);
                }
                else
                {
                    mTitle.setTextAppearance(R.style.TextStyle3_Grey5_Medium);
                    ColorPainter.paint(mLeftIcon, R.color.grey_5);
                }
                mCoachmarkView.setColor(resolveColor(R.color.white));
                break;

            case Style.BACKGROUND_NETWORK:
            case Style.BACKGROUND_SPACE:
                // Both styles colour the row from a theme; NETWORK takes the current network's
                // theme and SPACE takes this component's theme context.
                ThemeData theme;
                if (style == Style.BACKGROUND_NETWORK)
                {
                    theme = Networks.current().getTheme();
                }
                else
                {
                    theme = getThemeContext();
                }

                MNColor mainColor = theme.getHeaderColor();
                MNColor titleColor = theme.getTextOnHeaderColor();

                // have a disabled option to match menu item
                MNColor textColor =
                        (model.isEnabled() && !textStyleDisabled) ?
                        titleColor : titleColor.toDisabledColor();

                // dark spinner on a light header, light spinner otherwise
                int spinnerStyle =
                        theme.isHeaderColorLight ?
                        1 :
                        0;

                ViewKt.setBackgroundColor(getRootView(), mainColor);
                mSpinner.setColor(spinnerStyle);
                // The appearance gives the size and weight, and the next line overrides its white
                // colour with the theme's text-on-header colour, so these two calls must stay in
                // this order.
                mTitle.setTextAppearance(R.style.TextStyle3_White_Medium);
                mTitle.setTextColor(textColor);
                ColorPainter.paintColor(mLeftIcon, textColor);
                // The colour is resolved against this component because the coachmark takes a
                // plain colour value, not an MNColor.
                mCoachmarkView.setColor(textColor.get(this));
                break;

            // No selected variant exists here, so selection only shows through the selection bar.
            case Style.BACKGROUND_C17:
                getRootView().setBackgroundColor(resolveColor(R.color.color_17));
                mSpinner.setColor(0);
                if (model.isEnabled() && !textStyleDisabled)
                {
                    mTitle.setTextAppearance(R.style.TextStyle3_White_Medium);
                    ColorPainter.paint(mLeftIcon, R.color.white);
                }
                else
                {
                    mTitle.setTextAppearance(R.style.TextStyle3_Grey5_Medium);
                    ColorPainter.paint(mLeftIcon, R.color.grey_5);
                }
                mCoachmarkView.setColor(resolveColor(R.color.white));
                break;

            default:
                break;
        }

        // Runs for every style, including ones matching no case, so the selection bar always
        // follows the theme's link colour.
        ViewKt.setBackgroundColor(mSelectionBar, getThemeContext().getLinkColor());
        mLeftIndicator.setInnerColorStyle(1);
        mTitle.setMaxLines(titleMaxLines);
        ViewHelper.toggleViews(bottomFadeOutShown, mBottomFadeOut);
    }

    /**
     * Showing the spinner hides the right indicator and badge in its place; hiding it rebuilds the
     * right slot from the model, which also removes the spinner.
     */
    @Override
    public void onShowSpinner(@NotNull Boolean show)
    {
        super.onShowSpinner(show);
        if (show)
        {
           ViewHelper.removeViews(mRightIndicator, mRightBadge);
           ViewHelper.showViews(mSpinner);
        }
        else
        {
            updateRightItem();
        }
    }

    /**
     * Clears all three right-side views first so that at most one is visible. It then shows the
     * first one the model has, in the order icon, count, plain indicator, badge.
     */
    public final void updateRightItem()
    {
        ViewHelper.removeViews(mRightIndicator, mRightBadge, mSpinner);

        if (!model.hasRightItem()) return;

        if (model.hasRightIcon())
        {
            ViewHelper.showViews(mRightBadge);
            // Styles missing from the switch below (GREY_2, NETWORK, SPACE, DARK_SETTINGS) keep
            // this EMPTY colour for the icon badge.
            MNColor color = MNColor.EMPTY;
            boolean isFaded = model.isRightIconFaded();
            switch (style)
            {
                case Style.BACKGROUND_LIGHT:
                case Style.BACKGROUND_WHITE_G1:
                case Style.BACKGROUND_WHITE_G4:
                    color = isFaded ? MNColor.grey_2 : MNColor.grey_4;
                    break;

                case Style.BACKGROUND_DARK:
                case Style.BACKGROUND_C17:
                    // On dark backgrounds a faded icon uses white_alpha20 and a normal icon uses
                    // white; light styles use grey_2 and grey_4 instead.
                    color = isFaded ? MNColor.white_alpha20 : MNColor.white;
                    break;

                case Style.BACKGROUND_WHITE_G1_BOLD:
                case Style.BACKGROUND_WHITE_G4_BOLD:
                    color = isFaded ? MNColor.grey_2 : MNColor.grey_4;
                    break;
            }
            mRightBadge.setBadgeModel(BadgeModel.createSimpleIconBadge(model.getRightIcon(), color));
        }
        else if (model.hasRightCount())
        {
            ViewHelper.showViews(mRightIndicator);
            mRightIndicator.setStyle(1);
            mRightIndicator.setCount(model.getRightCount());
        }
        else if (model.hasRightIndicator())
        {
            ViewHelper.showViews(mRightIndicator);
            mRightIndicator.setInnerColorStyle(2);
            mRightIndicator.setThemeContext(getThemeContext());
            mRightIndicator.setStyle(0);
        }
        else
        {
            // Reached only when a badge is set, because hasRightItem passed and the icon, count
            // and indicator checks all failed.
            ViewHelper.showViews(mRightBadge);
            mRightBadge.setBadgeModel(model.getRightBadge());
        }
    }

    // region Component Interface
    public MenuItemComponent setDefaultMaxLines()
    {
        // Restores the single-line default; like the other setters here it has no effect until the
        // next render.
        return setTitleMaxLines(1);
    }

    public MenuItemComponent showBottomFadeOut(boolean show)
    {
        this.bottomFadeOutShown = show;
        return this;
    }

    public MenuItemComponent setLeftIconStyle(int style)
    {
        this.leftIconStyle = style;
        return this;
    }

    public MenuItemComponent setTextStyleDisabled(boolean textStyleDisabled)
    {
        this.textStyleDisabled = textStyleDisabled;
        return this;
    }

    public MenuItemComponent setTitleMaxLines(int lines)
    {
        this.titleMaxLines = lines;
        return this;
    }
    // endregion
}
