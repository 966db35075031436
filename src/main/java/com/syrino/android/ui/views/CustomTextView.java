/*
 * Extends the Material text view with font and gravity attributes, debounced clicks,
 * resource-based setters and HTML rendering with clickable links. setTextAsHtml parses HTML, saves
 * anchors that Linkify would drop and puts them back, and turns the URL spans into
 * InteractiveLinkSpan instances. Those inner spans read the view's theme, linksUseTheme,
 * linkClickListener and clickListener fields each time they are drawn or tapped. Setters called
 * after the text is set therefore still change link colour and click handling. A handled link tap
 * also stamps the view's debounced click listener, so the view's own click and its links share one
 * debounce timer.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.core.text.util.LinkifyCompat;

import com.google.android.material.textview.MaterialTextView;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.SingleClickListener;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.app.utils.FontLoader;
import com.syrino.android.data.constants.FontWeights;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.data.models.ActionWithTitle;
import com.syrino.android.extensions.ContextKt;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.media.data.LinkInfo;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.models.utils.UrlUtil;
import com.syrino.android.presenters.utils.OsUtil;
import com.syrino.android.ui.utils.ViewHelper;

import app.actions2.Networks;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class CustomTextView extends MaterialTextView
{
    /**
     * Picks the link colour in InteractiveLinkSpan.updateDrawState: the theme's link colour when
     * true, the view's current text colour when false.
     */
    public boolean linksUseTheme   = true;
    /**
     * Taken from the current network when the view is built; setThemeForLinks replaces it for link
     * colouring.
     */
    public ThemeData theme         = Networks.current().getTheme();
    /**
     * Holds whatever was last passed to super.setOnClickListener, the SingleClickListener wrapper
     * when debounced, so link taps can reach its timer.
     */
    public View.OnClickListener clickListener;

    public CustomTextView(Context context)
    {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Skipped in the layout editor preview; otherwise the custom attributes from XML are
        // applied.
        if (!isInEditMode()) applyTextAttributes(context.obtainStyledAttributes(attrs, R.styleable.CustomTextView));
    }

    /**
     * Reads index 1 as a font name and index 0 as a gravity from the CustomTextView styleable,
     * then recycles the array, so callers must not use it afterwards. A gravity of 0 counts as
     * unset and keeps the current gravity, and a missing font name keeps the typeface.
     */
    public final void applyTextAttributes(TypedArray a)
    {
        final String fontName = a.getString(1);
        if (fontName != null) setFont(fontName.toString());

        final int gravity = a.getInt(0, 0);
        if (gravity != 0) setGravity(gravity);

        a.recycle();
    }

    // Shows the action's title and runs the action on click
    public void setActionWithTitle(@NonNull ActionWithTitle action)
    {
        setText(action.getTitle());
        setOnClickListener(action::onAction);
    }

    public void setFont(@NotNull String fontWeight)
    {
        // Names rejected by FontWeights are ignored silently, while a valid name with no loaded
        // typeface is logged and also leaves the current typeface unchanged.
        if (!FontWeights.Companion.isValidFont(fontWeight)) return;

        Typeface typeface = FontLoader.getFontByName(fontWeight);
        if (typeface == null)
        {
            Timber.i("Requested typeface '%s' not found", fontWeight);
            return;
        }

        setTypeface(typeface);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener)
    {
        // Wrap the listener so clicks are debounced; the stored wrapper lets link clicks reset its timer
        if (listener != null)
        {
            listener = new SingleClickListener(listener);
        }

        // A null listener reaches super unwrapped, clearing both the view's listener and
        // clickListener.
        super.setOnClickListener(listener);
        this.clickListener = listener;
    }

    // Sets the listener without click debouncing
    public void setOnClickListenerNoDebounce(@Nullable OnClickListener listener)
    {
        // clickListener is a plain listener here, so link taps in InteractiveLinkSpan.onClick skip
        // the debounce stamp.
        super.setOnClickListener(listener);
        this.clickListener = listener;
    }

    public void setText(MNString text)
    {
        // A null MNString clears the text instead of being resolved; otherwise the string is
        // resolved against this view's context.
        if(text == null)
        {
            setText((CharSequence) null);
        }
        else
        {
            setText(text.get(getContext()));
        }
    }

    /**
     * Null or whitespace-only text counts as blank for StringUtils, so e.g. "  " is set but the
     * view is hidden.
     */
    public void setTextAndHideIfEmpty(String text)
    {
        setText(text);
        ViewHelper.toggleViews(StringUtils.isNotBlank(text), this);
    }
    
    @Override
    public void setTextAppearance(@StyleRes int resId)
    {
        // setTextAppearance(int) only exists from Marshmallow on, so older systems use the context
        // overload.
        if (OsUtil.isMarshmallowOrAbove())
        {
            super.setTextAppearance(resId);
        }
        else
        {
            super.setTextAppearance(getContext(), resId);
        }

        // The base call knows nothing of the custom font and gravity attributes, so the same style
        // is read again against the CustomTextView styleable.
        applyTextAttributes(getContext().obtainStyledAttributes(resId, R.styleable.CustomTextView));
    }

    public void setTextAsHtml(MNString text)
    {
        setTextAsHtml(text, true);
    }

    public void setTextAsHtml(MNString text, boolean makeClickablePlainLinks)
    {
        setTextAsHtml(text.get(getContext()), makeClickablePlainLinks);
    }

    public void setTextAsHtml(String text)
    {
        setTextAsHtml(text, true);
    }

    /**
     * makeClickablePlainLinks decides both whether spans react to taps and whether
     * LinkMovementMethod is installed; link colour and underline are applied either way.
     */
    public void setTextAsHtml(String text, boolean makeClickablePlainLinks)
    {
        // Markup is cleaned by HtmlUtil before parsing, and the result is copied into a
        // SpannableString so spans can be removed and added.
        Spannable spannable = new SpannableString(Html.fromHtml(HtmlUtil.stripInvalidHtml(text)));
        URLSpan[] anchorSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        List<SpanRange> urlSpanRanges = new ArrayList<>();

        // Linkify removes existing URL spans before adding its own, so HTML anchors whose visible
        // text is not itself a web address, e.g. a link reading "Terms", are recorded with their
        // positions to be restored later. Anchors whose text starts with a listed scheme are
        // skipped because Linkify links that text again.
        for (URLSpan anchor : anchorSpans)
        {
            int start = spannable.getSpanStart(anchor);
            int end = spannable.getSpanEnd(anchor);
            String linkText = spannable.subSequence(start, end).toString();
            if (StringKt.startsWithAny(linkText, LINKIFY_WEB_URL_START)) continue;

            urlSpanRanges.add(new SpanRange(anchor, start, end));
        }

        // Only web addresses are detected here; phone numbers and email addresses stay plain text.
        LinkifyCompat.addLinks(spannable, Linkify.WEB_URLS);

        // Re-read the spans, since Linkify may have added new ones
        anchorSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        // Every URL span now present is replaced by an InteractiveLinkSpan over the same range, so
        // taps and drawing go through this view.
        for (URLSpan anchor : anchorSpans)
        {
            int start = spannable.getSpanStart(anchor);
            int end = spannable.getSpanEnd(anchor);
            // The text is captured before the range is trimmed, so a link shown as "example.com?"
            // still reports "example.com?" as its text.
            String linkText = spannable.subSequence(start, end).toString();

            // Leave a trailing '?' out of the link span
            if (anchor.getURL().endsWith("?"))
            {
                end--;
            }

            String anchorUrl = anchor.getURL();
            // Removed first so only the InteractiveLinkSpan remains on this range.
            spannable.removeSpan(anchor);

            spannable.setSpan(new InteractiveLinkSpan(this, anchor.getURL(), makeClickablePlainLinks, linkText), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Puts back the anchors saved before Linkify, at their first-pass positions; Linkify only
        // adds spans and leaves the characters alone, so those offsets still match.
        for (SpanRange spanRange : urlSpanRanges)
        {
            int start = spanRange.start;
            int end = spanRange.end;
            String linkText = spannable.subSequence(start, end).toString();

            String anchorUrl = spanRange.span.getURL();
            spannable.setSpan(new InteractiveLinkSpan(this, spanRange.span.getURL(), makeClickablePlainLinks, linkText), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // anchorSpans holds the second-pass spans, so any link at all, together with
        // makeClickablePlainLinks, installs LinkMovementMethod; without it the spans get no taps.
        if ((anchorSpans.length > 0 || !urlSpanRanges.isEmpty()) && makeClickablePlainLinks)
        {
            setMovementMethod(LinkMovementMethod.getInstance());
        }

        setText(spannable);
    }
    
    public void toggleStrikethrough(boolean show)
    {
        if (show)
        {
            // Only the strike-through bit is flipped, so other paint flags stay as they were.
            setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else
        {
            setPaintFlags(getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        }
    }
    
    public void toggleTextShadow(boolean show)
    {
        if (show)
        {
            // Radius 2 with a 1px offset right and down in the black_alpha50 colour; the radius of
            // 0 in the else branch removes the shadow.
            setShadowLayer(2, 1, 1, ViewKt.resolveColor(this, R.color.black_alpha50));
        }
        else
        {
            setShadowLayer(0, 0, 0, ViewKt.resolveColor(this, R.color.transparent));
        }
    }
    
    public void useThemeForLinks(boolean useTheme)
    {
        this.linksUseTheme = useTheme;
    }
    
    public void setThemeForLinks(ThemeData theme)
    {
        this.theme = theme;
    }

    public void useThemeForLinks(ThemeData theme)
    {
        // Sets the theme and turns on theme colouring in one call.
        setThemeForLinks(theme);
        useThemeForLinks(true);
    }

    public boolean hasText()
    {
        // True for any text, whitespace included, since length counts every character.
        return length() > 0;
    }

    /**
     * When set, it receives link taps in place of UrlUtil.handleUrl; when null the URL goes
     * straight to UrlUtil.
     */
    public MNBiConsumer<? super CustomTextView, ? super LinkInfo> linkClickListener;

    public void setOnLinkClickedListener(MNBiConsumer<? super CustomTextView, ? super LinkInfo> onLinkClicked)
    {
        this.linkClickListener = onLinkClicked;
    }

    public void setTextColor(MNColor color)
    {
        setTextColor(color.get(this));
    }

    public void setTextColorRes(@ColorRes int colorRes)
    {
        setTextColor(ViewKt.resolveColor(this, colorRes));
    }

    public void setTextRes(@StringRes int stringRes)
    {
        setText(ContextKt.resolveString(getContext(), stringRes));
    }

    public void setTextSizeRes(@DimenRes int sizeRes)
    {
        // Dimension resources resolve to pixels, so the size is applied as COMPLEX_UNIT_PX to
        // avoid scaling it again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewKt.resolveDimen(this, sizeRes));
    }

    public void setTextTemplateRes(@StringRes int stringRes, Object... arguments)
    {
        setText(ContextKt.resolveString(getContext(), stringRes, arguments));
    }

    /**
     * Non-static, so it reads the enclosing view's link fields at tap and draw time instead of
     * copying them; owner is the same view and is used to resolve the link colour.
     */
    public final class InteractiveLinkSpan extends URLSpan
    {
        public final CustomTextView owner;
        public final boolean useTheme;
        public final String linkText;

        /**
         * useTheme receives makeClickablePlainLinks from setTextAsHtml and controls tapping only,
         * not colouring.
         */
        public InteractiveLinkSpan(CustomTextView owner, String url, boolean useTheme, String linkText)
        {
            super(url);
            this.owner = owner;
            this.useTheme = useTheme;
            this.linkText = linkText;
        }

        @Override
        public final void onClick(View widget)
        {
            // When useTheme is false the tap does nothing and the debounce timer is left alone.
            if (useTheme)
            {
                if (linkClickListener != null)
                {
                    // The listener gets the URL and the visible text captured when the span was
                    // built.
                    linkClickListener.accept(CustomTextView.this, new LinkInfo(getURL(), linkText));
                }
                else
                {
                    UrlUtil.handleUrl(getURL());
                }

                // Mark the view's debounced click listener as just fired
                if (clickListener instanceof SingleClickListener)
                {
                    ((SingleClickListener) clickListener).setLastResponseTime(TimeKeeper.getInstance().getServerTimeMillis());
                }
            }
        }

        @Override
        public final void updateDrawState(@NonNull TextPaint drawState)
        {
            // super applies the default link colour and underline; the colour is then replaced.
            super.updateDrawState(drawState);

            if (linksUseTheme)
            {
                // Resolved on every draw, so a later theme change shows on the next redraw.
                drawState.setColor(theme.getLinkColor().get(owner));
            }
            else
            {
                drawState.setColor(CustomTextView.this.getCurrentTextColor());
            }

            drawState.setUnderlineText(true);
        }
    }

    /**
     * Captures an anchor and its bounds before Linkify runs, so the range can be linked again
     * after the span itself is removed from the text.
     */
    public final static class SpanRange
    {
        public final URLSpan span;
        public final int start;
        public final int end;

        public SpanRange(URLSpan span, int start, int end)
        {
            this.span = span;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Visible link texts starting with any of these are left for Linkify to link instead of being
     * restored from the HTML anchor.
     */
    public static final String[] LINKIFY_WEB_URL_START = new String[] {
        "http://",
        "https://",
        "rtsp://",
    };
}
