/*
 * Base for rich-text styles whose spans carry an int value, such as a colour. It rewrites spans
 * over a selection so that runs of equal value merge and runs of differing value are split around
 * the selection. applyNewStyle collects nearby spans, removes them and rebuilds head, selection
 * and tail spans. refreshStyleAt re-creates the span at a position and loads its value into the
 * style through setColor, so a later createSpan uses it.
 */
package us.zoom.videomeetings.richtext.styles;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ZmValueSpan;

public abstract class AbstractSpanStyle<E extends ZmValueSpan> extends RichTextStyle<E> {
    public abstract void setColor(int color);
    public abstract E createSpanForColor(int color);

    public AbstractSpanStyle(Context context) {
        super(context);
    }

    public void applyNewStyle(Editable editable, int start, int end, int currentStyle) {
        ZMLog.i("ZMRichText", "applyNewStyle start: " + start + " end: " + end + " currentStyle: " + currentStyle);
        // The range is widened by one character on each side, so spans that only touch the
        // selection are merged or split too.
        ZmValueSpan[] spans =
                editable.getSpans(start > 0 ?
                        start - 1 : start, end < editable.length() ?
                        end + 1 : end, this.spanClass);
        if (spans != null && spans.length > 0) {
            ZmValueSpan startSpan = null;
            ZmValueSpan endSpan = null;
            int startSpanStart = Integer.MAX_VALUE;
            int endSpanEnd = -1;
            int endSpanStart = -1;
            for (ZmValueSpan span : spans) {
                int spanStart = editable.getSpanStart(span);
                // startSpan is the span that begins first. endSpan is the last span met whose
                // start is not before any earlier endSpan start, and endSpanEnd is the furthest
                // end among those candidates.
                if (spanStart < startSpanStart) {
                    startSpanStart = spanStart;
                    startSpan = span;
                }
                if (spanStart >= endSpanStart) {
                    int spanEnd = editable.getSpanEnd(span);
                    if (spanEnd > endSpanEnd) {
                        endSpanEnd = spanEnd;
                    }
                    endSpanStart = spanStart;
                    endSpan = span;
                }
            }
            if (startSpan == null || endSpan == null) {
                ZMLog.i("ZMRichText", "[applyNewStyle] >>>>>>>>>>>>>>> ERROR!! startSpan or endSpan is null");
            } else {
                // This happens when the selection runs past every span found. Example: with a red
                // span [0,5) and red applied to [5,10), endSpanEnd rises from 5 to 10.
                if (end > endSpanEnd) {
                    ZMLog.i("ZMRichText", "This should never happen! TAKE CARE!");
                    endSpanEnd = end;
                }
                for (ZmValueSpan span : spans) {
                    editable.removeSpan(span);
                }
                int startSpanStyle = startSpan.getValue();
                int endSpanStyle = endSpan.getValue();
                // Inclusive at both ends, so text typed at either edge keeps the style.
                if (startSpanStyle == currentStyle && endSpanStyle == currentStyle) {
                    // Continuing that example, both edge spans are red, so one span [0,10)
                    // replaces them, with createSpan using the style's current value.
                    editable.setSpan(createSpan(), startSpanStart, endSpanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    if (startSpanStyle == currentStyle) {
                        // INCLUSIVE_EXCLUSIVE and EXCLUSIVE_INCLUSIVE keep the two pieces from both
                        // growing into the boundary between them.
                        editable.setSpan(createSpanForColor(startSpanStyle), startSpanStart, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        editable.setSpan(createSpanForColor(endSpanStyle), end, endSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else if (endSpanStyle == currentStyle) {
                        if (startSpanStart < start) {
                            editable.setSpan(createSpanForColor(startSpanStyle), startSpanStart, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        editable.setSpan(createSpanForColor(endSpanStyle), start, endSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        // Only restore a head when the old span began before the selection.
                        if (startSpanStart < start) {
                            editable.setSpan(createSpanForColor(startSpanStyle), startSpanStart, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        // Likewise, a tail is kept only when the old span reached beyond the
                        // selection.
                        if (endSpanEnd > end) {
                            editable.setSpan(createSpanForColor(endSpanStyle), end, endSpanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        editable.setSpan(createSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
        } else {
            // No span is nearby, so the selection simply gets a new span with the current value.
            editable.setSpan(createSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    @Override
    public void refreshStyleAt(Editable editable, int index) {
        // Only the first span covering index is handled; removing and re-adding it with the same
        // bounds resets its flags to inclusive at both ends.
        ZmValueSpan[] spans = editable.getSpans(index, index, this.spanClass);
        if (spans != null && spans.length > 0) {
            ZmValueSpan span = spans[0];
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            editable.removeSpan(span);
            int style = span.getValue();
            setColor(style);
            editable.setSpan(createSpanForColor(style), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

    }
}
