/*
 * Static helpers that start a path, fetch a conference instance's share object, and append a
 * command error's message to a builder, with several aliases sharing one body. They also join
 * strings, register an algorithm under an identifier, and compute a simple integer hash.
 */
package app.drawing;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.syrino.android.app.network.CommandError;
import com.belrozo.videobox.confapp.ShareSessionMgr;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class PathUtils {
    public static PathBuilder moveToPath(float x, float y) { var pb = new PathBuilder(); pb.moveTo(x, y); return pb; }

    /**
     * Looks up instance c by number, unlike lookups that use the default instance.
     */
    public static ShareSessionMgr getShareSession(int c) { return com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(c).getShareObj(); }

    /**
     * Appends to the caller's builder, so repeated calls with one builder accumulate messages. A
     * null message is appended as the text null.
     */
    public static String appendErrorMessage(CommandError e, StringBuilder sb) { sb.append(e.getMessage()); return sb.toString(); }
    /** Same as appendErrorMessage: the error's message after the leading text, as one string. */
    public static String appendMessage(CommandError e, StringBuilder sb) { return appendErrorMessage(e, sb); }
    public static String appendAndBuild(CommandError e, StringBuilder sb) { return appendErrorMessage(e, sb); }
    public static String appendError(CommandError e, StringBuilder sb) { return appendErrorMessage(e, sb); }
    public static String compose(CommandError e, StringBuilder sb) { return appendErrorMessage(e, sb); }
    public static String concat4(String a, String b, String c, String d) { return a + b + c + d; }

    /**
     * Registers s1 joined with s2 as the value for a under the given OID.
     */
    public static void addAlgorithmWithIdentifier(String s1, String s2, ConfigurableProvider p, String a, ASN1ObjectIdentifier oid) {
        p.addAlgorithm(a, oid, s1 + s2);
    }

    /**
     * For example, base 2, a 3, mult 31, add 1 gives (2+3)*31+1 = 156. Large values wrap on int
     * overflow.
     */
    public static int computeHash(int base, int a, int mult, int add) { return (base + a) * mult + add; }
}
