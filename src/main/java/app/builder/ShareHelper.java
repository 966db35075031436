/*
 * Static helpers that fetch the share object of the default conference instance and join strings
 * with longs, fragments or booleans. One appends to a builder and registers the result as an
 * algorithm mapping.
 */
package app.builder;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.ShareSessionMgr;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class ShareHelper {
    /**
     * Always reads from the default conference instance, unlike lookups that take an instance
     * number.
     */
    public static ShareSessionMgr getShareSession() { return com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getDefaultConfInst().getShareObj(); }
    public static String concatLong(String s, long l, String e) { return s + l + e; }
    /**
     * The fragment is joined through its toString, and null becomes the text null.
     */
    public static String concatFragment(String s, Fragment f, String e) { return s + f + e; }
    public static String concat2Strings(String a, String b) { return a + b; }
    public static String concat(String a, String b) { return a + b; }
    public static String concatBoolean(String s, boolean b) { return s + b; }
    /**
     * The caller's builder keeps the appended s, and its full content is registered for a. The
     * returned builder is new and starts with next.
     */
    public static StringBuilder appendAndRegisterShare(StringBuilder sb, String s, ConfigurableProvider p, String a, String next) {
        sb.append(s); p.addAlgorithm(a, sb.toString()); return new StringBuilder().append(next);
    }
}
