/*
 * Static one-line helpers that reach conference objects through singleton managers, build a
 * protobuf field descriptor, and join text into builders. One registers the joined text on a
 * crypto provider, one logs before fetching the SIP call API, and two call Kotlin functions that
 * raise errors.
 */
package app.builder;

import androidx.compose.runtime.ComposerKt;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.ISIPCallAPI;

import kotlin.KotlinNothingValueException;

import kotlinx.coroutines.flow.FlowKt;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

import us.zoom.androidlib.util.ZMLog;

public final class SessionHelper {
    /**
     * Attaches a protobuf tag property with number n to the builder, then builds the descriptor.
     */
    public static FieldDescriptor withTag(int n, FieldDescriptor.Builder b) { return b.withProperty(AtProtobuf.builder().tag(n).build()).build(); }
    /**
     * Looks up the conference instance for c and returns its video object, so c must name an
     * instance that exists.
     */
    public static VideoSessionMgr getVideoSession(int c) { return com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(c).getVideoObj(); }
    public static String concat2(StringBuilder sb, String a, String b) { sb.append(a); sb.append(b); return sb.toString(); }
    /**
     * Appends the runtime class name of p, not any of its values.
     */
    public static String appendClassName(CipherParameters p, StringBuilder sb) { sb.append(p.getClass().getName()); return sb.toString(); }
    /**
     * The text registered for algorithm a is the whole builder after s1 and s2 are appended,
     * including any earlier content. The builder that is returned is a new, empty one.
     */
    public static StringBuilder appendAndRegister(StringBuilder sb, String s1, String s2, ConfigurableProvider p, String a) { sb.append(s1); sb.append(s2); p.addAlgorithm(a, sb.toString()); return new StringBuilder(); }
    /**
     * The log is written before the SIP API is fetched, so the message is emitted even if the
     * fetch fails.
     */
    public static ISIPCallAPI logAndGetSipApi(String tag, String msg, Object[] args) { ZMLog.i(tag, msg, args); return PTApp.getInstance().getSipCallAPI(); }
    /**
     * FlowKt.noImpl is a Kotlin function typed Nothing, so it throws instead of returning, and the
     * return exists only to satisfy Java's types.
     */
    public static KotlinNothingValueException throwNoImpl() { FlowKt.noImpl(); return new KotlinNothingValueException(); }
    /**
     * Calling toString on msg throws NullPointerException when msg is null. Otherwise
     * composeRuntimeError throws, so the return is not reached in practice.
     */
    public static KotlinNothingValueException throwComposeError(String msg) { ComposerKt.composeRuntimeError(msg.toString()); return new KotlinNothingValueException(); }
}
