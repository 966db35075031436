/*
 * Unrelated static helpers: looking up the self user from the conference instance manager, mapping
 * a char, closing Compose groups, appending fields and computing a simple hash.
 */
package app.helpers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Color;

import com.belrozo.videobox.confapp.CmmUser;

import kotlin.jvm.functions.Function1;

public final class ComposeGroupEnder {

    /**
     * getMyself and getUser both forward to getSelfUser with the same id.
     */
    public static CmmUser getMyself(int confInstType) { return getSelfUser(confInstType); }

    public static CmmUser getUser(int confInstType) { return getSelfUser(confInstType); }

    public static CmmUser getSelfUser(int szConfInstId) {
        return com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(szConfInstId).getMyself();
    }

    public static Object mapCharAt(CharSequence charSequence, int i, Function1<Character, ?> function) {
        return function.invoke(charSequence.charAt(i));
    }

    /**
     * These calls must mirror the caller's open groups in reverse: two replaceable groups, then a
     * node, then two more replaceable groups.
     */
    public static void endGroups(Composer composer) {
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }

    public static void appendFields(StringBuilder buf, int avgWinBits, String s, int i2, String x) {
        buf.append(avgWinBits);
        buf.append(s);
        buf.append(i2);
        buf.append(x);
    }

    /**
     * Example: m "a" (hash 97), start 1 and i 31 give 31 * 98 = 3038; large values wrap on int
     * overflow.
     */
    public static int hashString(String m, int start, int i) {
        return i * (m.hashCode() + start);
    }
}
