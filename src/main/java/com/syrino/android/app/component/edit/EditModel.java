package com.syrino.android.app.component.edit;

import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.MNTriResponder;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The state of an edit field: its texts (title, hint, input, messages), how input is taken (style,
 * mask, keyboard action), and the look for each state (default, focused, error, success).
 */
public class EditModel extends BaseComponentModel<EditModel>
{
    public EditComponentInputStyle inputStyle = EditComponentInputStyle.TEXT;
    public EditComponentImeOptions imeOptions = EditComponentImeOptions.ACTION_DONE;
    public EditComponentRightIconBehavior rightIconBehavior = EditComponentRightIconBehavior.NONE;
    /** Leading and trailing blanks are dropped from the input as it is stored. */
    public boolean isAutoTrim = false;
    /** With a mask, store the text as formatted rather than only the characters typed. */
    public boolean keepMaskFormat = false;
    public int inputLimit = 0;
    public boolean showInputLimit = false;
    /** The whole input must match it; null for no check. */
    @Nullable public java.util.regex.Pattern pattern;
    public boolean isInputPatternValid = true;

    @Nullable public EditComponentStyle defaultComponentStyle;
    @Nullable public EditComponentStyle focusedComponentStyle;
    @Nullable public EditComponentStyle errorComponentStyle;
    @Nullable public EditComponentStyle successComponentStyle;

    /** Told of every change of the input text, with this model. */
    @Nullable public MNBiConsumer<EditModel, String> textChangeHandler;
    /** Given the keyboard action; true when it was handled. */
    @Nullable public MNTriResponder<Boolean, EditModel, Integer, KeyEvent> editorActionHandler;
    @Nullable public MNAction rightMessageHandler;
    @Nullable public MNConsumer<Boolean> onFocusChangedHandler;

    private MNString titleText = MNString.EMPTY;
    private MNString hintText = MNString.EMPTY;
    private MNString inputText = MNString.EMPTY;
    private MNString leftMessageText = MNString.EMPTY;
    private MNString rightMessageText = MNString.EMPTY;
    private MNString inputMask = MNString.EMPTY;
    private boolean hasError = false;
    private boolean hasSuccess = false;
    private boolean hasFocus = false;

    // region Accessors

    public MNString getTitleText() { return titleText; }

    public MNString getHintText() { return hintText; }

    public MNString getInputText() { return inputText; }

    public MNString getInputMask() { return inputMask; }

    public String getLeftMessageText() { return leftMessageText.get(MBApplication.getContext()); }

    public String getRightMessageText() { return rightMessageText.get(MBApplication.getContext()); }

    public EditComponentRightIconBehavior getRightIconBehavior() { return rightIconBehavior; }

    public boolean getHasTitleText() { return !titleText.isBlank(); }

    public boolean getHasHintText() { return !hintText.isBlank(); }

    public boolean getHasInputText() { return !inputText.isBlank(); }

    public boolean getHasInputMask() { return !inputMask.isBlank(); }

    public boolean getHasLeftMessageText() { return !leftMessageText.isBlank(); }

    public boolean getHasRightMessageText() { return !rightMessageText.isBlank(); }

    public boolean getHasRightIconBehavior() { return rightIconBehavior != null && rightIconBehavior != EditComponentRightIconBehavior.NONE; }

    public boolean getHasError() { return hasError; }

    public boolean getHasSuccess() { return hasSuccess; }

    public boolean getHasFocus() { return hasFocus; }

    /** The look for the current state: error first, then success, then focus, else the default. */
    @NonNull
    public EditComponentStyle getComponentStyle()
    {
        EditComponentStyle fallback = defaultComponentStyle != null ? defaultComponentStyle : EditComponentStyle.DEFAULT.INSTANCE;
        if (hasError && errorComponentStyle != null) return errorComponentStyle;
        if (hasSuccess && successComponentStyle != null) return successComponentStyle;
        if (hasFocus && focusedComponentStyle != null) return focusedComponentStyle;
        return fallback;
    }

    // endregion
    // region Setters

    public EditModel setTitleText(MNString titleText) { this.titleText = titleText == null ? MNString.EMPTY : titleText; return this; }

    public EditModel setHintText(MNString hintText) { this.hintText = hintText == null ? MNString.EMPTY : hintText; return this; }

    public EditModel setInputText(MNString inputText) { this.inputText = inputText == null ? MNString.EMPTY : inputText; return this; }

    /** Stores what the user typed, trimmed when isAutoTrim is on, and tells textChangeHandler. */
    public EditModel setInputText(String text)
    {
        String value = text == null ? "" : (isAutoTrim ? text.trim() : text);
        this.inputText = MNString.fromString(value);
        if (textChangeHandler != null) textChangeHandler.accept(this, value);
        return this;
    }

    public EditModel setInputMask(MNString inputMask) { this.inputMask = inputMask == null ? MNString.EMPTY : inputMask; return this; }

    public EditModel setLeftMessageText(MNString text)
    {
        this.leftMessageText = text == null ? MNString.EMPTY : text;
        markPropertyChanged("LEFT_MESSAGE");
        return this;
    }

    public EditModel setRightMessageText(MNString text) { this.rightMessageText = text == null ? MNString.EMPTY : text; return this; }

    public EditModel setInputStyle(EditComponentInputStyle inputStyle) { this.inputStyle = inputStyle; return this; }

    public EditModel setImeOptions(EditComponentImeOptions imeOptions) { this.imeOptions = imeOptions; return this; }

    public EditModel setRightIconBehavior(EditComponentRightIconBehavior behavior) { this.rightIconBehavior = behavior; return this; }

    public EditModel setDefaultComponentStyle(EditComponentStyle style) { this.defaultComponentStyle = style; return this; }

    public EditModel setFocusedComponentStyle(EditComponentStyle style) { this.focusedComponentStyle = style; return this; }

    public EditModel setErrorComponentStyle(EditComponentStyle style) { this.errorComponentStyle = style; return this; }

    public EditModel setSuccessComponentStyle(EditComponentStyle style) { this.successComponentStyle = style; return this; }

    public EditModel setHasError(boolean hasError) { this.hasError = hasError; return this; }

    public EditModel setHasSuccess(boolean hasSuccess) { this.hasSuccess = hasSuccess; return this; }

    public EditModel setHasFocus(boolean hasFocus)
    {
        this.hasFocus = hasFocus;
        if (onFocusChangedHandler != null) onFocusChangedHandler.accept(hasFocus);
        return this;
    }

    /** Called with the new text on every change. */
    public EditModel setTextChangeHandler(MNConsumer<String> handler)
    {
        this.textChangeHandler = handler == null ? null : (model, text) -> handler.accept(text);
        return this;
    }

    /** Runs on the keyboard's action key; the action counts as handled. */
    public EditModel setEditorActionHandler(MNAction handler)
    {
        this.editorActionHandler = handler == null ? null : (model, actionId, event) -> {
            handler.run();
            return true;
        };
        return this;
    }

    public EditModel setRightMessageHandler(MNAction handler) { this.rightMessageHandler = handler; return this; }
    /** Passes the keyboard action to editorActionHandler; true when it was handled. */
    public boolean signalEditorAction(int actionId, KeyEvent event) { return editorActionHandler != null && Boolean.TRUE.equals(editorActionHandler.accept(this, actionId, event)); }

    public void signalRightMessageClicked() { com.syrino.android.app.callbacks.MNCallback.safeInvoke(rightMessageHandler); }

    public boolean getHasPattern() { return pattern != null; }

    public boolean isPatternMatchTest(String input) { return pattern != null && pattern.matcher(input).matches(); }

    public void markInputPatternValidationChanged(boolean valid) { isInputPatternValid = valid; markPropertyChanged("PATTERN_VALIDATION"); }

    /** Tells textChangeHandler of the text now in the field. */
    public void signalTextChanged(String text) { if (textChangeHandler != null) textChangeHandler.accept(this, text); }

    public EditModel setOnFocusChangedHandler(MNConsumer<Boolean> handler) { this.onFocusChangedHandler = handler; return this; }

    // endregion

    /** Moves the keyboard focus to this field. */
    public EditModel forceFocus()
    {
        return requestFocus();
    }

    /** Runs action with this model's events held back, so it triggers no re-render of its own. */
    public void suspendedActions(Function0<Unit> action)
    {
        suspendEvents();
        try
        {
            action.invoke();
        }
        finally
        {
            resumeEvents();
        }
    }
}
