/*
 * Extends the Spyglass MentionsEditText with flags that record paste and cut choices from the
 * context menu, a tap handler for mention spans, and conversions between stored text with anchor
 * tags and the displayed text. The paste and cut flags stay set until a caller clears them, so a
 * caller reads a flag and then resets it itself. The text helpers edit the current Editable in
 * place and clamp offsets to its length. Focus and the soft keyboard are handled through
 * InputMethodManager.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.data.models.MemberMention;
import com.syrino.android.models.utils.MentionUtil;
import com.syrino.android.models.utils.StringUtil;

import java.util.regex.Pattern;

/**
 * The app's text field: a mention-aware EditText that also tells pastes and cuts apart from typing,
 * reports taps on mentions, and offers small text helpers.
 */
public class CustomEditText extends MentionsEditText
{
    /**
     * Keeps an anchor's inner text as group 1; DOTALL lets that text span lines, and the lazy
     * match keeps two anchors on one line apart.
     */
    private static final Pattern ANCHOR = Pattern.compile("<a\\b[^>]*>(.*?)</a>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * Neither this flag nor cutDetected is reset in this class except by its clear method.
     */
    private boolean pasteDetected = false;
    /**
     * 0 means no limit, matching what setMaxLength installs.
     */
    private int maxLength = 0;
    private boolean cutDetected = false;

    @Nullable
    private MNConsumer<MentionSpan> onMentionClickAction;

    public CustomEditText(@NonNull Context context)
    {
        super(context);
    }

    public CustomEditText(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    // region Paste / Cut

    @Override
    public boolean onTextContextMenuItem(int id)
    {
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            pasteDetected = true;
        } else if (id == android.R.id.cut) {
            cutDetected = true;
        }
        return super.onTextContextMenuItem(id);
    }

    public boolean isPasteDetected()
    {
        return pasteDetected;
    }

    public boolean isCutDetected()
    {
        return cutDetected;
    }

    public void clearPasteDetected()
    {
        pasteDetected = false;
    }

    public void clearCutDetected()
    {
        cutDetected = false;
    }

    // endregion

    // region Mentions

    public void setOnMentionClickAction(@Nullable MNConsumer<MentionSpan> action)
    {
        this.onMentionClickAction = action;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled = super.onTouchEvent(event);
        // super runs first so the cursor moves as usual; the tap is then matched against the
        // character under the finger, and only the first mention span there is reported.
        if (event.getAction() == MotionEvent.ACTION_UP && onMentionClickAction != null) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            Editable text = getText();
            // getOffsetForPosition gives -1 before the text has a layout, and the offset check
            // skips that case.
            if (text != null && offset >= 0) {
                MentionSpan[] spans = text.getSpans(offset, offset, MentionSpan.class);
                if (spans.length > 0) {
                    MNCallback.safeInvoke(onMentionClickAction, spans[0]);
                }
            }
        }
        return handled;
    }

    /** Fills the field with a draft's content; mention anchors show as the mentioned names. */
    public void setMentionTextWithEmbeddedLinks(@Nullable String content)
    {
        // Example: "Hi <a href=...>Team</a>!" becomes "Hi Team!". Only the visible text remains,
        // and no mention span is built here; null content clears the field.
        setText(content == null ? "" : ANCHOR.matcher(content).replaceAll("$1"));
    }

    public void setMentionText(@Nullable String content)
    {
        setMentionTextWithEmbeddedLinks(content);
    }

    /** The text with each member mention written as a mention anchor. */
    public String getTextWithMentionAnchors()
    {
        Editable text = getText();
        if (text == null) return "";
        StringBuilder out = new StringBuilder(text.toString());
        MentionSpan[] spans = text.getSpans(0, text.length(), MentionSpan.class);
        // Replaced from the end so earlier offsets stay valid.
        java.util.Arrays.sort(spans, (a, b) -> text.getSpanStart(b) - text.getSpanStart(a));
        for (MentionSpan span : spans) {
            Mentionable mention = span.getMention();
            // Other mention types stay as their plain displayed text.
            if (!(mention instanceof MemberMention)) continue;
            MemberMention member = (MemberMention) mention;
            out.replace(text.getSpanStart(span), text.getSpanEnd(span),
                    MentionUtil.createMentionAnchor(Network.current().getId(), member.getMemberId(), member.getFullName()));
        }
        return out.toString();
    }

    /** Ends the text with a question mark, the cursor staying before it; false while there is no text. */
    public boolean appendQuestionMark()
    {
        Editable text = getText();
        if (text == null || text.length() == 0) return false;
        if (text.charAt(text.length() - 1) != '?')
        {
            int cursor = getSelectionStart();
            text.append('?');
            // Clamped to length - 1 so the cursor never lands after the new mark. Example: "Why"
            // with the cursor at 3 becomes "Why?" with the cursor still at 3, before the '?'; a
            // missing selection (-1) becomes 0.
            setSelection(Math.max(0, Math.min(cursor, text.length() - 1)));
        }
        return true;
    }

    // endregion

    // region Text helpers

    public void clear()
    {
        Editable text = getText();
        if (text != null) {
            text.clear();
        }
    }

    public String getTextString()
    {
        Editable text = getText();
        return text == null ? "" : text.toString();
    }

    public String getTrimmedText()
    {
        return getTextString().trim();
    }

    public boolean isBlank()
    {
        return getTrimmedText().isEmpty();
    }

    public boolean isNotBlank()
    {
        return !isBlank();
    }

    public int getMaxLength()
    {
        return maxLength;
    }

    /** Limits the text to maxLength characters; 0 or less removes the limit. */
    public void setMaxLength(int maxLength)
    {
        this.maxLength = maxLength;
        // setFilters replaces the whole filter array, so any other filter set on the field is
        // dropped.
        setFilters(maxLength > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)} : new InputFilter[0]);
    }

    /** Inserts a space at the cursor and leaves the cursor after it. */
    public void appendSpace()
    {
        Editable text = getText();
        if (text == null) return;
        // A missing selection (-1) inserts the space at the start.
        int position = Math.max(getSelectionStart(), 0);
        text.insert(position, " ");
        // Clamped because a length filter can reject the space, leaving the text shorter than
        // position + 1.
        setSelection(Math.min(position + 1, text.length()));
    }

    public void setCursorToEnd()
    {
        Editable text = getText();
        setSelection(text == null ? 0 : text.length());
    }

    /** Colors every #hashtag of the current text in the network's link color. */
    public void setHashtagsTextWithColorization()
    {
        Editable text = getText();
        if (text == null) return;
        int linkColor = Network.current().getTheme().getLinkColor().get(getContext());
        // Matched on a snapshot string; coloring adds only spans, so the match offsets stay valid
        // for the Editable.
        java.util.regex.Matcher matcher = StringUtil.getHashtagsMatcher(text.toString());
        while (matcher.find()) {
            setTextColorByRange(matcher.start(), matcher.end(), linkColor);
        }
    }

    /** Colors the characters from start to end, clamped to the text. */
    public void setTextColorByRange(int start, int end, @ColorInt int color)
    {
        Editable text = getText();
        if (text == null) return;
        // Example with text length 10: start -3 and end 20 give 0 to 10, while start 12 gives 10
        // to 10, an empty range that returns early.
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        if (from == to) return;
        // Every color span overlapping the range is removed whole, including any part of it
        // outside the range.
        for (ForegroundColorSpan span : text.getSpans(from, to, ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        // Exclusive at both ends, so text typed at either edge is not colored.
        text.setSpan(new ForegroundColorSpan(color), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setTextColor(@NonNull MNColor color)
    {
        setTextColor(color.get(getContext()));
    }

    public void setHintTextColor(@NonNull MNColor color)
    {
        setHintTextColor(color.get(getContext()));
    }

    /** Runs the consumer with the field's text after every change. */
    public void addAfterTextChangedWatcher(@NonNull MNConsumer<? super String> consumer)
    {
        // Each call adds another watcher, and none is removed here.
        addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s)
            {
                // The cast narrows the wildcard to fit safeInvoke's parameter; a null Editable is
                // passed as "".
                MNCallback.<String>safeInvoke((MNConsumer<String>) consumer, s == null ? "" : s.toString());
            }
        });
    }

    // endregion

    // region Focus

    public void showKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Takes the focus, puts the cursor at the end and optionally shows the keyboard. */
    public void forceFocus(boolean showKeyboard)
    {
        // Without touch-mode focusability, requestFocus fails while the device is in touch mode.
        setFocusableInTouchMode(true);
        requestFocus();
        setCursorToEnd();
        if (showKeyboard) {
            showKeyboard();
        }
    }

    /** Drops the focus and optionally hides the keyboard. */
    public void forceClearFocus(boolean hideKeyboard)
    {
        clearFocus();
        if (hideKeyboard) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    // endregion
}
