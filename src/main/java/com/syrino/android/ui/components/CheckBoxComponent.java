/*
 * A checkbox or radio row whose look is chosen by three style values and whose state lives in a
 * CheckBoxModel. onInitializeLayout wires clicks: the icon and description go to onClick, and the
 * tooltip goes to the model. onRenderLayout picks an icon pair from style and a color pair from
 * colorStyle, always ordered unchecked then checked. onPopulateView then indexes both pairs by the
 * checked state to draw the text, icon tint, description and tooltip. A click hands the toggle
 * decision to the model, and the style setters only take effect at the next render.
 */
package com.syrino.android.ui.components;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.extensions.ColorKt;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

import app.actions2.Networks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

public class CheckBoxComponent extends BaseComponent<CheckBoxComponent, CheckBoxModel>
{
    @BindView(R.id.checkbox_icon)   public ImageView  mCheckBoxIcon;
    @BindView(R.id.checkbox_text)   public CustomTextView mCheckBoxText;
    @BindView(R.id.description_text)     public CustomTextView mDescriptionText;
    @BindView(R.id.spinner)         public ProgressBar mSpinner;
    @BindView(R.id.tooltip_icon)   public IconView tooltipIcon;

    /**
     * Selects the row of STYLE_ICONS; only CHECK and RADIO have rows.
     */
    @Style          public int style = Style.CHECK;
    @ColorStyle     public int colorStyle = ColorStyle.NETWORK;
    @TextColorStyle public int textColorStyle = TextColorStyle.MATCH_CHECKBOX;

    /**
     * When set, this greys the text only; the icon keeps its normal colors.
     */
    public boolean textStyleDisabled;
    public CheckBoxModel model;
    /**
     * Both arrays hold the unchecked entry at index 0 and the checked entry at index 1. They are
     * filled in onRenderLayout and read in onPopulateView, so a render must come first.
     */
    public int[]         iconResources;
    public int[]         colors;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
        int CHECK          = 0;
        int RADIO          = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ColorStyle {
        int COLOR_5              = 5;
        int GREY_5               = 4;
        int INTERMEDIATE         = 2;
        int NETWORK              = 1;
        int ONBOARDING           = 0;
        int PRIMARY_BRAND_COLOR  = 6;
        int SPACE                = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TextColorStyle {
        int GREY_1          = 4;
        int MATCH_CHECKBOX  = 0;
    }

    // Unselected/selected icons, indexed by Style
    public final static int[][] STYLE_ICONS = new int[][] {
            {R.drawable.checkbox_unselected_24, R.drawable.checkbox_selected_24},
            {R.drawable.radio_unselected_24, R.drawable.radio_selected_24},
    };

    public CheckBoxComponent(CheckBoxModel model)
    {
        super(model);
        this.model = model;
    }

    public CheckBoxModel getCheckBoxModel()
    {
        return model;
    }

    @Override
    public void onInitializeLayout(@NonNull View view)
    {
        // Detaching the root listener means only the icon, the description and, when hyperlinks
        // are off, the text toggle the state.
        detachRootViewClickListener();
        attachViewClickListener(mCheckBoxIcon, mDescriptionText);

        ViewHelper.setOnClickToViews(v -> model.signalTooltipClick(), tooltipIcon);
    }

    @Override
    public void onRenderLayout()
    {
        // For example, RADIO (1) gives {radio_unselected_24, radio_selected_24}.
        iconResources = new int[] { STYLE_ICONS[style][0], STYLE_ICONS[style][1] };

        // Each case also sets the link theme used by the text. A value not listed here leaves
        // colors as the previous render left it.
        switch (colorStyle) {
            case ColorStyle.ONBOARDING:
                mCheckBoxText.setThemeForLinks(Networks.getIntermediateFor(true).getTheme());
                colors = new int[] {
                        resolveColor(R.color.white_alpha50),
                        resolveColor(R.color.white)
                };
                break;
            case ColorStyle.NETWORK:
                ThemeData theme = Networks.current().getTheme();
                mCheckBoxText.setThemeForLinks(theme);
                colors = new int[] { resolveColor(R.color.grey_5), theme.getLinkColor().get(this) };
                break;
            case ColorStyle.INTERMEDIATE:
                theme = Networks.getIntermediateFor(true).getTheme();
                mCheckBoxText.setThemeForLinks(theme);
                colors = new int[] { resolveColor(R.color.grey_5), theme.getLinkColor().get(this) };
                break;
            case ColorStyle.SPACE:
                mCheckBoxText.setThemeForLinks(getThemeContext());
                colors = new int[] { resolveColor(R.color.grey_5), getThemeContext().getLinkColor().get(this) };
                break;
            case ColorStyle.GREY_5:
                mCheckBoxText.setThemeForLinks(getThemeContext());
                colors = new int[] { resolveColor(R.color.grey_6), resolveColor(R.color.grey_5) };
                break;
            case ColorStyle.COLOR_5:
                mCheckBoxText.setThemeForLinks(getThemeContext());
                colors = new int[] { ColorKt.toDisabledColor(R.color.color_5), resolveColor(R.color.color_5) };
                break;
            case ColorStyle.PRIMARY_BRAND_COLOR:
                mCheckBoxText.setThemeForLinks(getThemeContext());
                colors = new int[] { resolveColor(R.color.grey_5), resolveColor(R.color.primary_brand_color) };
                break;
        }

        // With hyperlinks on, the text's own click listener is removed, so taps go to links
        // through LinkMovementMethod instead of toggling.
        if (model.supportsHyperlinks()) {
            mCheckBoxText.setOnClickListener(null);
            mCheckBoxText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else {
            attachViewClickListener(mCheckBoxText);
        }
    }

    @Override
    public void onPopulateView()
    {
        // Only HTML text applies the model's choice about theming links.
        if (model.isHtmlText()) {
            mCheckBoxText.setTextAsHtml(model.getText());
            mCheckBoxText.useThemeForLinks(model.useThemeForLinks());
        }
        else {
            mCheckBoxText.setText(model.getText());
        }

        // A blank description hides the description view.
        ViewHelper.toggleViews(model.hasDescription(), mDescriptionText);
        if (model.hasDescription()) {
            mDescriptionText.setText(model.getDescription());
        }

        // For example, a checked box with NETWORK gives index 1, so the icon is
        // checkbox_selected_24 tinted with the theme's link color.
        int checked = model.isChecked() ? 1 : 0;

        // GREY_1 keeps the text color the same whatever the checked state.
        switch (textColorStyle) {
            case TextColorStyle.MATCH_CHECKBOX:
                int textColor = textStyleDisabled ?
                        resolveColor(R.color.grey_5) :
                        colors[checked];
                mCheckBoxText.setTextColor(textColor);
                break;
            case TextColorStyle.GREY_1:
                mCheckBoxText.setTextColorRes(textStyleDisabled ? R.color.grey_5 : R.color.grey_1);
                break;
        }

        mCheckBoxIcon.setImageResource(iconResources[checked]);
        ColorPainter.paintColor(mCheckBoxIcon, colors[checked]);

        // A tooltip value of 0 means there is no tooltip, so the icon is removed.
        if (model.hasTooltip()) {
            ViewHelper.showViews(tooltipIcon);
            tooltipIcon.setImageResource(model.getTooltip());
            tooltipIcon.setIconSize(model.getTooltipSize());
            ColorPainter.paintColor(tooltipIcon, model.getTooltipColor());
        }
        else {
            ViewHelper.removeViews(tooltipIcon);
        }
    }

    @Override
    public void onShowSpinner(@NotNull Boolean showing)
    {
        // While the spinner shows, it takes the icon's place.
        super.onShowSpinner(showing);
        ViewHelper.toggleViews(showing, mSpinner);
        ViewHelper.toggleViews(!showing, mCheckBoxIcon);
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_checkbox;
    }

    @Override
    public void onClick()
    {
        // The component never flips the state itself; the model decides whether the toggle
        // happens.
        model.signalCheckChanged();
    }

    public CheckBoxComponent setStyle(@Style int style)
    {
        this.style = style;
        return this;
    }

    public CheckBoxComponent setColorStyle(@ColorStyle int colorStyle)
    {
        this.colorStyle = colorStyle;
        return this;
    }

    public CheckBoxComponent setTextColorStyle(@TextColorStyle int style)
    {
        this.textColorStyle = style;
        return this;
    }

    public CheckBoxComponent setTextStyleDisabled(boolean disabled)
    {
        this.textStyleDisabled = disabled;
        return this;
    }
}
