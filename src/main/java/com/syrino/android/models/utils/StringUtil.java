/*
 * String helpers for the app's UI text: shortening numbers, handling newlines and whitespace,
 * truncating, quote-aware splitting and filling templates. formatTemplate fills brace placeholders
 * from positional params, app links, three network lookups and the current user, resolving
 * MNString values with the Context. It passes the result through HtmlUtil.convertMetaHtml.
 * getString and getPluralString load resource text, resolve MNString params, then route through
 * formatTemplate.
 */
package com.syrino.android.models.utils;

import app.drawing.ParameterChecker;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.core.util.PatternsCompat;

import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.models.User;

import app.actions2.Networks;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {
    /**
     * Matches a brace-wrapped run of word characters and dots, such as {0} or {network.name};
     * formatTemplate uses it only to decide whether any substitution is needed.
     */
    public static final Pattern placeholderPattern = Pattern.compile("\\{[\\w.]+\\}");
    /**
     * Matches a single whitespace character; \n is already covered by \s.
     */
    public static final Pattern wordBreakPattern = Pattern.compile("[\\s\\n]");

    public static final String AT_SYMBOL = "@";
    public static final String COMMA = ",";
    public static final String DASH = "-";
    public static final String EMPTY = "";
    public static final String NEW_LINE = "\n";
    public static final String NULL = "null";
    public static final String PLUS = "+";
    public static final String QUESTION_MARK = "?";
    public static final String AMPERSAND = "&";
    public static final String SPACE = " ";
    public static final String COLON = ":";
    public static final String SLASH = "/";
    public static final String DOT = ".";
    public static final String POUND_SYMBOL = "#";
    public static final String QUOTE = "\"";
    public static final String CIRCLE_BULLET = "\u2022";

    public static final int MAX_NUMBER_WITHOUT_MINIFY = 1000;
    public static final int MAX_EMAIL_LENGTH = 254;

    /**
     * No "+" or other marker is added when clamping, e.g. (150, 99) gives "99" and (42, 99) gives
     * "42".
     */
    public static String limitNumber(int number, int limit) {

        return number <= limit ? String.valueOf(number) : String.valueOf(limit);
    }

    public static String minifyNumber(int number) {
        return minifyNumber(number, null);
    }

    /**
     * The level is the integer part of log base 1000 of the number, and the suffix is picked as
     * KMB[level - 1]. For example, 1500 gives level 1 and 1.5, formatted as "1.5K"; 25400 gives
     * "25.4K". Numbers below 1000, negatives included, return plain digits.
     */
    public static String minifyNumber(int number, @Nullable RoundingMode roundingMode) {
        if(number < MAX_NUMBER_WITHOUT_MINIFY) return ParameterChecker.concat("", number);

        String numberString;
        String minifySuffixes = "KMB";
        int minifyLevel = (int) (Math.log(number) / Math.log(1000));
        double minifiedNumber = number / Math.pow(1000, minifyLevel);
        DecimalFormat decimalFormat = new DecimalFormat("#.#");

        // With null, DecimalFormat keeps its default HALF_EVEN rounding to the single "#.#"
        // decimal.
        if(roundingMode != null) {
            decimalFormat.setRoundingMode(roundingMode);
        }

        // A value that rounds up to 1000 moves to the next suffix, e.g. 999999 gives "1M".
        if(decimalFormat.format(minifiedNumber).equals("1000") && minifyLevel < minifySuffixes.length()) {
            minifyLevel++;
            minifiedNumber = number / Math.pow(1000, minifyLevel);
        }

        // Level is at least 1 here because numbers below 1000 returned early, so the index
        // minifyLevel - 1 starts at K.
        numberString = String.format("%s%c", decimalFormat.format(minifiedNumber), minifySuffixes.charAt(minifyLevel - 1));

        return numberString;
    }

    public static String toStringOrNullText(@Nullable Object object) {
        return object == null ? NULL : object.toString();
    }

    public static String replaceNewlines(String str, String replacement) {
        // Null, empty and whitespace-only input all give an empty string rather than the input.
        if(StringUtils.isBlank(str)) return EMPTY;
        // \r\n is listed first so a Windows line end becomes one replacement, not two; a lone \r
        // is left alone. The replacement goes through replaceAll, so $ and \ in it are treated
        // specially.
        return str.replaceAll("(\r\n|\n)", replacement);
    }

    public static String removeNewlines(String str) {
        return replaceNewlines(str, EMPTY);
    }

    /**
     * matches() requires the whole string to be an address, so surrounding text or spaces make it
     * false.
     */
    public static boolean isValidEmailAddress(String email) {
        Matcher emailMatcher = PatternsCompat.EMAIL_ADDRESS.matcher(email);
        return emailMatcher.matches();
    }

    public static String capFirstLetter(String str) {
        if(StringUtils.isBlank(str)) return EMPTY;
        // The whole string is lowercased before the first character is raised, e.g. "hELLO World"
        // gives "Hello world".
        StringBuilder builder = new StringBuilder(str.toLowerCase());
        builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
        return builder.toString();
    }

    public static String removeJunk(String str) {
        // U+FFFC is the object replacement character that stands in for embedded objects such as
        // images in styled text; it is removed before trimming so it cannot block the trim.
        str = str.replace("\uFFFC", "");
        str = str.trim();
        return str;
    }

    public static String truncateTextWithEllipsis(String input, int allowedTextLength) {
        return truncateTextWithEllipsis((CharSequence) input, allowedTextLength).toString();
    }

    public static CharSequence truncateTextWithEllipsis(CharSequence input, int allowedTextLength) {

        if (input.length() > allowedTextLength) {
            // The result keeps allowedTextLength - 1 characters plus the ellipsis, so its length
            // equals the limit, e.g. "abcdef" with 4 gives "abc…". Concatenation turns the result
            // into a plain String.
            return input.subSequence(0, allowedTextLength - 1) + "\u2026";
        }

        return input;
    }

    public static String getNonNullString(@Nullable String value) {
        return value == null ? EMPTY : value;
    }

    /**
     * Splits a string by spaces while maintaining anything in quotes as one string.
     * Quotes are removed in the end as well.
     *
     * "test1  test2" -> {test1, test2}
     * "\"ignore this\"  test1" -> {"ignore this", test1}
     */
    public static String[] splitQuoteSensitive(String text) {
        List<String> matchList = new ArrayList<>();
        // A token is either a non-quote character followed by non-spaces, or a quoted run up to
        // the next quote; trailing whitespace is consumed with it. Quotes are then stripped from
        // every token, including stray quotes inside unquoted ones.
        Pattern splitPattern = Pattern.compile("([^\"]\\S*|\".+?\")\\s*");
        Matcher matcher = splitPattern.matcher(text);

        while (matcher.find()) {
            matchList.add(matcher.group(1).replace("\"", ""));
        }

        return matchList.toArray(new String[matchList.size()]);
    }

    /**
     * Replaces {0}, {1}, … with the params in order, every occurrence of each. toString is called
     * on each param, so elements must be non-null.
     */
    public static String formatNumberedTemplate(String unquotedUrl, Object... params) {
        if (params != null && params.length != 0) {
            int index = 0;
            for (Object obj : params) {
                String value = obj.toString();
                unquotedUrl = unquotedUrl.replace(String.format("{%s}", index++), value);
            }
        }
        return unquotedUrl;
    }

    public static String formatTemplate(String template, Context context, Object... params) {

        // shortcut out if there is nothing to translate
        if (!placeholderPattern.matcher(template).find()) return HtmlUtil.convertMetaHtml(template);

        HashMap<String, Object> map = new HashMap<>();

        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                // Positional params are keyed "0", "1", … so they match the same {n} placeholders
                // as the named keys below.
                map.put(Integer.toString(i), params[i]);
            }
        }

        // General app info
        map.put("app.help_link", AppConfig.getHelpPageLink());
        map.put("app.sub_help_link", AppConfig.getSubscriptionHelpPageLink());

        // Current network info
        Network currentNetwork = Networks.current();
        map.put("network.name", currentNetwork.getName());
        map.put("network.link", currentNetwork.getNetworkLink());
        map.put("network.purpose", currentNetwork.getPurpose());
        map.put("network.sso_name", currentNetwork.getSSOName());
        map.put("segment.silo_name", currentNetwork.getSegmentSiloName());

        // Intermediate network info
        Network intermediateNetwork = Networks.getIntermediate();
        map.put("intermediate.name", intermediateNetwork.getName());
        map.put("intermediate.link", intermediateNetwork.getNetworkLink());
        map.put("intermediate.purpose", intermediateNetwork.getPurpose());
        map.put("intermediate.sso_name", intermediateNetwork.getSSOName());

        // Intermediate network with fallback
        Network intermediateNetworkFallback = Networks.getIntermediateFor(true);
        map.put("intermediate.fallback.name", intermediateNetworkFallback.getName());
        map.put("intermediate.fallback.link", intermediateNetworkFallback.getNetworkLink());
        map.put("intermediate.fallback.purpose", intermediateNetworkFallback.getPurpose());
        map.put("intermediate.fallback.sso_name", intermediateNetworkFallback.getSSOName());

        // Current user info
        if (User.hasCurrent()) {
            map.put("user.full_name", User.current().getFullName());
            map.put("user.first_name", User.current().getFirstName());
            if (User.current().hasLocation()) map.put("user.location", User.current().getLocation());
            if (User.current().hasSegment()) map.put("user.segment", User.current().getSegmentTitle());
        }

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Null values are skipped, so their placeholder stays literally in the text, e.g.
            // "{network.sso_name}" when the network has no SSO name.
            if (entry.getValue() != null) {
                if (entry.getValue() instanceof MNString) {
                    template = template.replace(
                            String.format("{%s}", entry.getKey()),
                            ((MNString) entry.getValue()).get(context)
                    );
                } else {
                    template = template.replace(
                            String.format("{%s}", entry.getKey()),
                            entry.getValue().toString()
                    );
                }
            }
        }

        return HtmlUtil.convertMetaHtml(template);
    }

    public static String getString(Context context, @StringRes int resId, Object... params) {
        // MNString params are resolved to text with the context first, so the template receives
        // plain strings.
        Object[] paramStrings = new Object[params.length];
        for(int i = 0; i < params.length; i++) {
            if(params[i] instanceof MNString) {
                paramStrings[i] = ((MNString) params[i]).get(context);
            } else {
                paramStrings[i] = params[i];
            }
        }

        return formatTemplate(context.getString(resId), context, paramStrings);
    }

    public static String getString(@StringRes int resId, Context context) {
        // Only the named app, network and user placeholders are filled here; any {n} stays as
        // written.
        return formatTemplate(context.getString(resId), context);
    }

    public static String getPluralString(Context context, @PluralsRes int resId, int quantity, Object... params) {
        Object[] paramStrings = new Object[params.length];
        for(int i = 0; i < params.length; i++) {
            if(params[i] instanceof MNString) {
                paramStrings[i] = ((MNString) params[i]).get(context);
            } else {
                paramStrings[i] = params[i];
            }
        }

        // quantity only selects the plural form; it is not inserted into the text, so a {0} for it
        // must also be passed in params.
        return formatTemplate(context.getResources().getQuantityString(resId, quantity), context, paramStrings);
    }

    /**
     * Determines whether a char is a printable character
     */
    public static boolean isPrintableChar(char c) {
        // of() returns null for unassigned code points, and the SPECIALS block holds U+FFF0 to
        // U+FFFF, which includes U+FFFC and U+FFFD.
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return (!Character.isISOControl(c)) &&
                c != 0 &&
                block != null &&
                block != Character.UnicodeBlock.SPECIALS;
    }

    /**
     * Each string is prefixed with the delimiter, then the first delimiter is cut. For example,
     * ",", "a", "b" builds ",a,b" and returns "a,b". A null delimiter acts as empty, and no
     * strings gives "".
     */
    public static String combineStrings(String delimiter, String... strs) {
        StringBuilder sb = new StringBuilder();
        String delim = delimiter == null ? EMPTY : delimiter;

        for(String str : strs) {
            sb.append(delim);
            sb.append(str);
        }

        if(sb.length() > 0) {
            sb.delete(0, delim.length()); // Remove the first delimiter
        }

        return sb.toString();
    }

    public static String addNewlines(String... strs){
        return combineStrings(NEW_LINE, strs);
    }

    /**
     * False for an empty argument list or when every entry is null, empty or whitespace.
     */
    public static boolean isAnyNotBlank(String... strings) {

        for (String str : strings) {
            if(StringUtils.isNotBlank(str)) {
                return true;
            }
        }

        return false;
    }

    public static Boolean isWordBreakCharacter(char c) {
        return wordBreakPattern.matcher(Character.toString(c)).find();
    }

    public static String minifySpaces(String input) {
        // A single HTML break and newlines become spaces, then runs of two or more whitespace
        // characters collapse to one. For example, "a\n\nb" gives "a  b", then "a b"; ends are not
        // trimmed.
        return input.replace(HtmlUtil.getBreaks(1), SPACE)
                .replace(StringUtil.NEW_LINE, StringUtil.SPACE)
                .replaceAll("[\\s]{2,}", SPACE);
    }

    public static Matcher getHashtagsMatcher(CharSequence inputStr) {
        // The pattern is compiled on every call from AppConfig's current hashtag regex.
        Pattern PATTERN = Pattern.compile(AppConfig.getHashtagRegex());
        return PATTERN.matcher(inputStr);
    }
}
