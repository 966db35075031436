/*
 * Drives a ButtonView from a LegacyButtonModel and an integer style looked up through ButtonStyle.
 * onInitializeLayout finds the ButtonView and renders it; onRenderLayout applies style, size,
 * enabled state, spinner color and bottom margin, then calls updateRootLayout to size and align
 * the root view. onPopulateView sets or clears the icon and sets the title. The width and anchor
 * setters store their value and apply it at once when a root view exists, otherwise the next
 * render applies it.
 */
package com.syrino.android.ui.components;

import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindColor;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.dimensions.MNDimen;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.constants.ButtonStyle;
import com.syrino.android.data.constants.HorizontalAlignmentStyle;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.components.todo_base.DynamicWidthComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.ButtonView;

import org.jetbrains.annotations.NotNull;

public class LegacyButtonComponent
        extends BaseComponent<LegacyButtonComponent, LegacyButtonModel>
        implements DynamicWidthComponent<LegacyButtonComponent>
{
    public LegacyButtonModel model;
    /**
     * Either the root view itself or its child with id button; null until onInitializeLayout runs.
     */
    public ButtonView buttonView;

    /**
     * Filled from the grey_4 and white color resources by LegacyButtonComponent_ViewBinding; this
     * class does not read them.
     */
    @BindColor(R.color.grey_4)
    public int mDisabledButtonColor;

    @BindColor(R.color.white)
    public int mWhiteColor;

    /**
     * Default style key handed to ButtonStyle for text color, margin and button appearance;
     * replaced by setStyle.
     */
    public int style = 11025;
    /**
     * Width applied to the root view by updateRootLayout; starts as match parent.
     */
    public MNDimen width = MNDimen.MATCH_PARENT;

    /**
     * Mapped to a layout gravity through HorizontalAlignmentStyle and also passed to setIcon for
     * placing the icon.
     */
    public int horizontalAnchor = 0;

    public LegacyButtonComponent(LegacyButtonModel model)
    {
        super(model);
        this.model = model;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_button;
    }

    @Override
    public void onRenderLayout()
    {
        ButtonStyle.Companion companion = ButtonStyle.Companion;
        MNColor textColor = companion.getTextColor(style, getThemeContext());
        // May be null when the style defines no bottom margin; null is then passed through to
        // alterMargins for the bottom slot.
        Integer margin = companion.getBottomMarginRes(style);

        buttonView.setButtonFromStyle(style, getThemeContext());
        buttonView.setSize(model.getSize());
        buttonView.setEnabled(getModel().isEnabled());

        // Spinner mode 0 is used when the text color equals white in this context and mode 1
        // otherwise, so the spinner follows the text contrast.
        if (textColor.sameColor(getViewContext(), MNColor.white))
            buttonView.setSpinnerColor(0);
        else
            buttonView.setSpinnerColor(1);

        ViewHelper.alterMargins(
            buttonView,
            null,
            null,
            null,
            margin == null ? null : resolveDimen(margin)
        );

        // Runs last so the root's width and gravity match the current fields on every render.
        updateRootLayout();
    }

    public final void updateRootLayout()
    {
        // Before a root view exists, width and anchor are only stored; onRenderLayout applies them
        // later.
        if (!hasRootView())
            return;

        // Passes null for the first dimension and the resolved width for the second, so only the
        // width changes.
        ViewKt.updateDimensions(getRootView(), null, width.get(getRootView().getContext()));
        ViewKt.setLayoutParamsGravity(getRootView(), HorizontalAlignmentStyle.Companion.mapStyleToGravity(horizontalAnchor));
    }

    // -------------------------------------------------------------------------------------------
    // Lifecycle Methods
    // -------------------------------------------------------------------------------------------

    @Override
    public void onInitializeLayout(@NotNull View rootView)
    {
        // Covers both layouts: the root is the ButtonView, or the ButtonView is a child with id
        // button.
        buttonView = rootView instanceof ButtonView ? (ButtonView) rootView : rootView.findViewById(R.id.button);
        onRenderLayout();

        // Sets the enabled state from the model again after the render.
        buttonView.setEnabled(this.model.isEnabled());
    }

    @Override
    public void onPopulateView()
    {
        if (model.hasIconRes())
        {
            ButtonStyle.Companion companion = ButtonStyle.Companion;
            // The icon is tinted with the style's text color so it matches the title.
            MNColor contrastColor = companion.getTextColor(style, getThemeContext());

            buttonView.setIconSize(model.getIconSize());
            buttonView.setIcon(
                    model.getIconRes(),
                    contrastColor,
                    horizontalAnchor,
                    R.dimen.pixel_5dp);
        }
        else
        {
            // Clearing covers a model whose iconRes was set back to 0 after an earlier populate.
            buttonView.clearIcon();
        }

        buttonView.setText(model.getTitle());
    }

    @Override
    public void onEnableChanged(@NotNull Boolean newState)
    {
        super.onEnableChanged(newState);

        // Enable changes can arrive before the layout exists; rendering only with a root view
        // keeps onRenderLayout away from a null buttonView.
        if (hasRootView())
            onRenderLayout();
    }

    @Override
    public void onShowSpinner(@NotNull Boolean newState)
    {
        super.onShowSpinner(newState);
        buttonView.showSpinner(newState);
    }

    // -------------------------------------------------------------------------------------------
    // Interface Methods
    // -------------------------------------------------------------------------------------------

    @NotNull
    @Override
    public LegacyButtonComponent setAsWrapContent()
    {
        this.width = MNDimen.WRAP_CONTENT;
        updateRootLayout();
        return this;
    }

    @NotNull
    @Override
    public LegacyButtonComponent setAsFullWidth()
    {
        this.width = MNDimen.MATCH_PARENT;
        updateRootLayout();
        return this;
    }

    @NotNull
    @Override
    public LegacyButtonComponent setAsFixedWidth(@Dimension int dimension)
    {
        this.width = MNDimen.fromDimension(dimension);
        updateRootLayout();
        return this;
    }

    @NonNull
    @Override
    public LegacyButtonComponent setAsFixedWidthRes(@DimenRes int dimensionRes)
    {
        this.width = MNDimen.fromDimensionRes(dimensionRes);
        updateRootLayout();
        return this;
    }

    @NotNull
    @Override
    public LegacyButtonComponent setHorizontalAnchor(int anchor)
    {
        this.horizontalAnchor = anchor;
        updateRootLayout();
        return this;
    }

    public LegacyButtonComponent setStyle(int style)
    {
        this.style = style;
        // Unlike the width and anchor setters, this calls renderLayout rather than
        // updateRootLayout, since style affects colors, margin and appearance.
        this.renderLayout();
        return this;
    }

    // -------------------------------------------------------------------------------------------
    // Static Methods
    // -------------------------------------------------------------------------------------------

    public static LegacyButtonComponent create(MNString title, int style)
    {
        // Builds a model with only a title; icon, size and enabled state keep the model's
        // defaults.
        return new LegacyButtonComponent(
            new LegacyButtonModel()
                .setTitle(title))
            .setStyle(style);
    }

    public static LegacyButtonComponent create(@StringRes int titleRes, int style)
    {
        // Wraps the resource id as an MNString and delegates; the String overload below does the
        // same with its text.
        return create(MNString.fromStringRes(titleRes), style);
    }

    public static LegacyButtonComponent create(String textValue, int style)
    {
        return create(MNString.fromString(textValue), style);
    }
}
