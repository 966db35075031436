package us.zoom.androidlib.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Text builder that styles appended parts, or every occurrence of a part already in the text.
 */
public class ZMSpanny extends SpannableStringBuilder {

    public ZMSpanny() {
        super();
    }

    public ZMSpanny(@Nullable CharSequence text) {
        super(text == null ? "" : text);
    }

    /** Appends text with the given spans over it. */
    public ZMSpanny append(@Nullable CharSequence text, @NonNull Object... spans) {
        if (text == null) {
            return this;
        }
        int start = length();
        super.append(text);
        for (Object span : spans) {
            if (span != null) {
                setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    /** Sets the spans over every occurrence of subText. Each span object can cover one range only, so the last occurrence keeps them. */
    public ZMSpanny setSpans(@Nullable String subText, @NonNull Object... spans) {
        if (subText == null || subText.isEmpty()) {
            return this;
        }
        String text = toString();
        int index = text.indexOf(subText);
        while (index >= 0) {
            for (Object span : spans) {
                if (span != null) {
                    setSpan(span, index, index + subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            index = text.indexOf(subText, index + subText.length());
        }
        return this;
    }
}
