/*
 * Static helpers that join strings with StringBuilder or the plus operator, plus one that
 * registers two algorithm mappings on a crypto provider.
 */
package app.builder;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import us.zoom.androidlib.app.ZMActivity;

public final class MessageFormatter {
    public static String concat3(String p1, String p2, String p3) {
        return (new StringBuilder()).append(p1).append(p2).append(p3).toString();
    }
    /**
     * The activity is added through its toString, and a null activity becomes the text null.
     */
    public static String concatActivity(String prefix, ZMActivity activity) {
        return prefix + activity;
    }
    /**
     * Mutates the caller's builder, so the number and text stay in it after the call.
     */
    public static String appendIntAndString(StringBuilder sb, int num, String str) {
        sb.append(num); sb.append(str); return sb.toString();
    }
    public static StringBuilder appendAll(String s1, String s2, String s3, String s4, String s5) {
        return (new StringBuilder()).append(s1).append(s2).append(s3).append(s4).append(s5);
    }
    /**
     * Adds mapping a1 to a2, then a3 to a4, and returns a new empty builder that is unrelated to
     * the registrations.
     */
    public static StringBuilder registerAlgorithms(
            ConfigurableProvider p, String a1, String a2, String a3, String a4) {
        p.addAlgorithm(a1, a2); p.addAlgorithm(a3, a4); return new StringBuilder();
    }
}
