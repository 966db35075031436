/*
 * String helpers that convert between plain text, bracket markup and HTML using Jsoup and
 * commons-lang. Most methods return an empty string for null or blank input. stripInvalidHtml
 * keeps only the tags and the href attribute that the static whitelist allows.
 */
package com.syrino.android.models.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

public class HtmlUtil {
    /**
     * Matches [text](url). Group 1 is the text and group 2 the target, so in convertMetaHtml
     * "[Home](/x)" becomes <a href="/x">Home</a>.
     */
    public static final Pattern linkPattern = Pattern.compile("\\[([^\\]]*)\\]\\(([^)]*)\\)");
    public static final Whitelist whitelist;
    static
    {
        whitelist = Whitelist.none();
        whitelist.addTags("strong", "em", "br", "a", "b", "pre");
        whitelist.addAttributes("a", "href");
    }

    public static String boldText(String text){
        if(StringUtils.isBlank(text)){
            return "";
        }
        text = "<strong>" + text + "</strong>";

        return  text;
    }

    public static String convertMetaHtml(String text){
        text = text.replace("[bold]", "<strong>")
                .replace("[/bold]", "</strong>")
                .replace("[italic]", "<i>")
                .replace("[/italic]", "</i>")
                .replace("[br]", "<br/>");

        Matcher matcher = linkPattern.matcher(text);
        if(matcher.find()){
            text = matcher.replaceAll("<a href=\"$2\">$1</a>");
        }

        return text;
    }

    public static String replaceBreakWithNewline(String text){
        if(StringUtils.isBlank(text)){
            return "";
        }

        // Replaces the run of br tags and whitespace at the very end with a single newline, e.g.
        // "a<br/> <br>" becomes "a\n". Breaks elsewhere in the text are kept.
        return text.replaceAll("(^)?(<br\\s*\\/?>\\s*)+$", "\n");
    }

    public static String replaceNewlineWithBreak(String text){
        if(StringUtils.isBlank(text)){
            return "";
        }
        return StringUtil.replaceNewlines(text, "<br/>");
    }

    public static String getBreaks(int count){
        return StringUtils.repeat("<br/>", count);
    }

    public static String stripHtml(String html){
        if(StringUtils.isBlank(html)){
            return "";
        }

        return StringUtil.removeJunk(Jsoup.parse(html).body().text());
    }

    public static String stripInvalidHtml(String html){
        if(StringUtils.isBlank(html)){
            return "";
        }

        // Closing li and p tags become one and two breaks before cleaning, because the whitelist
        // drops li and p but keeps br.
        html = Jsoup.clean(html.replace("</li>", "<br/>")
                .replace("</p>", "<br/><br/>")
                .replace("<p>", "<p></p>"), whitelist);
        // After cleaning, newlines are removed, pre becomes tt, and trailing breaks are dropped
        // entirely rather than turned into a newline.
        html = html.replace("\n", "")
                .replace("<pre>", "<tt>")
                .replace("</pre>", "</tt>")
                .replaceAll("(^)?(<br\\s*\\/?>\\s*)+$", "");
        return StringUtil.removeJunk(html);
    }

    public static String unescapeHtml(String text) {
        if(StringUtils.isBlank(text)){
            return "";
        }

        return Jsoup.parse(text).text();
    }
}
