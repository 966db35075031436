/*
 * Static helpers that start Compose vector paths, fetch a user from the current conference
 * instance, append values to builders, log a count, register an algorithm, and mix a float with an
 * int into a hash.
 */
package app.drawing;

import android.util.Log;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.unit.Dp;

import com.belrozo.videobox.confapp.CmmUser;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class DrawUtils {
    /**
     * Creates a builder with one straight segment from the start point to the end point, left open
     * for more commands.
     */
    public static PathBuilder createLinePath(float sx, float sy, float ex, float ey) { var pb = new PathBuilder(); pb.moveTo(sx, sy); pb.lineTo(ex, ey); return pb; }

    /**
     * Uses the current conference instance, so results follow whichever instance is current at
     * call time.
     */
    public static CmmUser getUserById2(long id) { return com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getCurrentConfInst().getUserById(id); }

    public static String appendChar(StringBuilder sb, Object prefix, char line) { sb.append(prefix); sb.append(line); return sb.toString(); }
    /**
     * Appends the number of elements in the sequence, not their contents.
     */
    public static String appendSequenceSize(ASN1Sequence seq, StringBuilder sb) { sb.append(seq.size()); return sb.toString(); }

    /**
     * The count is joined directly after msg with no separator. For example, msg "n=" and count 3
     * log n=3.
     */
    public static void logDebug(String msg, int count, String tag) { Log.d(tag, msg + count); }

    public static void appendAndRegisterPlain(StringBuilder sb, String s, ConfigurableProvider p, String a) { sb.append(s); p.addAlgorithm(a, sb.toString()); }

    /**
     * For example, x=0f, y=3, mult=31 gives (0+3)*31=93. -0f hashes differently from 0f, and large
     * values wrap around on int overflow.
     */
    public static int hashDp(float x, int y, int mult) { return (Float.hashCode(x) + y) * mult; }
}
