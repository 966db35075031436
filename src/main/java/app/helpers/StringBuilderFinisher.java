/*
 * Static helpers that join strings into builders, run a Compose updater block before opening a
 * group, test whether a file exists and hash a packed color.
 */
package app.helpers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.graphics.Color;

import java.io.File;
import java.security.GeneralSecurityException;

import kotlin.jvm.functions.Function3;

public final class StringBuilderFinisher {
    public static String concatStrings(int i, String prefix, String suffix) {
        return new StringBuilder(i).append(prefix).append(suffix).toString();
    }

    public static String concatWithException(String prefix, Exception ex) {
        return prefix + ex;
    }

    /**
     * The result holds everything in sb, not just the three new parts, and sb keeps the appended
     * text afterwards.
     */
    public static String appendChars(StringBuilder sb, String value, char first, char second) {
        sb.append(value);
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendErrorMessage(GeneralSecurityException e2, StringBuilder sb) {
        // A null message is appended as the text "null".
        sb.append(e2.getMessage());
        return sb.toString();
    }

    public static StringBuilder concatToBuilder(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }

    public static void invokeUpdater(int slot, Function3 block, SkippableUpdater slot2, Composer composer, int groupVal) {
        // block runs with slot2 and composer before the replaceable group keyed by groupVal is
        // opened.
        block.invoke(slot2, composer, slot);
        composer.startReplaceableGroup(groupVal);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }


    public static int hashColor(long colorPacked, int prime, int seed) {
        // Example: a colorPacked of 1 hashes to 1, so prime 17 and seed 31 give 31 * 18 = 558.
        return seed * (prime + Long.hashCode(colorPacked));
    }

}
