/*
 * A form field that inflates a layout holding an input, an inline hint, a floating hint, optional
 * left and right icons, an underline and an error label, and styles them from FieldEditText
 * attributes. While the input is blank the inline hint shows; once text is typed, onTextChanged
 * fades it out and fades in the floating hint, with hintFloated tracking which one is visible.
 * ButterKnife binds the child views and routes focus and text-change events on the input to
 * onFocusChanged and onTextChanged. Most methods delegate to the input or toggle child views
 * directly, so they need the views bound.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.utils.FontLoader;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;

public class FieldEditText extends RelativeLayout
{
    @BindView(R.id.field_line)       public View        mLine;
    @BindView(R.id.field_icon_left)  public ImageView   mLeftIcon;
    @BindView(R.id.field_icon_right) public ImageView   mRightIcon;
    @BindView(R.id.field_input)      public CustomEditText mInputText;
    @BindView(R.id.field_hint)       public CustomTextView mHintText;
    @BindView(R.id.field_hint_float) public CustomTextView mHintFloatText;
    @BindView(R.id.field_error)      public CustomTextView mErrorText;
    /**
     * Changed through setFocusable; when false, focus on the input no longer opens the keyboard.
     */
    public                                    boolean        focusable      = true;
    /**
     * True while the floating hint is shown; it stops the fades from repeating on every keystroke.
     */
    public                                    boolean        hintFloated    = false;
    public                                    Unbinder       unbinder;
    /**
     * Called for taps on either the input or the container, each passing its own view as the
     * source.
     */
    public                                              View.OnClickListener customClickListener = null;
    
    public FieldEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // The layout is inflated into this view and its children are bound; they are unbound when
        // the view is detached and bound again when it is reattached.
        unbinder = ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.field_edit_text, this));

        // Set before any attribute is read, so the input is plain text even in the editor preview,
        // where the attribute block is skipped.
        mInputText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mInputText.setTextIsSelectable(true);

        if (!isInEditMode())
        {
            // Attributes are read by index: 0 text size, 1 input colour, 2 hint colour, 3 text, 4
            // hint, 5 max length, 6 input type, 7 IME options, 8 font, 9 underline, 10 floating
            // hint style, 11 and 12 icons, 13 text appearance.
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FieldEditText);

            final String fontName = a.getString(8);
            // The font is looked up once and applied to the input and the inline hint, not to the
            // floating hint.
            final Typeface font = (fontName != null ? FontLoader.getFontByName(fontName) : null);

            mInputText.setTextAppearance(a.getInt(13, 0));
            mHintText.setTextAppearance(a.getInt(13, 0));

            mInputText.setText(a.getString(3));
            mInputText.setImeOptions(a.getInt(7, 0));
            // The plain text class set above is kept when the attribute is missing.
            mInputText.setInputType(a.getInt(6, InputType.TYPE_CLASS_TEXT));
            if (a.hasValue(0)) mInputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
            if (a.hasValue(1)) mInputText.setTextColor(a.getInt(1, 0));
            if (font != null) mInputText.setTypeface(font);

            // A max length of 0 or less, including a missing attribute, adds no filter; e.g. 10
            // caps the input at ten characters. setFilters replaces any filters already on the
            // input.
            final int maxLength = a.getInt(5, 0);
            if (maxLength > 0)
            {
                mInputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }

            mHintText.setText(a.getString(4));
            if (a.hasValue(0)) mHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
            if (a.hasValue(2)) mHintText.setTextColor(a.getInt(2, 0));
            if (font != null) mHintText.setTypeface(font);

            // Mirrors the hint text; its style is applied only when that attribute is present.
            mHintFloatText.setText(a.getString(4));
            if (a.hasValue(10)) mHintFloatText.setTextAppearance(a.getResourceId(10, R.style.FieldEditTextFloatHintStyle));
            if (a.hasValue(2)) mHintFloatText.setTextColor(a.getInt(2, 0));

            // Icons that are present are shown and tinted grey_4; missing ones go through
            // removeViews.
            final Drawable left = a.getDrawable(11);
            if (left != null)
            {
                ViewHelper.showViews(mLeftIcon);
                mLeftIcon.setImageDrawable(left);
                ColorPainter.paint(mLeftIcon, R.color.grey_4);
            }
            else
            {
                ViewHelper.removeViews(mLeftIcon);
            }

            final Drawable right = a.getDrawable(12);
            if (right != null)
            {
                ViewHelper.showViews(mRightIcon);
                mRightIcon.setImageDrawable(right);
                ColorPainter.paint(mRightIcon, R.color.grey_4);
            }
            else
            {
                ViewHelper.removeViews(mRightIcon);
            }

            // The underline shows unless the attribute is false.
            ViewHelper.toggleViews(a.getBoolean(9, true), mLine);

            a.recycle();
        }

        // Forward clicks to the custom listener
        mInputText.setOnClickListener(v ->
        {
            // The input handles its own taps, so the container listener below does not run for
            // them; the custom listener gets the input as the view.
            if(customClickListener != null)
                customClickListener.onClick(v);
        });

        // Taps on the container outside the input move focus into the input before the custom
        // listener sees the container.
        setOnClickListener(v ->
        {
            mInputText.requestFocus();
            if (customClickListener != null)
                customClickListener.onClick(FieldEditText.this);
        });

        AnimationHelper.fadeInSetup(mHintFloatText);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // ButterKnife's unbind nulls the bound fields, so a null input means an earlier detach
        // unbound them; the first attach skips this because the constructor already bound.
        if (mInputText == null) unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Until the next attach the bound fields are null, so calls that reach the child views
        // must wait for reattachment.
        unbinder.unbind();
    }
    
    @OnFocusChange(R.id.field_input)
    public void onFocusChanged(View view, boolean gainFocus)
    {
        // Only gaining focus acts; losing focus leaves the keyboard as it is.
        if (gainFocus && focusable) AppUtil.showKeyboard();
    }

    @OnTextChanged(value = R.id.field_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(Editable s)
    {
        // Each branch runs only when the state changes: typing "a" into an empty field floats the
        // hint once, later letters do nothing, and deleting back to blank restores the inline
        // hint. In the editor preview the inline hint is never restored.
        if(mInputText.isBlank())
        {
            if (!isInEditMode() && hintFloated)
            {
                AnimationHelper.fadeIn(mHintText);
                AnimationHelper.fadeOut(mHintFloatText);

                hintFloated = false;
            }
        }
        else if (!hintFloated)
        {
            AnimationHelper.fadeOut(1, mHintText);
            AnimationHelper.fadeIn(mHintFloatText);
            hintFloated = true;
        }
    }

    public String getText()
    {
        // Returns the raw text, untrimmed; getTrimmedText gives the trimmed form.
        return mInputText.getText().toString();
    }

    public String getTrimmedText()
    {
        return mInputText.getTrimmedText();
    }

    public boolean isBlank()
    {
        return mInputText.isBlank();
    }

    public void setText(CharSequence text)
    {
        mInputText.setText(text);
    }

    public void setHint(CharSequence hint)
    {
        // Keeps the input's own hint and both hint labels in step.
        mInputText.setHint(hint);
        mHintText.setText(hint);
        mHintFloatText.setText(hint);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener)
    {
        // Guarded so it does nothing while the views are unbound after a detach.
        if (mInputText != null) mInputText.setOnEditorActionListener(listener);
    }
    
    public void raiseError(CharSequence error)
    {
        ViewHelper.showViews(mErrorText);
        // The underline turns color_14 while an error shows; clearError sets it back to grey_4.
        mLine.setBackgroundColor(ViewKt.resolveColor(this, R.color.color_14));
        mErrorText.setText(error);
    }

    public void clearError()
    {
        ViewHelper.removeViews(mErrorText);
        mLine.setBackgroundColor(ViewKt.resolveColor(this, R.color.grey_4));
    }
    
    public void acquireFocus()
    {
        mInputText.requestFocus();
    }
    
    public CustomEditText getEditText()
    {
        return mInputText;
    }

    public void addTextChangedListener(TextWatcher watcher)
    {
        mInputText.addTextChangedListener(watcher);
    }
    
    public void setInputType(int inputType)
    {
        mInputText.setInputType(inputType);
    }
    
    @Override
    public void setFocusable(boolean focusable)
    {
        // Stored first so onFocusChanged also stops opening the keyboard; the container's own
        // focusability is not passed to super.
        this.focusable = focusable;
        mInputText.setFocusable(focusable);
    }
    
    public void setShowFieldLine(boolean show)
    {
        ViewHelper.toggleViews(show, mLine);
    }

    public void setCustomOnClickListener(View.OnClickListener listener)
    {
        this.customClickListener = listener;
    }
}
