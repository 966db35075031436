/*
 * Holds the state a CheckBoxComponent renders: text that is plain or HTML, a description, the
 * checked flag, link options, tooltip icon, size and color, and two callbacks. Setters return this
 * for chaining. signalCheckChanged is the click entry point: it asks checkChangedListener, then
 * toggles the flag and marks the model dirty.
 */
package com.syrino.android.ui.components;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

public class CheckBoxModel extends BaseComponentModel<CheckBoxModel>
{
    public MNString text;
    public MNString description;
    public boolean checked;
    /**
     * Every plain-text setter forces this to true and the HTML setters take it from their
     * argument, but it is only read for HTML text.
     */
    public boolean themeForLinks;
    /**
     * The constructor does not set this field, so it starts as false.
     */
    public boolean hyperlinksSupported;
    public boolean htmlText;
    /**
     * Zero means no tooltip, and hasTooltip tests exactly that.
     */
    @DrawableRes public int tooltip;
    public int tooltipSize;
    public MNColor tooltipColor;
    public MNConsumer<CheckBoxModel> tooltipClickListener;
    public MNResponder<Boolean, CheckBoxModel> checkChangedListener;

    public CheckBoxModel()
    {
        this.text = MNString.EMPTY;
        this.description = MNString.EMPTY;
        this.checked = false;
        this.themeForLinks = false;
        this.htmlText = false;
        this.tooltip = 0;
        // The default size of 16 is passed to the tooltip icon's setIconSize.
        this.tooltipSize = 16;
        this.tooltipColor = MNColor.grey_3;
        this.tooltipClickListener = null;
        this.checkChangedListener = null;
    }

    public CheckBoxModel setDescription(String description)
    {
        this.description = MNString.fromString(description);
        return this;
    }

    public CheckBoxModel setText(String text)
    {
        // Every plain-text setter also resets htmlText, so whichever text setter runs last decides
        // how the text is rendered.
        this.text = MNString.fromString(text);
        this.htmlText = false;
        this.themeForLinks = true;
        return this;
    }

    public CheckBoxModel setTextAsHtml(String text, boolean useThemeForLinks)
    {
        return setTextAsHtml(MNString.fromString(text), useThemeForLinks);
    }

    public CheckBoxModel setTextAsHtml(MNString text, boolean useThemeForLinks)
    {
        this.text = text;
        this.htmlText = true;
        this.themeForLinks = useThemeForLinks;
        return this;
    }

    public CheckBoxModel setDescription(@StringRes int _descriptionResource)
    {
        this.description = MNString.fromStringRes(_descriptionResource);
        return this;
    }

    public CheckBoxModel setChecked()
    {
        this.checked = true;
        return this;
    }

    public CheckBoxModel setTooltip(@DrawableRes int tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public CheckBoxModel setTooltipClickListener(MNConsumer<CheckBoxModel> tooltipClickListener) {
        this.tooltipClickListener = tooltipClickListener;
        return this;
    }

    public CheckBoxModel setText(@StringRes int res)
    {
        this.text = MNString.fromStringRes(res);
        this.htmlText = false;
        this.themeForLinks = true;
        return this;
    }

    public CheckBoxModel setText(MNString text)
    {
        this.text = text;
        this.htmlText = false;
        this.themeForLinks = true;
        return this;
    }

    /**
     * This listener is notified when the check state is about to change and decides whether it does:
     * the state toggles only if the listener returns true. Without a listener the state always toggles.
     */
    public CheckBoxModel setOnCheckChangedListener(MNResponder<Boolean, CheckBoxModel> checkChangedListener)
    {
        this.checkChangedListener = checkChangedListener;
        return this;
    }

    public CheckBoxModel setUnchecked()
    {
        this.checked = false;
        return this;
    }

    public CheckBoxModel setSupportHyperlinks(boolean enable)
    {
        this.hyperlinksSupported = enable;
        return this;
    }

    public CheckBoxModel setTooltipSize(int size)
    {
        this.tooltipSize = size;
        return this;
    }

    public CheckBoxModel setTooltipColor(MNColor color)
    {
        this.tooltipColor = color;
        return this;
    }

    public void signalCheckChanged()
    {
        // The toggle and markDirty run only when the callback yields true; a false return leaves
        // the state untouched.
        if (MNCallback.safeInvoke(checkChangedListener, this, true)) {
            toggleChecked(!isChecked());
            markDirty();
        }
    }

    public void signalTooltipClick()
    {
        MNCallback.safeInvoke(tooltipClickListener, this);
    }

    public MNString getDescription()
    {
        return description;
    }

    public MNString getText()
    {
        return text;
    }

    public boolean hasDescription()
    {
        // A blank description counts as none, and the component hides it.
        return description.isNotBlank();
    }

    public boolean hasText()
    {
        return text.isNotBlank();
    }

    public boolean isChecked()
    {
        return checked;
    }

    public boolean isHtmlText()
    {
        return htmlText;
    }

    public int getTooltip() {
        return tooltip;
    }

    public int getTooltipSize() {
        return tooltipSize;
    }

    public MNColor getTooltipColor() {
        return tooltipColor;
    }

    /**
     * This sets the state to the flag rather than inverting it; signalCheckChanged passes the
     * opposite of the current state to flip it.
     */
    public CheckBoxModel toggleChecked(boolean flag) {
        this.checked = flag;
        return this;
    }

    public boolean useThemeForLinks()
    {
        return themeForLinks;
    }

    public boolean hasTooltip() {
        return this.tooltip != 0;
    }

    public boolean supportsHyperlinks()
    {
        return hyperlinksSupported;
    }
}
