/*
 * Accumulates spanned text in a SpannableStringBuilder capped at maxSize characters. After each
 * append it cuts the oldest text from the front, so the newest output stays. printToTextView shows
 * the current contents.
 */
package com.syrino.android.models.utils;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

public class SpannedBuffer {

    public final SpannableStringBuilder   buffer;
    public  static final int MAX_BUFFER_SIZE = 500 * 1024;
    public        int                  maxSize     = MAX_BUFFER_SIZE;

    public SpannedBuffer() {
        buffer = new SpannableStringBuilder();
    }

    public final void trimToMaxSize() {
        if (buffer.length() > maxSize) {
            // Removes just enough leading characters, e.g. with length 520 and limit 500 it drops
            // the first 20.
            buffer.replace(0, buffer.length() - maxSize, "");
        }
    }

    public SpannedBuffer append(Object chunk) {
        // A null chunk appends nothing but still triggers the trim.
        return append(chunk == null ? "" : chunk.toString());
    }

    public SpannedBuffer append(CharSequence chunk) {
        buffer.append(chunk);
        trimToMaxSize();
        return this;
    }

    public int length() {
        return buffer.length();
    }

    public boolean setSize(int size) {
        // Reports whether the new limit is below the current length, that is, whether this call
        // trimmed text.
        boolean sizeDecreased = size < buffer.length();

        maxSize = size;
        trimToMaxSize();

        return sizeDecreased;
    }

    public SpannedBuffer clear() {
        buffer.clear();

        return this;
    }

    public SpannedBuffer delete(int start, int end) {
        buffer.delete(start, end);

        return this;
    }

    public SpannedBuffer printToTextView(TextView tv) {
        if (tv != null) {
            tv.setText(buffer);
        }

        return this;
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
