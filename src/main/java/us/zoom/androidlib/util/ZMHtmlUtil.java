/*
 * Parses HTML into styled text and swaps each link span for one that sends its clicks to a
 * supplied listener; without a listener, the default link handling runs. The four-argument
 * fromHtml does the work, and the activity overload calls it with underlining on.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import androidx.core.text.HtmlCompat;

/**
 * Html text as styled text whose links report their clicks to a listener.
 */
public class ZMHtmlUtil {
    public static CharSequence fromHtml(Context context, String html, OnURLSpanClickListener listener, boolean underline) {
        // A null html is parsed as the empty string, giving empty text instead of a failure.
        Spanned spanned = HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        // getSpans returns an array, so removing and adding spans inside the loop does not disturb
        // the iteration.
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // The linked text is read before the old span is removed; for an anchor whose visible
            // text is Join, the listener receives Join as the label.
            final String label = text.subSequence(start, end).toString();
            text.removeSpan(span);
            // The new span covers the same start and end as the old one, and
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the link.
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(widget, getURL(), label);
                    } else {
                        // With no listener, URLSpan's own click handling opens the URL with a view
                        // intent.
                        super.onClick(widget);
                    }
                }
                @Override
                public void updateDrawState(android.text.TextPaint ds) {
                    super.updateDrawState(ds);
                    // This runs after super, so it overrides the default underline that super
                    // applies.
                    ds.setUnderlineText(underline);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
    public static CharSequence fromHtml(us.zoom.androidlib.app.ZMActivity activity, String html, OnURLSpanClickListener listener) {
        return fromHtml(activity, html, listener, true);
    }
    public static class OnURLSpanClickListener {
        public void onClick(View view, String url, String label) {
        }
    }
}
