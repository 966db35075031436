/*
 * Renders a two-state labelled switch: a colored track behind a white label whose text, text
 * color, track color and margins follow the toggled flag. Every setter stores a value and calls
 * updateViews, which repaints entirely from the fields. Clicks on the view or the label go through
 * toggle, which asks preToggleListener about the proposed state, then flips the flag and notifies
 * toggledListener. setToggle, toggleOn and toggleOff notify neither listener.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNBiResponder;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.utils.ViewHelper;

public class LabelSwitchView extends FrameLayout {

    public static final int DEFAULT_INDEX = 0;

    //region View Members
    public MNBiResponder<Boolean, Boolean, LabelSwitchView> preToggleListener;

    @BindView(R.id.switch_track) public FrameLayout mTrack;
    @BindView(R.id.label)        public CustomTextView  mLabelText;

    //endregion

    //region Regular Members
    public MNBiConsumer<Boolean, LabelSwitchView> toggledListener;
    /**
     * Current state; every branch in updateViews reads it.
     */
    public boolean toggled    = false;
    public String  onText     = "";
    public String  offText    = "";

    /**
     * Field initializers run after the FrameLayout constructor, so colors can be resolved against
     * this view here; initialize may then replace them from attributes.
     */
    @ColorInt public int onTextColor  = ViewKt.resolveColor(this, R.color.black);
    @ColorInt public int onTrackColor = ViewKt.resolveColor(this, R.color.color_5);

    @ColorInt public int offTextColor  = ViewKt.resolveColor(this, R.color.grey_5);
    @ColorInt public int offTrackColor = ViewKt.resolveColor(this, R.color.grey_6);

    public Unbinder unbinder;
    //endregion

    //region Constructor
    public LabelSwitchView(Context context) {
        this(context, null);
    }

    public LabelSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(context, attrs, defStyleAttr, 0);
    }

    public LabelSwitchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initialize(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Attribute indices 3 and 0 are read as on and off text, 4 and 1 as on and off text colors,
     * and 5 and 2 as on and off track colors.
     */
    public final void initialize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        unbinder = ButterKnife.bind(this, inflate(context, R.layout.label_switch_view, this));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelSwitchView, defStyleAttr, defStyleRes);

        // TypedArray.getString returns null for an unset attribute, so without these attributes
        // both fields become null instead of keeping their empty defaults.
        onText    = a.getString(3);
        offText   = a.getString(0);

        // Each color is replaced only when its attribute is present; the fallback passed to
        // getColor matches the field's default.
        if (a.hasValue(4)) {
            onTextColor = a.getColor(4, ViewKt.resolveColor(this, R.color.black));
        }

        if (a.hasValue(1)) {
            offTextColor = a.getColor(1, ViewKt.resolveColor(this, R.color.grey_5));
        }

        if (a.hasValue(5)) {
            onTrackColor = a.getColor(5, ViewKt.resolveColor(this, R.color.color_5));
        }

        if (a.hasValue(2)) {
            offTrackColor = a.getColor(2, ViewKt.resolveColor(this, R.color.grey_6));
        }

        // Both the whole view and the label route clicks to toggle; the label uses its no-debounce
        // listener variant.
        ViewHelper.setOnClickToViews(v -> toggle(), this);
        mLabelText.setOnClickListenerNoDebounce(v -> toggle());
        a.recycle();
        // Draws the initial state once all attributes are applied.
        updateViews();
    }
    //endregion

    //region Public Methods
    public String getOffText() {
        return offText;
    }

    @ColorInt public int getOffTextColor() {
        return offTextColor;
    }

    @ColorInt public int getOffTrackColor() {
        return offTrackColor;
    }

    public String getOnText() {
        return onText;
    }

    @ColorInt public int getOnTextColor() {
        return onTextColor;
    }

    @ColorInt public int getOnTrackColor() {
        return onTrackColor;
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setOffText(String offText) {
        this.offText = offText;
        updateViews();
    }

    public void setOffText(MNString offText) {
        // The MNString is resolved against this view's context now, and only the resulting String
        // is kept.
        this.offText = offText.get(getContext());
        updateViews();
    }

    public void setOffTextColor(@ColorInt int offIndexTextColor) {
        this.offTextColor = offIndexTextColor;
        updateViews();
    }

    public void setOffTrackColor(@ColorInt int offTrackColor) {
        this.offTrackColor = offTrackColor;
        updateViews();
    }

    public void setOnText(String onText) {
        this.onText = onText;
        updateViews();
    }

    public void setOnText(MNString onText) {
        this.onText = onText.get(getContext());
        updateViews();
    }

    public void setOnTextColor(@ColorInt int onIndexTextColor) {
        this.onTextColor = onIndexTextColor;
        updateViews();
    }

    public void setOnTrackColor(@ColorInt int onTrackColor) {
        this.onTrackColor = onTrackColor;
        updateViews();
    }

    /**
     * Fires neither listener; only clicks handled by toggle do.
     */
    public void setToggle(boolean toggled) {
        this.toggled = toggled;
        updateViews();
    }

    public void setOnPreToggleListener(MNBiResponder<Boolean, Boolean, LabelSwitchView> preToggleListener){
        this.preToggleListener = preToggleListener;
    }

    public void setOnToggledListener(MNBiConsumer<Boolean, LabelSwitchView> toggledListener){
        this.toggledListener = toggledListener;
    }

    public void toggleOff() {
        setToggle(false);
    }

    public void toggleOn() {
        setToggle(true);
    }
    //endregion

    //region Private methods
    private void toggle() {
        // Without a preToggleListener every click is allowed.
        boolean toggleAllowed = true;

        if (preToggleListener != null) {
            // Passes the proposed state, so the listener sees where the switch would go, not where
            // it is.
            toggleAllowed = preToggleListener.accept(!toggled, this);
        }

        if (toggleAllowed) {
            setToggle(!toggled);
            if (toggledListener != null) {
                // Reports the state after the flip.
                toggledListener.accept(toggled, this);
            }
        }
    }

    public final void updateViews() {
        // The track drawable is reloaded on every update before it is colored with the on or off
        // track color.
        mTrack.setBackgroundResource(R.drawable.rounded_rectangle_3dp_fill_no_padding);
        ColorPainter.paintColor(mTrack.getBackground(), toggled ? onTrackColor : offTrackColor);

        ColorPainter.paintBackground(mLabelText, R.color.white);
        mLabelText.setTextColor(toggled ? onTextColor : offTextColor);
        mLabelText.setText(toggled ? onText : offText);

        // The on state puts pixel_20dp on the left and pixel_2dp on the right; the off state swaps
        // them, shifting the label across the track.
        int left = toggled ? R.dimen.pixel_20dp : R.dimen.pixel_2dp;
        int right = toggled ? R.dimen.pixel_2dp : R.dimen.pixel_20dp;
        ViewHelper.alterMarginsRes(mLabelText, left, right, null, null);

    }
    //endregion
}
