/*
 * Builds a one-line topic from a list of names that must fit in displayWidth pixels, measured with
 * the given Paint. Names are added one at a time with a ", " separator, and a "+N" suffix counts
 * those not shown. The result is optionally placed into a title template at its first "%s". When a
 * name no longer fits, generateCombo yields progressively longer prefixes of that name ending in
 * an ellipsis. The longest prefix that still fits is returned.
 */
package us.zoom.androidlib.utils;

import app.builder.TextBuilder;
import app.builder.SessionHelper;
import app.builder.ShareHelper;

import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;

public class ZmChatTopicUtils {

    /**
     * Returns null for empty text. For "abcde", i runs 1 to 3, giving candidates built from "a",
     * "ab" and "abc", each followed by "…". A name of two characters or fewer yields an empty
     * list.
     */
    @Nullable
    private static List<String> generateCombo(String text, String presub, int count, @Nullable String t){
        if(TextUtils.isEmpty(text)){
            return null;
        }
        LinkedList<String> plist = new LinkedList<>();
        for (int i = 1; i < text.length() - 1; i++) {
            CharSequence cs = text.subSequence(0,i);
            String ts = TextBuilder.create(presub).append(cs.toString()).append("…").toString();
            if(count > 0){
                ts = ShareHelper.concat2Strings(ts,", ");
            }
            if(count > 0){
                ts = ts + "+"+ count;
            }
            // quoteReplacement keeps "$" or "\" inside names from being read as group references
            // by replaceFirst.
            if(t != null && !TextUtils.isEmpty(t) ){
                ts = t.replaceFirst("%s",Matcher.quoteReplacement(ts));
            }
            plist.add(ts);
        }
        return plist;
    }

    /**
     * Returns "" for an empty list. Otherwise it returns the last candidate that fit, or the bare
     * "+number" fallback when nothing did.
     */
    public static String preSequenceGenerator(@NonNull List<String> nameList, int displayWidth, Paint paint, int number, @Nullable String title) {
        if (nameList.isEmpty()) {
            return "";
        }
        String extra = "";
        String max = "";
        if(title == null || TextUtils.isEmpty(title) ){
            extra = "";
        }else{
            // The template without its placeholder, used only for the fallback built below.
            extra = title.replaceFirst("%s","");
        }
        // number is the total count shown by "+N" and is raised to at least the list size.
        if (number < nameList.size()) {
            number = nameList.size();
        }
        // Example: no title and number 5 give "+5", which is kept if not even the first candidate
        // fits.
        String ret = extra + "+" + number;
        String tmp = "";
        for (int i = 0; i < nameList.size(); i++) {
            // Names still unshown after this one. With number 5 and i 1, this is 3.
            int restCount = number - i - 1;
            // The separator is left off when i reaches number minus 1, the last counted name.
            String current = ShareHelper.concat2Strings(tmp , (i >= number-1 ? nameList.get(i) : SessionHelper.concat2(new StringBuilder(), nameList.get(i), ", ")));
            max = current ;
            if (restCount > 0) {
                max = max + "+" + restCount;
            }
            if(title != null && !TextUtils.isEmpty(title) ){
                max = title.replaceFirst("%s",Matcher.quoteReplacement(max));
            }
            // The candidate fits, so it is kept and the loop moves on to try adding the next name.
            if (paint.measureText(max) <= displayWidth) {
                ret = max;
            } else {
                // Truncate the current name character by character until it no longer fits.
                List<String> pList = generateCombo(nameList.get(i),tmp,restCount,title);
                if(pList != null){
                    for (int j = 0; j < pList.size(); j++) {
                        String t = pList.get(j);
                        if(paint.measureText(t) <= displayWidth){
                            ret = t;
                        }else{
                            // The first prefix that overflows ends the search with the previous
                            // fitting text. If all prefixes fit, the loop continues with the next
                            // name.
                            return ret;
                        }
                    }
                }
            }
            // tmp always accumulates full names, even when ret holds a truncated form.
            tmp = current;
        }
        return ret;
    }
}
