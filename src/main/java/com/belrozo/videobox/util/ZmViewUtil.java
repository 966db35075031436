package com.belrozo.videobox.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.RevokeAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.im.ChatColorUtils;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmLanguageUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.AppEventReporter;
import us.zoom.proguard.LinkClickListener;
import us.zoom.videomeetings.R;

/**
 * Holds no instance state. Every member is static, apart from the nested TextRange and PhoneMatch
 * holders and the SafeURLSpan subclass.
 */
public class ZmViewUtil {

    /**
     * Used only in the log call for a message whose sender cannot be resolved.
     */
    private static final String TAG = "ZmViewUtil";

    @Nullable
    public static View createLinkView(@Nullable final ZMActivity activity, @Nullable CharSequence message, @Nullable final String linkTxt, @Nullable final String url, boolean needTransform) {
        // A null activity returns null before anything is inflated, so callers must handle a
        // missing view.
        if (activity == null) {
            return null;
        }
        // The ContextThemeWrapper makes the inflated layout take the ZMDialog_Material style
        // rather than the activity's own theme.
        View view = View.inflate(new ContextThemeWrapper(activity, R.style.ZMDialog_Material), R.layout.zm_link_layout, null);
        TextView txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        TextView btnPolicy = (TextView) view.findViewById(R.id.btnPolicy);

        // An empty or null message leaves whatever text the layout already defines in txtMessage.
        if (!ZmStringUtils.isEmptyOrNull(message)) {
            txtMessage.setText(message);
        }

        // needTransform only installs LinkMovementMethod. It adds no spans, so only spans already
        // present in message become tappable.
        if (needTransform) {
            txtMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The link button is shown only when there is link text. Otherwise it is set to GONE, so
        // it takes no space in the layout.
        if (!ZmStringUtils.isEmptyOrNull(linkTxt)) {
            btnPolicy.setVisibility(View.VISIBLE);
            // setFlags replaces the whole flag set with underline only, which clears
            // anti-aliasing. The next line turns it back on, and dropping that line would render
            // the link text jagged.
            btnPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            btnPolicy.getPaint().setAntiAlias(true);//抗锯齿
            btnPolicy.setText(linkTxt);
            // The content description wraps linkTxt in the accessibility link string, so screen
            // readers announce the button as a link.
            btnPolicy.setContentDescription(activity.getString(R.string.zm_accessibility_link_99842, linkTxt));
            // Without a url no click listener is set, so the underlined text is shown but tapping
            // it does nothing.
            if (!ZmStringUtils.isEmptyOrNull(url)) {
                btnPolicy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the captured url, with linkTxt passed as the title.
                        AppEventReporter.openLink(activity, url, linkTxt);
                    }
                });
            }
        } else {
            btnPolicy.setVisibility(View.GONE);
        }
        return view;
    }

    public static void linkifyPhoneNumbers(
            @Nullable TextView v, @Nullable LinkClickListener listener) {
        // A null view is ignored. A view with no matches and no URL spans is left unchanged.
        if (v == null) {
            return;
        }
        CharSequence text = v.getText();
        // These ranges come from the broader pattern in findPhoneMatches, which already skips
        // anything inside a URL span.
        List<PhoneMatch> ranges = findPhoneMatches(v);
        // Each alternative needs no digit on either side, so a 12-digit run never matches the 9 to
        // 11 digit form. The other forms are 3-3-(3 to 5) and 3-4-(3 to 4) digit groups, separated
        // by hyphens or by single spaces. Example: "138-1234-5678" matches the 3-4-4 form. The
        // pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("(?<!\\d)(?:([0-9]{9,11}))(?!\\d)|(?<!\\d)(?:([0-9]{3})-([0-9]{3})-([0-9]{3,5}))(?"
                + "!\\d)|(?<!\\d)(?:([0-9]{3}) ([0-9]{3}) ([0-9]{3,5}))(?!\\d)|(?<!\\d)(?:([0-9]{3})-([0-9]{4})-([0-9]{3,4}"
                + "))(?!\\d)|(?<!\\d)(?:([0-9]{3}) ([0-9]{4}) ([0-9]{3,4}))(?!\\d)");

        Matcher matcher;

        matcher = pattern.matcher(text);
        ArrayList<PhoneMatch> ranges2 = new ArrayList<>();
        while (matcher.find()) {
            // Only a match that lies wholly inside a range from findPhoneMatches is skipped.
            // Partial overlaps are kept as separate ranges.
            boolean containInOld = false;
            for (PhoneMatch phoneMatch : ranges) {
                if (matcher.start() >= phoneMatch.start && matcher.end() <= phoneMatch.end) {
                    containInOld = true;
                    break;
                }
            }
            if (containInOld) {
                continue;
            }
            PhoneMatch range2 = new PhoneMatch();
            range2.end = matcher.end();
            range2.start = matcher.start();
            range2.raw = matcher.group();
            // Only hyphens and spaces are stripped. Example: "138 1234 5678" becomes
            // "13812345678".
            range2.normalized = range2.raw.replace("-", "").replace(" ", "");

            ranges2.add(range2);
        }
        // The findPhoneMatches ranges are appended after the new ones. Order does not matter,
        // because each range gets its own span below.
        ranges2.addAll(ranges);

        if (ranges2.size() > 0) {
            // Spans can only be attached to Spannable text, so plain text is wrapped and set back
            // on the view before any span work.
            if (!(text instanceof Spannable)) {
                text = new SpannableString(text);
                v.setText(text);
            }
        }
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable span = (Spannable)text;

        // getUrls returns the URLSpans already in the view's text. Only these are rebound to the
        // listener below.
        URLSpan[] spans = v.getUrls();
        if ((spans == null || spans.length < 1) && ranges2.size() == 0) {
            return;
        }
        if ((spans != null) && spans.length > 0) {
            for (int i = 0; i < spans.length; i++) {
                URLSpan urlSpan = spans[i];
                String url = urlSpan.getURL();
                if(url.startsWith("http://https://") || url.startsWith("http://http://")) {
                    url = url.substring(7);
                }
                else if (url.startsWith("tel:")) {
                    url = url.substring(4);
                }
                // The anonymous span's onClick needs an effectively final copy of the rewritten
                // url.
                final String verifyURL = url;
                // The checks run meeting, then web, then join, and the first match wins. A URL
                // that matches none keeps its original span, and phone ranges inside it are not
                // removed.
                if (ChatColorUtils.isMeetingLink(url)) {
                    URLSpan span2 = new URLSpan(url) {
                        @Override
                        public void onClick(View widget) {
                            if (listener != null) {
                                listener.onMeetingLink(verifyURL);
                            }
                        }
                    };
                    int beginSpan = span.getSpanStart(urlSpan);
                    int endSpan = span.getSpanEnd(urlSpan);
                    int spanFlag = span.getSpanFlags(urlSpan);
                    // A span that is no longer attached reports -1 as its start. It is then not
                    // replaced, and removeRangesWithin also ignores it.
                    if (beginSpan >= 0 && endSpan > beginSpan) {
                        span.removeSpan(urlSpan);
                        // The new span reuses the old range and flags, so only the click behavior
                        // changes.
                        span.setSpan(span2, beginSpan, endSpan, spanFlag);
                    }
                    // Drops phone ranges that fall wholly inside this link, so digits in a URL do
                    // not get a second, overlapping span.
                    removeRangesWithin(ranges2, beginSpan, endSpan);
                }
                else if (ChatColorUtils.isWebLink(url)) {
                    URLSpan span2 = new URLSpan(url) {
                        @Override
                        public void onClick(View widget) {
                            if (listener != null) {
                                listener.onWebLink(verifyURL);
                            }
                        }
                    };
                    int beginSpan = span.getSpanStart(urlSpan);
                    int endSpan = span.getSpanEnd(urlSpan);
                    int spanFlag = span.getSpanFlags(urlSpan);
                    if (beginSpan >= 0 && endSpan > beginSpan) {
                        span.removeSpan(urlSpan);
                        span.setSpan(span2, beginSpan, endSpan, spanFlag);
                    }
                    removeRangesWithin(ranges2, beginSpan, endSpan);
                }
                else if (ChatColorUtils.isJoinLink(url)) {
                    URLSpan span2 = new URLSpan(url) {
                        @Override
                        public void onClick(View widget) {
                            if (listener != null) {
                                listener.onJoinLink(verifyURL);
                            }
                        }
                    };
                    int beginSpan = span.getSpanStart(urlSpan);
                    int endSpan = span.getSpanEnd(urlSpan);
                    int spanFlag = span.getSpanFlags(urlSpan);
                    if (beginSpan >= 0 && endSpan > beginSpan) {
                        span.removeSpan(urlSpan);
                        span.setSpan(span2, beginSpan, endSpan, spanFlag);
                    }
                    removeRangesWithin(ranges2, beginSpan, endSpan);
                }
            }
        }
        // Every remaining phone range gets a span whose URL is the normalized number. Its click
        // goes to listener.onWebLink, as the web links do.
        for (PhoneMatch match : ranges2) {
            final String verifyURL = match.normalized;
            URLSpan span2 = new URLSpan(verifyURL) {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onWebLink(verifyURL);
                    }
                }
            };
            int beginSpan = match.start;
            int endSpan = match.end;
            if (beginSpan >= 0 && endSpan > beginSpan) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the number out of
                // the span.
                span.setSpan(span2, beginSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
    @Nullable
    public static View createRealNameView(@Nullable final ZMActivity activity, int resId, @Nullable String url, final String title) {
        // Returns null for a null activity, the same as createLinkView.
        if (activity == null) {
            return null;
        }
        View view = View.inflate(new ContextThemeWrapper(activity, R.style.ZMDialog_Material), R.layout.zm_real_name_layout, null);
        // url is passed as the format argument of the resId string, so the resource decides where
        // the link appears in the HTML.
        String msg = activity.getString(resId, url);
        TextView txtContent = (TextView) view.findViewById(R.id.txtMsgContent);
        // Without LinkMovementMethod, the URL spans produced by fromHtml would not receive taps.
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());

        txtContent.setText(ZMHtmlUtil.fromHtml(activity, msg, new ZMHtmlUtil.OnURLSpanClickListener() {
            @Override
            public void onClick(View view, String url, String txt) {
                // Each span click opens the span's own url, with the caller's title rather than
                // the link text.
                AppEventReporter.openLink(activity, url, title);
            }
        }));
        // The description is built from the rendered text, not from the raw HTML.
        txtContent.setContentDescription(activity.getString(R.string.zm_accessibility_link_99842, txtContent.getText()));

        // When spoken feedback is on, a click anywhere on the TextView opens url. Otherwise any
        // earlier whole-view listener is cleared, so only the spans react.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            txtContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEventReporter.openLink(activity, url, title);
                }
            });
        } else {
            txtContent.setOnClickListener(null);
        }
        return view;
    }

    @Nullable
    public static View createPrivacyPolicyView(@Nullable final ZMActivity activity, int resId) {
        if (activity == null) {
            return null;
        }
        // The URL type is 20 when the app language is Chinese and 21 otherwise. Then the URL and
        // the privacy policy title go to createRealNameView.
        String url = ZmStringUtils.safeString(PTApp.getInstance().getURLByType(ZmLanguageUtils.isChineseLanguage() ? 20 : 21));
        String title = activity.getString(R.string.zm_title_privacy_policy);
        return createRealNameView(activity, resId, url, title);
    }

    public static void setPrivacyPolicyText(final ZMActivity activity, TextView textView, int resId) {
        // Uses the same language-based URL choice as createPrivacyPolicyView, but fills a TextView
        // the caller already owns instead of inflating a layout.
        String url = ZmStringUtils.safeString(PTApp.getInstance().getURLByType(ZmLanguageUtils.isChineseLanguage() ? 20 : 21));
        String title = activity.getString(R.string.zm_title_privacy_policy);
        setHtmlLinkText(activity, textView, resId, title, url);
    }

    public static void setHtmlLinkText(final ZMActivity activity, TextView textView, int resId, String linkTitle, final String url) {
        // A resId of 0 is never a valid Android resource, so it is treated like missing input and
        // nothing is changed.
        if (activity == null || textView == null || resId == 0) {
            return;
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String msg = activity.getString(resId, url);
        textView.setText(ZMHtmlUtil.fromHtml(activity, msg, new ZMHtmlUtil.OnURLSpanClickListener() {
            @Override
            public void onClick(View view, String url, String txt) {
                // Span clicks pass the link's own text as the title. The whole-view accessibility
                // click below uses linkTitle instead.
                AppEventReporter.openLink(activity, url, txt);
            }
        }));
        textView.setContentDescription(activity.getString(R.string.zm_accessibility_link_99842, textView.getText()));

        // With a screen reader active, the whole view opens url with linkTitle. Otherwise the
        // whole-view listener is removed.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEventReporter.openLink(activity, url, linkTitle);
                }
            });
            textView.setContentDescription(activity.getString(R.string.zm_accessibility_link_99842, textView.getText()));
        } else {
            textView.setOnClickListener(null);
        }
    }

    private static void removeRangesWithin(
            @Nullable List<PhoneMatch> ranges2, int beginSpan, int endSpan) {
        // Edits the caller's list in place. Nothing is returned.
        if (ZmCollectionsUtils.isListEmpty(ranges2)) {
            return;
        }
        // A detached span (start -1) or an empty range leaves the list untouched.
        if (beginSpan < 0 || beginSpan >= endSpan) {
            return;
        }
        for (int idx = 0; idx < ranges2.size(); idx++) {
            PhoneMatch phoneMatch = ranges2.get(idx);
            // Only fully contained ranges are removed. Example: with a span of 0 to 6, the ranges
            // [2,5) and [3,4) are removed and [10,12) stays.
            if (phoneMatch.start >= beginSpan && phoneMatch.end <= endSpan) {
                ranges2.remove(idx);
                // Stepping idx back after remove() makes the element that shifted into idx be
                // checked next, instead of being skipped.
                idx--;
            }
        }
    }

    /**
     * Keeps only a URL span that covers the whole text (re-bound to the listener when it is a
     * meeting link); otherwise removes all URL spans and foreground color spans.
     */
    public static void linkifyUrls(
            @Nullable TextView v, @Nullable LinkClickListener listener) {
        if (v == null) {
            return;
        }
        CharSequence text = v.getText();
        // Empty or null text returns before any wrapping, so the view keeps its text object.
        if (ZmStringUtils.isEmptyOrNull(text)) {
             return;
        }
        // When the view text is not Spannable, a SpannableString wrapper is made here and set
        // back into the view, so the spans below are changed on the text the view shows.
        if (!(text instanceof Spannable)) {
            text = new SpannableString(text);
            v.setText(text, TextView.BufferType.SPANNABLE);
            text = v.getText();
        }
        Spannable span = (Spannable)text;

        URLSpan[] spans = v.getUrls();
        // With no URL spans the method returns here, so foreground color spans are also left in
        // place.
        if (spans == null || spans.length < 1) {
            return;
        }
        if ((spans != null) && spans.length > 0) {
            for (int i = 0; i < spans.length; i++) {
                URLSpan urlSpan = spans[i];
                String url = urlSpan.getURL();
                // The same doubled-scheme cleanup as in linkifyPhoneNumbers. Here there is no tel:
                // handling.
                if(url.startsWith("http://https://") || url.startsWith("http://http://")) {
                    url = url.substring(7);
                }
                final String verifyURL = url;
                if (TextUtils.equals(text.toString().trim(), url.trim())) {
                    if (ChatColorUtils.isMeetingLink(url)) {
                        URLSpan span2 = new URLSpan(url) {
                            @Override
                            public void onClick(View widget) {
                                if (listener != null) {
                                    listener.onMeetingLink(verifyURL);
                                }
                            }
                        };
                        int beginSpan = span.getSpanStart(urlSpan);
                        int endSpan = span.getSpanEnd(urlSpan);
                        int spanFlag = span.getSpanFlags(urlSpan);
                        // As elsewhere, a span that reports -1 or an empty range is not replaced.
                        if (beginSpan >= 0 && endSpan > beginSpan) {
                            span.removeSpan(urlSpan);
                            span.setSpan(span2, beginSpan, endSpan, spanFlag);
                        }

                    }
                    // Returns as soon as a whole-text link is found. Spans later in the array and
                    // all color spans are then left as they are, and a non-meeting whole-text link
                    // keeps its original span.
                    return;
                } else {
                    // A link that covers only part of the text is removed, and the loop continues
                    // with the next span.
                    span.removeSpan(urlSpan);
                }
            }
            // remove the foreground color spans
            ForegroundColorSpan[] colorSpans = span.getSpans(0, span.length(), ForegroundColorSpan.class);
            // This is reached only when no span covered the whole text.
            if (colorSpans != null) {
                for(ForegroundColorSpan color:colorSpans){
                    span.removeSpan(color);
                }
            }
        }
    }
    @NonNull
    public final static List<String> HTTP_PREFIXES = Arrays.asList(
            "http://",
            "https://"
    );


    /**
     * @param url the raw url.
     * @return the url with a lower case http:// or https:// prefix, or "" if the url is empty
    */

    public static String normalizeUrlPrefix(@Nullable String url) {
        // Null or empty input gives "". Any other input is returned with only its prefix changed.
        if (ZmStringUtils.isEmptyOrNull(url)) {
            return "";
        }
        for (String httpPrefix : HTTP_PREFIXES) {
            // normalize prefix to lower case letters
            if (url.toLowerCase().startsWith(httpPrefix)) {
                url = new StringBuilder(httpPrefix)
                        .append(url.substring(httpPrefix.length()))
                        .toString();
                break;
            }
        }
        // A url with neither prefix comes back unchanged.
        return url;
    }

    @NonNull
    private static List<PhoneMatch> findPhoneMatches(@Nullable TextView v) {
        // Always returns a list, never null. It is empty for a null view or when nothing matches.
        ArrayList<PhoneMatch> matches = new ArrayList<>();
        if (v == null) {
            return matches;
        }
        CharSequence text = v.getText();
        // Text is wrapped only in a local copy so span positions can be read. The view's text is
        // not replaced here.
        if (!(text instanceof Spannable)) {
            text = new SpannableString(text);
        }
        Spannable span = (Spannable)text;
        // The alternatives are tried in order at each position. They cover: digits with comma
        // groups ending in "#", "+"-prefixed numbers, 3 or 4 digit groups with optional
        // parentheses, hyphen or whitespace separators, and a 0-leading form. The "^" anchor lets
        // that last form match only at the very start of the text.
        Pattern pattern = Pattern.compile("\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?"
                + "|\\+\\d{1,3}(?![\\r\\n])\\s*\\(?\\d{3}\\)?(?![\\r\\n])\\s*\\d{3}(?:(?![\\r\\n])\\s*|-)\\d{4}"
                + "|\\(?\\d{3,4}\\)?(?![\\r\\n])\\s*\\d{3,4}(?:(?![\\r\\n])\\s*|-)\\d{4}|\\d{3,4}(?:(?![\\r\\n])\\s*|-)\\d{4}"
                + "|(?<!\\d)(?:^0\\d{2,3}(?:(?![\\r\\n])\\s*|-)\\d{7,8})(?!\\d)");
        Matcher matcher = pattern.matcher(text);
        // Positions of the view's URL spans are read from the local copy, which holds the same
        // spans when the text is already Spannable.
        URLSpan[] spans = v.getUrls();
        boolean hasSpans = (spans != null) && (spans.length > 0);
        while (matcher.find()) {
            int s = matcher.start();
            int e = matcher.end();

            if (hasSpans) {
                // skip matches that lie inside a URL span
                boolean containInUrl = false;
                for (int i = 0; i < spans.length; i++) {
                    int urlStart = span.getSpanStart(spans[i]);
                    int urlEnd = span.getSpanEnd(spans[i]);
                    // Only a match that lies fully inside one URL span is skipped. Example: "(021)
                    // 5555-1234" outside any link is kept.
                    if (s >= urlStart && e <= urlEnd) {
                        containInUrl = true;
                        break;
                    }
                }
                if (containInUrl) {
                    continue;
                }
            }
            PhoneMatch m = new PhoneMatch();
            m.raw = matcher.group();
            // Hyphens, spaces and parentheses are stripped, but "+", commas and "#" stay. Example:
            // "(021) 5555-1234" becomes "02155551234".
            m.normalized = m.raw.replace("-", "").replace(" ", "").replace("(", "").replace(")", "");
            m.start = s;
            m.end = e;
            matches.add(m);
        }
        return matches;
    }

    /**
     * Marks every word that contains http:// or https:// as a link, starting at the last
     * such prefix, and colors it.
     */
    public static CharSequence highlightLinks(@Nullable CharSequence text) {
        // Null or empty input is returned as is, not as a new builder.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // The lowercase copy makes the prefix search case-insensitive. Offsets found in it are
        // applied to the original text.
        final String lowerText = text.toString().toLowerCase();
        //split lowerText to some words
        final String[] words = lowerText.split("[^\\x00-\\x7F]|[\n, \r]");
        if (words == null) {
            return text;
        }
        ArrayList<TextRange> ranges2 = new ArrayList<>();
        //build ranges of url
        int lastEndPoint = 0;
        for (final String word : words) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            final int idx = lastPrefixIndex(word);
            if (idx == -1) {
                continue;
            }
            // Searching from lastEndPoint maps repeated identical link words to successive
            // positions. lastEndPoint moves only past link words.
            final int ws = lowerText.indexOf(word, lastEndPoint);
            final int wordEnd = ws + word.length();
            if (ws < 0) {
                continue;
            }
            final TextRange range = new TextRange();
            range.start = ws + idx;
            range.end = wordEnd;
            ranges2.add(range);
            lastEndPoint = wordEnd;
        }
        final String rawText = text.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // span the color of url range
        final int actionColor = VideoBoxApplication.getNonNullInstance().getResources().getColor(us.zoom.androidlib.R.color.zm_v2_txt_action);
        for (TextRange range : ranges2) {
            // Skips empty ranges and ranges past the end of the original text, so substring and
            // setSpan do not throw on bad offsets.
            if (range.start >= range.end) {
                continue;
            }
            if (range.end > rawText.length()) {
                continue;
            }
            String url = rawText.substring(range.start, range.end);
            // SafeURLSpan is used so a tap with no app able to open the link does not crash.
            SafeURLSpan span2 = new SafeURLSpan(normalizeUrlPrefix(url));
            ssb.setSpan(span2, range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A separate ForegroundColorSpan colors the same range, so the color does not depend
            // on the span's default link styling.
            ssb.setSpan(new ForegroundColorSpan(actionColor), range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    @Nullable
    public static CharSequence getMessageSummary(@Nullable Context requestContext, @Nullable String sessionId, @NonNull ZoomMessage message, boolean isBesideMyself) {
        // Delegates with forceShowName false, so messages from the current user carry no name
        // prefix.
        return getMessageSummary(requestContext, sessionId, message, false, isBesideMyself);
    }

    @Nullable
    public static CharSequence getMessageSummary(@Nullable Context requestContext, @Nullable String sessionId, @NonNull ZoomMessage zoomMessage,
                                                 boolean forceShowName, boolean isBesideMyself) {
        // Returns null when sessionId is empty, when requestContext is null, or when the messenger
        // or session cannot be found.
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return null;
        }
        if (requestContext == null) {
            return null;
        }
        PTApp ptapp = PTApp.getInstance();
        ZoomMessenger zoomMessenger = ptapp.getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }

        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) {
            return null;
        }

        // Resolves the session here, so callers that hold only an id reach the same summary logic.
        return getMessageSummary(requestContext, session, zoomMessage, zoomMessenger, forceShowName, isBesideMyself);
    }

    @Nullable
    public static CharSequence getMessageSummary(@NonNull Context requestContext,
                                                 @NonNull ZoomChatSession session,
                                                 @NonNull ZoomMessage zoomMessage,
                                                 @NonNull ZoomMessenger  zoomMessenger, boolean isBesideMyself) {
        // Delegates with forceShowName false.
        return getMessageSummary(requestContext, session, zoomMessage, zoomMessenger, false, isBesideMyself);
    }

    @Nullable
    public static CharSequence getMessageSummary(@NonNull Context requestContext,
                                                 @NonNull ZoomChatSession session,
                                                 @NonNull ZoomMessage zoomMessage,
                                                 @NonNull ZoomMessenger  zoomMessenger,
                                                 boolean forceShowName, boolean isBesideMyself) {

        // summary is only a scratch value in the cases for type 13 and types 20 to 25. The method
        // always returns nextBody.
        CharSequence summary = null;
        CharSequence nextBody = null;
        String buddyName = "";
        String senderId = zoomMessage.getSenderID();
        // buddy may be null for an unknown sender. The name prefix then falls back to an empty
        // buddyName.
        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(senderId);
        boolean isGroup = session.isGroup();
        // isMyChat is read only by the type 19 case, to choose between its two summary forms.
        boolean isMyChat = VideoDisplayUtil.isMyself(session.getSessionId());
        ZoomBuddy myself = zoomMessenger.getMyself();
        // Without the current user's own buddy, no summary is built for any message.
        if (myself == null) {
            return null;
        }
        // The sender name comes from myself for the user's own messages, otherwise from the
        // looked-up buddy. If neither applies, the name stays "" and only a log line records the
        // jid.
        boolean isFromMe = ZmStringUtils.isSameString(senderId, myself.getJid());
        if (isFromMe) {
            buddyName = BuddyNameUtil.getBuddyDisplayName(myself, null, false);
        } else if (buddy != null) {
            buddyName = BuddyNameUtil.getBuddyDisplayName(buddy, null);
        }
        else {
            ZMLog.e(TAG, "cannnot get sender buddy with jid: %s", senderId);
        }
        // isInSingleChat decides whether summaries get a "Name: " prefix. Example: in a group, a
        // message from someone else gives false, so the result is "Name: body". The user's own
        // message gives true unless forceShowName is set. A non-group session always gives true.
        boolean isInSingleChat = (isFromMe && !forceShowName) || !isGroup;
        // A message that couldReallySupport rejects gets the unsupported-message text. Its prefix
        // depends only on isFromMe and forceShowName, not on whether the session is a group.
        if (zoomMessage.couldReallySupport()) {
            // A type not listed below leaves nextBody null, so the method returns null unless the
            // thread-deleted check applies.
            switch (zoomMessage.getMessageType()) {
                case 0:
                    nextBody = isInSingleChat ? zoomMessage.getBody()
                            : TextUtils.concat(buddyName, ": ", zoomMessage.getBody());
                    // Each E2E check replaces the summary with the decrypt-failed text, except in
                    // the states accepted by isSpecialMessageState.
                    if (zoomMessage.isE2EMessage() && !isSpecialMessageState(zoomMessage.getMessageState())) {
                        nextBody = isInSingleChat
                                ? new StringBuilder(requestContext.getResources()
                                        .getString(R.string.zm_msg_e2e_chatslist_decrypt_failed))
                                .toString() :
                                new StringBuilder(buddyName)
                                        .append(": ")
                                        .append(requestContext.getResources()
                                                .getString(R.string.zm_msg_e2e_chatslist_decrypt_failed)).toString();
                    }
                    break;
                case 1:
                // Types 1, 5, 6 and 12 share the picture label. The isBesideMyself step runs last,
                // so it overrides the E2E text as well.
                case 5:
                case 6:
                case 12:
                    nextBody = isInSingleChat ? requestContext.getString(R.string.zm_mm_lbl_message_picture_137127)
                            : new StringBuilder(buddyName).append(": ").append(requestContext.getString(R.string.zm_mm_lbl_message_picture_137127)).toString();
                    if (zoomMessage.isE2EMessage() && !isSpecialMessageState(zoomMessage.getMessageState())) {
                        nextBody = isInSingleChat ? new StringBuilder(requestContext.getResources()
                                .getString(R.string.zm_msg_e2e_chatslist_decrypt_failed)).toString() :
                                new StringBuilder(buddyName).append(": ")
                                        .append(requestContext.getResources()
                                                .getString(R.string.zm_msg_e2e_chatslist_decrypt_failed)).toString();
                    }
                    if (isBesideMyself) {
                        // This flag is simply the inverse of isInSingleChat. When true, the
                        // restriction text gets the sender prefix.
                        boolean audioOnly = !isInSingleChat;
                        nextBody = !audioOnly ?
                                requestContext.getResources().getString(R.string.zm_mm_retriction_latest_message_311833)
                                : TextUtils.concat(buddyName, ": ", requestContext.getResources().getString(R.string.zm_mm_retriction_latest_message_311833));
                    }
                    break;
                case 10: {
                    // Only the first file info is used. If it is null, nextBody stays null unless
                    // the E2E or restriction step sets it.
                    ZoomMessage.FileInfo fileInfo = zoomMessage.getFileInfo(0);
                    if (fileInfo != null) {
                        // With file transfer disabled, the generic file label is shown without a
                        // sender prefix, even in group chats.
                        nextBody = PTApp.getInstance().isFileTransferDisabled() ? requestContext.getString(R.string.zm_msg_message_file_86061)
                                : isInSingleChat ? fileInfo.name
                                : new StringBuilder(buddyName).append(": ").append(fileInfo.name).toString();

                    }
                    if (zoomMessage.isE2EMessage() && !isSpecialMessageState(zoomMessage.getMessageState())) {
                        nextBody = isInSingleChat ? new StringBuilder(requestContext.getResources()
                                .getString(R.string.zm_msg_e2e_chatslist_decrypt_failed)).toString() :
                                new StringBuilder(buddyName).append(": ")
                                        .append(requestContext.getResources()
                                                .getString(R.string.zm_msg_e2e_chatslist_decrypt_failed)).toString();
                    }
                    if (isBesideMyself) {
                        boolean audioOnly = !isInSingleChat;
                        nextBody = !audioOnly ?
                                requestContext.getResources().getString(R.string.zm_mm_retriction_latest_message_311833)
                                : TextUtils.concat(buddyName, ": ", requestContext.getResources().getString(R.string.zm_mm_retriction_latest_message_311833));
                    }
                    break;
                }
                case 17: {
                    boolean noText = TextUtils.isEmpty(zoomMessage.getBody());
                    // Image files are counted as pictures and all others as files. Null entries
                    // are skipped, and the first name of each kind is kept.
                    List<MMZoomFile> files = zoomMessage.getAllMMZoomFiles();
                    int pictureCount = 0;
                    int fileCount = 0;
                    CharSequence firstFileName = "";
                    if (files != null) {
                        String firstPictureName = "";
                        for (MMZoomFile file : files) {
                            if (file == null) {
                                continue;
                            }
                            if (FileTypeUtil.isImageFileType(file.getFileType())) {
                                if (ZmStringUtils.isEmptyOrNull(firstPictureName)) {
                                    firstPictureName = file.getFileName();
                                }
                                pictureCount++;
                                continue;
                            }
                            if (ZmStringUtils.isEmptyOrNull(firstFileName)) {
                                firstFileName = file.getFileName();
                            }
                            fileCount++;
                        }
                    }
                    nextBody = firstFileName;
                    // Traces with no body text: two images give the x-pictures text with 2.
                    // "doc.pdf" plus one image gives the more-files text with "doc.pdf" and 1. A
                    // single non-image file keeps just its name. No files at all gives the
                    // x-pictures text with 0.
                    if (noText) {
                        if (fileCount == 0) {
                            if (pictureCount == 1) {
                                nextBody = requestContext.getString(R.string.zm_mm_lbl_message_picture_137127);
                            } else {
                                nextBody = requestContext.getString(R.string.zm_mm_lbl_message_x_pictures_137127, pictureCount);
                            }
                        } else {
                            int total = fileCount + pictureCount;
                            if (total > 1) {
                                nextBody = requestContext.getString(R.string.zm_mm_lbl_message_more_files_137127, firstFileName, total - 1);
                            }
                        }
                    } else {
                        // With body text, a quantity string is appended. Example: "hi" with 3
                        // pictures gives "hi" followed by the pictures plural for 3. With no files
                        // the body is shown as is.
                        int total = fileCount + pictureCount;
                        String countText = total > 0
                                ? fileCount == 0
                                ? requestContext.getResources().getQuantityString(R.plurals.zm_mm_lbl_message_text_and_x_pictures_137127, pictureCount, pictureCount)
                                : requestContext.getResources().getQuantityString(R.plurals.zm_mm_lbl_message_text_and_x_files_137127, total, total)
                                : "";
                        nextBody = zoomMessage.getBody() + countText;
                    }
                    // The sender prefix is added only after the counts text is built, so it sits
                    // in front of the whole line.
                    if (!isInSingleChat) {
                        nextBody = TextUtils.concat(buddyName, ": ", nextBody);
                    }
                    if (zoomMessage.isE2EMessage() && !isSpecialMessageState(zoomMessage.getMessageState())) {
                        nextBody = isInSingleChat ? new StringBuilder(requestContext.getResources()
                                .getString(R.string.zm_msg_e2e_chatslist_decrypt_failed)).toString() :
                                new StringBuilder(buddyName).append(": ")
                                        .append(requestContext.getResources()
                                                .getString(R.string.zm_msg_e2e_chatslist_decrypt_failed)).toString();
                    }
                    if (isBesideMyself) {
                        boolean audioOnly = !isInSingleChat;
                        nextBody = !audioOnly ?
                                requestContext.getResources().getString(R.string.zm_mm_retriction_latest_message_311833)
                                : TextUtils.concat(buddyName, ": ", requestContext.getResources().getString(R.string.zm_mm_retriction_latest_message_311833));
                    }
                    break;
                }
                case 2:
                case 7: {
                    // Only the first audio length is formatted into the voice label. Types 2 and 7
                    // have no restriction step.
                    long audioLen = zoomMessage.getAudioLength(0);
                    String duration = ChatColorUtils.formatDuration(audioLen);
                    nextBody = isInSingleChat ? requestContext.getString(R.string.zm_mm_lbl_message_voice_with_time_137127, duration)
                            : new StringBuilder(buddyName).append(": ").append(requestContext.getString(R.string.zm_mm_lbl_message_voice_with_time_137127, duration)).toString();
                    if (zoomMessage.isE2EMessage() && !isSpecialMessageState(zoomMessage.getMessageState())) {
                        nextBody = isInSingleChat ? new StringBuilder(requestContext.getResources()
                                .getString(R.string.zm_msg_e2e_chatslist_decrypt_failed)).toString() :
                                new StringBuilder(buddyName).append(": ")
                                        .append(requestContext.getResources()
                                                .getString(R.string.zm_msg_e2e_chatslist_decrypt_failed)).toString();
                    }
                    break;
                }
                case 19: {
                    int chatType = zoomMessage.getMeetCardChatType();
                    // In the user's own chat, the posted-to target is named from the anchor's
                    // group id. A group supplies its display name and whether it is a room.
                    // Otherwise a buddy with that jid is tried, which never counts as a channel.
                    if (isMyChat) {
                        String groupId = null;
                        MMMessageItem.AnchorInfo anchorInfo = zoomMessage.getMeetingCardPostInfo();
                        if (anchorInfo != null) {
                            groupId = anchorInfo.groupId;
                        }
                        boolean isChannel = (chatType == 2);
                        String displayName = "";
                        if (!ZmStringUtils.isEmptyOrNull(groupId)) {
                            ZoomGroup group = zoomMessenger.getGroupById(groupId);
                            if (group != null) {
                                displayName = group.getGroupDisplayName(requestContext);
                                isChannel = group.isRoom();
                            } else {
                                ZoomBuddy buddy2 = zoomMessenger.getBuddyWithJID(groupId);
                                if (buddy2 != null) {
                                    displayName = BuddyNameUtil.getBuddyDisplayName(buddy2, null);
                                    isChannel = false;
                                }
                            }
                        }
                        // State 1 gives the pop-post title when chatType is 1. Otherwise it gives
                        // the channel or group confirm text with the resolved name.
                        if (zoomMessage.getMeetingCardState() == 1) {
                            if (chatType == 1) {
                                nextBody = requestContext.getResources().getString(R.string.zm_lbl_meeting2chat_pop_post_title_283901);
                            } else if (isChannel) {
                                // Html.fromHtml followed by toString strips the resource's markup,
                                // so the summary is plain text.
                                nextBody = Html.fromHtml(requestContext.getResources().getString(R.string.zm_lbl_meeting2chat_confirm_post_channel_283901, displayName)).toString();
                            } else {
                                nextBody = Html.fromHtml(requestContext.getResources().getString(R.string.zm_lbl_meeting2chat_confirm_post_muc_283901, displayName)).toString();
                            }
                        } else {
                            // When chatType is 1 and no name was resolved, the anchor's own
                            // displayName is used, and anchor chatType 3 marks a channel. If that
                            // name is also empty, the generic group-chat text is shown.
                            if (chatType == 1 && ZmStringUtils.isEmptyOrNull(displayName)) {
                                if (anchorInfo != null) {
                                    displayName = anchorInfo.displayName;
                                    isChannel = anchorInfo.chatType == 3;
                                }
                                if (ZmStringUtils.isEmptyOrNull(displayName)) {
                                    nextBody = requestContext.getResources().getString(R.string.zm_lbl_meeting2chat_pop_post_group_chat_283901);
                                } else {
                                    if (isChannel) {
                                        nextBody = Html.fromHtml(requestContext.getResources().getString(R.string.zm_lbl_meeting2chat_channel_posted_283901, displayName)).toString();
                                    } else {
                                        nextBody = Html.fromHtml(requestContext.getResources().getString(R.string.zm_lbl_meeting2chat_posted_283901, displayName)).toString();
                                    }
                                }
                            } else {
                                if (isChannel) {
                                    nextBody = Html.fromHtml(requestContext.getResources().getString(R.string.zm_lbl_meeting2chat_channel_posted_283901, displayName)).toString();
                                } else {
                                    nextBody = Html.fromHtml(requestContext.getResources().getString(R.string.zm_lbl_meeting2chat_posted_283901, displayName)).toString();
                                }
                            }
                        }
                    } else {
                        // Outside the user's own chat, the topic is the card's summary when that
                        // is non-empty, otherwise the message body.
                        CharSequence meetingTopic = "";
                        String summaryText = null;
                        MMMessageItem.CardInfo cardInfo = zoomMessage.getMeetingCardSummaryInfo();
                        if (cardInfo != null) {
                            summaryText = cardInfo.summary;
                        }
                        if (ZmStringUtils.isEmptyOrNull(summaryText)) {
                            CharSequence body = zoomMessage.getBody();
                            if (body != null) {
                                meetingTopic = body;
                            }
                        } else {
                            meetingTopic = summaryText;
                        }
                        if (chatType == 1) {
                            // Only this branch of type 19 applies the sender prefix. The assets
                            // text below never carries one.
                            nextBody = isInSingleChat
                                    ? requestContext.getString(R.string.zm_lbl_meeting2chat_pop_post_title_283901) :
                                    TextUtils.concat((CharSequence) buddyName, ": ", requestContext.getString(R.string.zm_lbl_meeting2chat_pop_post_title_283901));
                        } else {
                            nextBody = requestContext.getString(R.string.zm_lbl_meeting2chat_assets_283901, meetingTopic);
                        }
                    }
                    break;
                }
                case 4:
                    nextBody = isInSingleChat ? requestContext.getString(R.string.zm_mm_lbl_message_meeting_invitation)
                            : new StringBuilder(buddyName).append(": ").append(requestContext.getString(R.string.zm_mm_lbl_message_meeting_invitation)).toString();
                    break;
                case 80: {
                    CharSequence body = zoomMessage.getBody();
                    nextBody = body;
                    // The body is first parsed as a RevokeAction. When that fails, the body itself
                    // is treated as the jid of whoever deleted the message.
                    RevokeAction action = RevokeAction.loadFromString(body == null ? null : body.toString());
                    if (action != null) {
                        nextBody = action.toMessage(requestContext);
                    } else {
                        String jid = (String) zoomMessage.getBody();
                        if (ZmStringUtils.isSameString(jid, myself.getJid())) {
                            nextBody = requestContext.getString(R.string.zm_msg_delete_by_me_24679);
                        } else if (!ZmStringUtils.isEmptyOrNull(jid)) {
                            ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(jid);
                            if (zoomBuddy != null) {
                                // buddyName is overwritten with the deleter's name here. A later
                                // thread-deleted prefix with forceShowName would then show that
                                // name.
                                buddyName = BuddyNameUtil.getBuddyDisplayName(zoomBuddy,
                                        null);
                                nextBody = requestContext.getString(R.string.zm_msg_delete_by_other_24679, buddyName);
                            }
                        }
                    }
                    // Type 80 never returns null. An empty or null result becomes "".
                    if (ZmStringUtils.isEmptyOrNull(nextBody)) {
                        nextBody = "";
                    }
                    break;
                }
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25: {
                    summary = nextBody = zoomMessage.getBody();
                    if (summary != null) {
                        summary = summary.toString();
                    }
                    // When the body does not parse as a GroupAction, the raw body is kept as the
                    // summary.
                    GroupAction groupAction = GroupAction.loadFromString((String) summary);
                    if (groupAction != null) {
                        nextBody = groupAction.toMessage(requestContext);
                    }
                    break;
                }
                case 11:
                case 14:
                    // Types 11 and 14 insert the sender name into the text themselves, so there is
                    // no separate prefix logic.
                    nextBody = requestContext.getString(R.string.zm_msg_webhoot_new_notification, buddyName);
                    break;
                case 13: {
                    ZoomMessage.FileInfo fileInfo = zoomMessage.getFileInfo(0);
                    if (fileInfo != null) {
                        String name = fileInfo.name;
                        if (!TextUtils.isEmpty(name)) {
                            // The name keeps only its first two dot-separated parts. Example:
                            // "main.test.java" becomes "main.test", and "a.b" is unchanged. A
                            // missing name falls back to the default snippet label.
                            String[] parts = name.split("\\.");
                            if (parts.length > 1) {
                                name = new StringBuilder(parts[0]).append(".").append(parts[1]).toString();
                            }
                            summary = name;
                        }
                    }
                    if (ZmStringUtils.isEmptyOrNull(summary)) {
                        summary = requestContext.getString(R.string.zm_mm_lbl_message_code_snippet_31945);
                    }
                    nextBody = isInSingleChat ? requestContext.getString(R.string.zm_mm_lbl_message_code_snippet_137127, summary)
                            : new StringBuilder(buddyName).append(": ").append(requestContext.getString(R.string.zm_mm_lbl_message_code_snippet_137127, summary)).toString();
                    if (zoomMessage.isE2EMessage() && !isSpecialMessageState(zoomMessage.getMessageState())) {
                        nextBody = isInSingleChat ? new StringBuilder(requestContext.getResources()
                                .getString(R.string.zm_msg_e2e_chatslist_decrypt_failed)).toString() :
                                new StringBuilder(buddyName).append(": ")
                                        .append(requestContext.getResources()
                                                .getString(R.string.zm_msg_e2e_chatslist_decrypt_failed)).toString();
                    }
                    break;
                }
                case 15: {
                    IMProtos.FileIntegrationShareInfo info = zoomMessage.getFileIntegrationShareInfo();
                    if (info != null) {
                        // A null integration share info leaves nextBody null, unless the E2E or
                        // restriction step sets it.
                        nextBody = isInSingleChat ? info.getFileName()
                                : new StringBuilder(buddyName).append(": ").append(info.getFileName()).toString();
                    }
                    if (zoomMessage.isE2EMessage() && !isSpecialMessageState(zoomMessage.getMessageState())) {
                        nextBody = isInSingleChat ? new StringBuilder(requestContext.getResources()
                                .getString(R.string.zm_msg_e2e_chatslist_decrypt_failed)).toString() :
                                new StringBuilder(buddyName).append(": ")
                                        .append(requestContext.getResources()
                                                .getString(R.string.zm_msg_e2e_chatslist_decrypt_failed)).toString();
                    }
                    if (isBesideMyself) {
                        boolean audioOnly = !isInSingleChat;
                        nextBody = !audioOnly ?
                                requestContext.getResources().getString(R.string.zm_mm_retriction_latest_message_311833)
                                : TextUtils.concat(buddyName, ": ", requestContext.getResources().getString(R.string.zm_mm_retriction_latest_message_311833));
                    }
                    break;
                }
                case 70:
                    // Types 70 and 71 insert the sender name into the text and ignore
                    // isInSingleChat.
                    nextBody = requestContext.getString(R.string.zm_msg_e2e_get_invite, buddyName);
                    break;
                case 71:
                    nextBody = requestContext.getString(R.string.zm_msg_e2e_invite_accepted, buddyName);
                    break;
                case 88: {
                    // Type 88 returns the body unchanged, with no prefix or E2E handling.
                    nextBody = zoomMessage.getBody();
                    break;
                }
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                    Resources res = requestContext.getResources();
                    // A null Resources leaves nextBody null for types 50 to 54.
                    if (res == null) {
                        break;
                    }
                    nextBody = res.getString(R.string.zm_mm_call_session_list_format, zoomMessage.getBody());
                    break;
                case 55:
                    nextBody = requestContext.getString(R.string.zm_msg_calling_out_54639);
                    break;
                default:
                    break;
            }
            // A deleted thread overrides whatever the type case produced. The prefix here depends
            // on forceShowName alone, not on isInSingleChat.
            if (zoomMessage.IsDeletedThread()) {
                nextBody = forceShowName ? new StringBuilder(buddyName).append(": ").append(requestContext.getString(R.string.zm_lbl_msg_deleted_thread_88133)).toString() :
                        requestContext.getResources().getString(R.string.zm_lbl_msg_deleted_thread_88133);
            }
        } else {
            nextBody = (isFromMe && !forceShowName) ? requestContext.getString(R.string.zm_msg_unsupport_message_13802)
                    : new StringBuilder(buddyName).append(": ").append(requestContext.getString(R.string.zm_msg_unsupport_message_13802)).toString();
        }
        return nextBody;
    }

    private static int lastPrefixIndex(@Nullable String url) {
        // Returns -1 for empty input or when neither prefix occurs.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        int idx = -1;
        for (String prefix : HTTP_PREFIXES) {
            int t = url.lastIndexOf(prefix);
            if (t == -1) {
                continue;
            }
            if (idx >= 0) {
                idx = Math.max(t, idx);
            } else {
                idx = t;
            }
        }
        return idx;
    }

    public static class TextRange {
        /**
         * start and end are offsets into the original text, inclusive and exclusive, filled by
         * highlightLinks.
         */
        public int start;
        public int end;
    }

    public static class PhoneMatch {
        /**
         * raw is the matched text. normalized is raw with separators stripped. start and end are
         * the Matcher's inclusive and exclusive offsets.
         */
        public String raw;
        public String normalized;
        public int start;
        public int end;
    }



    /**
     * The default URLSpan click starts a view intent for the URL. This subclass swallows only
     * ActivityNotFoundException, and any other exception still propagates.
     */
    public static class SafeURLSpan extends URLSpan {

        public SafeURLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View view) {
            try {
                super.onClick(view);
            } catch (ActivityNotFoundException ignore) {
                //ignore when open link failed
            }
        }
    }
    /**
     * @return not null only if the activity's type is {@link ZMActivity}
     */
    @Nullable
    public static ZMActivity getActivityFromView(@NonNull View view) {
        // An activity that is not a ZMActivity, or no activity at all, gives null.
        FragmentActivity activity = ZmUIUtils.getActivityFromView(view);
        if (activity instanceof ZMActivity) {
            return (ZMActivity) activity;
        }
        return null;
    }

    /** Makes a prompt's links tappable and its text readable on the activity's background. */
    public static void setupPromptView(@NonNull ZMActivity activity, @NonNull TextView promptView) {
        // LinkMovementMethod is what delivers taps to the URL spans in the prompt text.
        promptView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        promptView.setLinksClickable(true);
        // A transparent highlight hides the tint the movement method draws over a tapped link.
        promptView.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    @Nullable
    public static ZMActivity getZMActivity(@NonNull View view) {
        // A plain alias, with the same result as getActivityFromView.
        return getActivityFromView(view);
    }

    /**
     * 添加颜色渐变文字
     */
    public static void applyGradientColor(@NonNull Context context, @NonNull TextView textView) {
        // The three colors sit at 0, 40 percent and the end of the gradient line.
        int[] colors = {context.getResources().getColor(us.zoom.androidlib.R.color.zm_color_FF6666), context.getResources().getColor(us.zoom.androidlib.R.color.zm_color_9A98FF), context.getResources().getColor(us.zoom.androidlib.R.color.zm_color_6FAFFF)};//颜色数组
        float[] positions = new float[]{0.0f, 0.4f, 1.0f};//对应颜色数组的颜色位置
        // The width is estimated as text size times character count, not measured. Example: 20px
        // text of 10 characters gives a line from (0,0) to (200,20).
        float viewWidth = textView.getPaint().getTextSize() * textView.getText().length();//文本控件的宽度
        float viewHeight = textView.getPaint().getTextSize();//文本控件的高度
        // CLAMP repeats the end colors beyond the line, so text wider than the estimate keeps the
        // last color.
        Shader shader = new LinearGradient(0, 0, viewWidth, viewHeight, colors, positions, Shader.TileMode.CLAMP);//参数含义：x0,y0渐变的起始点坐标，x1,y1渐变结束点的坐标，colors表示颜色数组，positions则是对应颜色的中心位置序列，Shader.TileMode.CLAMP四边延伸
        textView.getPaint().setShader(shader);
        // invalidate redraws the view so the new shader takes effect right away.
        textView.invalidate();
    }

    // states in which an e2e message is not shown as undecryptable
    private static boolean isSpecialMessageState(int messageState) {
        // Only states 7, 4, 1 and 2 return true. Any other state, including 0, lets an E2E message
        // show the decrypt-failed text.
        return messageState == 7
                || messageState == 4
                || messageState == 1
                || messageState == 2;
    }

}
