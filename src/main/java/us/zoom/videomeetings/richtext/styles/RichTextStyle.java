package us.zoom.videomeetings.richtext.styles;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A rich-text style bound to a toolbar button and an edit text; its spans are of type E.
 */
public abstract class RichTextStyle<E> {
    @Nullable
    protected final Context context;
    protected boolean enabled;
    @Nullable
    public ImageView imageView;
    @Nullable
    public EditText editText;
    /** The span class of this style, read from the subclass's type argument. */
    @NonNull
    protected final Class<E> spanClass;

    public RichTextStyle(@Nullable Context context) {
        this.context = context;
        this.spanClass = findSpanClass();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private Class<E> findSpanClass() {
        Class<?> type = getClass();
        while (type != null) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<E>) arg;
                }
            }
            type = type.getSuperclass();
        }
        return (Class<E>) Object.class;
    }

    public abstract E createSpan();

    public abstract void bindImageView(@NonNull ImageView imageView);

    public boolean isEnabled() {
        return enabled;
    }

    /** With the style on the range gets a new span; with it off the style's spans over the range go. */
    public void applyStyle(@NonNull Editable editable, int start, int end) {
        if (start < 0 || end < start) {
            return;
        }
        if (enabled) {
            editable.setSpan(createSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return;
        }
        for (E span : editable.getSpans(start, end, spanClass)) {
            editable.removeSpan(span);
        }
    }

    /** Turns the style on when the text at index carries its span, e.g. as the cursor moves. */
    public void refreshStyleAt(@NonNull Editable editable, int index) {
        enabled = editable.getSpans(index, index, spanClass).length > 0;
    }

    @Nullable
    public EditText getEditText() {
        return editText;
    }

    @Nullable
    public ImageView getImageView() {
        return imageView;
    }
}
