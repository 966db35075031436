/*
 * A deprecated AppCompat button that sets its typeface from a font name in the CustomTextView
 * styleable, loaded through FontLoader. It adds helpers for trimmed text and blank checks, and for
 * tinting or replacing the right-hand compound drawable. Text colour and text can also be set from
 * an MNColor, a colour resource, or string resources. Unknown font names are logged, and the
 * button keeps its default typeface.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.utils.FontLoader;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ContextKt;
import com.syrino.android.extensions.ViewKt;

import timber.log.Timber;

@Deprecated
public class CustomButton extends AppCompatButton
{
// -------------------------------------------------------------------------------
// region Construction
// -------------------------------------------------------------------------------

    public CustomButton(final Context context)
    {
        this(context, null);
    }

    public CustomButton(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CustomButton(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Styled attributes and font loading are skipped in the layout editor preview.
        if(!isInEditMode())
        {
            // Only this constructor reads the attributes. The shorter constructors chain into it
            // with a null AttributeSet and a zero default style.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

            // Font name attribute
            final String font = a.getString(1);

            // getString returns null when the attribute is absent, so the button keeps its default
            // typeface.
            if(font != null)
            {
                Typeface typeface = FontLoader.getFontByName(font);

                if(typeface != null)
                {
                    setTypeface(typeface);
                }
                else
                {
                    // A missing font is logged at info level and is not treated as an error.
                    Timber.i("Requested typeface '" + font + "' not found");
                }
            }

            // The TypedArray must be recycled once the attribute has been read.
            a.recycle();
        }
    }
// endregion

// -------------------------------------------------------------------------------
// region Public Methods
// -------------------------------------------------------------------------------

    public String getTrimmedText()
    {
        return getText().toString().trim();
    }

    /**
     * Whitespace-only text counts as blank.
     */
    public boolean isBlank()
    {
        return getTrimmedText().isEmpty();
    }

    public CustomButton setImageColor(int hex)
    {
        // This reads the end slot (index 2), which must hold a BitmapDrawable. mutate keeps the
        // tint from reaching other users of the same drawable state.
        BitmapDrawable checkIcon = (BitmapDrawable) getCompoundDrawables()[2].mutate();
        // setCompoundDrawables uses each drawable's current bounds, so the bounds are set to the
        // intrinsic size first.
        checkIcon.setBounds(0, 0, checkIcon.getIntrinsicWidth(), checkIcon.getIntrinsicHeight());
        ColorPainter.paint(checkIcon, getContext(), hex);
        // Only the tinted drawable stays. Any drawables in the other three slots are cleared.
        setCompoundDrawables(null, null, checkIcon, null);
        return this;
    }

    public CustomButton setLeftDrawable(int leftDrawable)
    {
        // The resource must decode to a BitmapDrawable. It goes into the right-hand slot, and the
        // other three slots are cleared.
        BitmapDrawable checkIcon = (BitmapDrawable)getResources().getDrawable(leftDrawable);
        checkIcon.setBounds(0, 0, checkIcon.getIntrinsicWidth(), checkIcon.getIntrinsicHeight());
        setCompoundDrawables(null, null, checkIcon, null);
        return this;
    }

// endregion

// -------------------------------------------------------------------------------
// region Text
// -------------------------------------------------------------------------------

    public void setTextColor(MNColor color)
    {
        // The colour is resolved against this view on each call.
        this.setTextColor(color.get(this));
    }

    public void setTextColorRes(@ColorRes int color)
    {
        this.setTextColor(ViewKt.resolveColor(this, color));
    }

    public void setTextRes(@StringRes int resId)
    {
        this.setText(ContextKt.resolveString(getContext(), resId));
    }

    public void setTextTemplateRes(@StringRes int patternId, Object... args)
    {
        // The format arguments go, along with the pattern id, to resolveString, which builds the
        // displayed text.
        this.setText(ContextKt.resolveString(getContext(), patternId, args));
    }
// endregion
}
