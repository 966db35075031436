package app.drawing;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.lang.reflect.Type;
import java.util.List;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

/**
 * Static helpers that join values into strings or builders, register an algorithm with an object
 * identifier on a provider, and draw a closed triangle with relative path steps.
 */
public final class PathRelativeUtils {
    public static String concatInt(String s, int i, String e) { return s + i + e; }
    public static String concatType(String s, Type type) { return s + type; }

    public static StringBuilder newBuilderChar(char ch) { return new StringBuilder().append(ch); }
    /**
     * cap is an initial size only, and the builder grows past it if needed.
     */
    public static StringBuilder newBuilderWithCapacity(int cap, String a, String b, String c, String d) {
        return new StringBuilder(cap).append(a).append(b).append(c).append(d);
    }
    public static StringBuilder concatWithInt(String s, int i, String e) { return new StringBuilder().append(s).append(i).append(e); }
    /**
     * The full builder text after s is registered for a under the given OID. The returned builder
     * is new and empty.
     */
    public static StringBuilder appendAndRegisterOid(StringBuilder sb, String s, ConfigurableProvider p, String a, ASN1ObjectIdentifier oid) {
        sb.append(s); p.addAlgorithm(a, oid, sb.toString()); return new StringBuilder();
    }

    /**
     * Both offsets are relative to the previous point. From (10,10), steps (5,0) and (0,5) reach
     * (15,10) and then (15,15), and close draws back to the subpath start.
     */
    public static List relativeTriangle(PathBuilder pb, float x1, float y1, float x2, float y2) {
        pb.lineToRelative(x1, y1); pb.lineToRelative(x2, y2); pb.close(); return pb.getNodes();
    }
}
