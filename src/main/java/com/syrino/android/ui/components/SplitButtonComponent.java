/*
 * Shows two side-by-side text buttons with a divider; labels come from a SplitButtonModel, while
 * listeners and styles are set through chained setters. onInitializeLayout wires click handlers
 * that read the listener fields when the click happens, so listeners set after layout still work.
 * onRenderLayout applies the style: TEXT gives plain text buttons with the divider, and STANDARD
 * gives an outlined left button and a filled right button in the colour from resolveButtonColor.
 * The setters only store values, so a new style or colour applies on the next render.
 */
package com.syrino.android.ui.components;

import android.view.View;

import androidx.annotation.IntDef;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomTextView;

import app.actions2.Networks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SplitButtonComponent
        extends BaseComponent<SplitButtonComponent, SplitButtonModel> {
    /**
     * Picks where resolveButtonColor takes the button colour from.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ColorStyle.COMMUNITY, ColorStyle.SPACE})
    public @interface ColorStyle {
        int COMMUNITY = 0;
        int SPACE = 1;
    }

    /**
     * Picks which branch onRenderLayout uses to paint the buttons.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Style.TEXT, Style.STANDARD})
    public @interface Style {
        int TEXT = 0;
        int STANDARD = 1;
    }

    @BindView(R.id.left_action_button)
    public CustomTextView mLeftActionButton;

    @BindView(R.id.right_action_button)
    public CustomTextView mRightActionButton;

    @BindView(R.id.divider)
    public View mDivider;

    public final SplitButtonModel model;

    /**
     * While a listener is null, a click on its button does nothing. When set, each listener
     * receives this component.
     */
    public MNConsumer<SplitButtonComponent> leftButtonClickListener;
    public MNConsumer<SplitButtonComponent> rightButtonClickListener;

    /**
     * Both fields default to 0, so a component with nothing set renders the TEXT style with the
     * COMMUNITY colour source.
     */
    public int style;
    public int colorStyle;

    public SplitButtonComponent(SplitButtonModel model) {
        super(model);
        this.model = model;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.component_split_button;
    }

    @Override
    public void onInitializeLayout(View view) {
        // The root view's click listener is detached, so only the two buttons below get handlers.
        detachRootViewClickListener();
        // The lambda checks the field on every click rather than capturing the listener here,
        // which lets setLeftButtonClickListener be called at any time.
        ViewHelper.setOnClickToViews(v -> {
            if (leftButtonClickListener != null) {
                leftButtonClickListener.accept(this);
            }
        }, mLeftActionButton);
        ViewHelper.setOnClickToViews(v -> {
            if (rightButtonClickListener != null) {
                rightButtonClickListener.accept(this);
            }
        }, mRightActionButton);
    }

    @Override
    public void onPopulateView() {
        mLeftActionButton.setText(model.getLeftActionText());
        mRightActionButton.setText(model.getRightActionText());
    }

    /**
     * SPACE takes the button colour from the theme context. Any other value, including COMMUNITY,
     * takes it from the current network's theme.
     */
    public final MNColor resolveButtonColor() {
        return colorStyle == ColorStyle.SPACE ? getThemeContext().getButtonColor() : Networks.current().getTheme().getButtonColor();
    }

    @Override
    public void onRenderLayout() {
        // A style other than 0 or 1 matches no case and leaves the buttons as they are.
        switch (style) {
            case Style.TEXT:
                ViewHelper.showViews(mDivider);
                // TEXT clears both backgrounds, and the two buttons are told apart only by their
                // text appearances, Grey3 on the left and Grey1 on the right.
                mLeftActionButton.setBackground(null);
                mLeftActionButton.setTextAppearance(R.style.TextStyle4_Grey3_Bold_Center);
                mRightActionButton.setBackground(null);
                mRightActionButton.setTextAppearance(R.style.TextStyle4_Grey1_Bold_Center);
                break;
            case Style.STANDARD:
                // STANDARD removes the divider, gives the left button a transparent fill with a
                // 1dp stroke, and fills the right button. resolveButtonColor is called for each
                // use and reads colorStyle each time.
                ViewHelper.removeViews(mDivider);
                ColorPainter.paintBackground(mLeftActionButton, R.color.transparent);
                ColorPainter.paintBackgroundStroke(mLeftActionButton, R.dimen.pixel_1dp, resolveButtonColor());
                mLeftActionButton.setTextColor(resolveButtonColor());
                ColorPainter.paintBackground(mRightActionButton, resolveButtonColor());
                ColorPainter.paintBackgroundStroke(mRightActionButton, R.dimen.pixel_1dp, resolveButtonColor());
                mRightActionButton.setTextColor(resolveButtonColor());
        }
    }

    /**
     * Only stores the value, and the colour is used at the next onRenderLayout.
     */
    public SplitButtonComponent setColorStyle(@ColorStyle int colorStyle) {
        this.colorStyle = colorStyle;
        return this;
    }

    public SplitButtonComponent setLeftButtonClickListener(MNConsumer<SplitButtonComponent> leftButtonClickListener) {
        this.leftButtonClickListener = leftButtonClickListener;
        return this;
    }

    public SplitButtonComponent setRightButtonClickListener(MNConsumer<SplitButtonComponent> rightButtonClickListener) {
        this.rightButtonClickListener = rightButtonClickListener;
        return this;
    }

    public SplitButtonComponent setStyle(@Style int style) {
        this.style = style;
        return this;
    }
}
