/*
 * Combines a Function whose apply returns null for any input with static helpers for joining
 * strings and reading ASN.1 octets.
 */
package app.dispatch7;

import androidx.arch.core.util.Function;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.util.Arrays;

public final class SqliteDatabaseFunction implements Function {

    public static final SqliteDatabaseFunction INSTANCE = new SqliteDatabaseFunction();

    @Override
    public Object apply(Object input) {
        return null;
    }

    public static String concatFour(int capacity, String first, String second, String third, String fourth) {
        // capacity only presizes the builder. The result is the four strings joined, whatever
        // capacity is, with any null appended as "null".
        StringBuilder sb = new StringBuilder(capacity);
        return sb.append(first).append(second).append(third).append(fourth).toString();
    }

    public static String concatIoException(String prefix, IOException ex) {
        return prefix + ex;
    }

    public static byte[] getOctetsAt(ASN1Sequence sequence, int i) {
        // Element i must be an octet string; its octets are returned as a copy made by
        // Arrays.clone.
        return Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(i)).getOctets());
    }
}
