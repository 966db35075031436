/*
 * Singleton float-to-int function adapter that also holds static helpers: builder appends, a
 * provider registration, and a path builder step that closes a triangle and returns its nodes.
 */
package app.drawing;

import androidx.compose.ui.graphics.vector.PathBuilder;

import config.ConstantsHolder;

import java.util.List;

import org.apache.commons.lang3.function.FailableDoubleToIntFunction;
import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class FailableDoubleToIntAdapter implements FailableDoubleToIntFunction {
    /**
     * Shared instance, and the class has no per-instance state.
     */
    public static final FailableDoubleToIntAdapter INSTANCE = new FailableDoubleToIntAdapter();

    /**
     * Appends e.toString(), which includes the class name as well as the message.
     */
    public static String appendException(Exception e, StringBuilder sb) { sb.append(e.toString()); return sb.toString(); }
    public static String appendChar(StringBuilder sb, String prefix, char ch) { sb.append(prefix); sb.append(ch); return sb.toString(); }
    public static String appendThree(StringBuilder sb, String a, String b, String c) { sb.append(a); sb.append(b); sb.append(c); return sb.toString(); }
    /**
     * The returned string depends only on prefix and suffix, not on the registration.
     */
    public static String registerAndConcat(ConfigurableProvider p, String a, String alg, String prefix, String suffix) { p.addAlgorithm(a, alg); return prefix + suffix; }

    public static StringBuffer newStringBuffer(String s) { return new StringBuffer().append(s); }

    /**
     * Draws two straight segments from the current point and closes the subpath. It returns the
     * builder's nodes, including any added earlier.
     */
    public static List buildTriangle(PathBuilder pb, float x1, float y1, float x2, float y2) {
        pb.lineTo(x1, y1); pb.lineTo(x2, y2); pb.close(); return pb.getNodes();
    }

    /**
     * Returns 0 for every input, and the value is never read.
     */
    @Override
    public int applyAsInt(double value) { int constant = ConstantsHolder.CONSTANT; return 0; }
}
