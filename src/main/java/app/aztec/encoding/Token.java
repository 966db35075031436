/*
 * Abstract link in a backward chain of encoded pieces, each pointing to the one before; EMPTY,
 * with no predecessor and zero bits, starts every chain.
 */
package app.aztec.encoding;

import com.google.zxing.common.BitArray;

public abstract class Token {
    public final Token previous;

    public static final BitsBlock EMPTY = new BitsBlock(null, 0, 0);

    public Token(Token previous) {
        this.previous = previous;
    }

    public abstract void write(BitArray output, byte[] text);
}
