/*
 * Immutable step of the Aztec text encoding: each method returns a new state whose token chain
 * grows by the codes it adds. bitCount tracks the total bits so far and byteCount the bytes of a
 * binary shift not yet closed. Bytes are counted by addCharacter and become a block only through
 * endBinaryShift, while isBetterThan weighs two states that cover the same input.
 */
package app.aztec.encoding;

import com.google.zxing.aztec.encoder.HighLevelEncoder;

public final class EncodingState {
    public final Token token;
    public final int mode;
    public final int byteCount;
    public final int bitCount;

    public EncodingState(Token token, int mode, int length, int bitCount) {
        this.token = token;
        this.mode = mode;
        this.byteCount = length;
        this.bitCount = bitCount;
    }

    public static final EncodingState INITIAL_STATE = new EncodingState(Token.EMPTY, 0, 0, 0);

    public EncodingState latchAndAppend(int newMode, int value) {
        int bitCount = this.bitCount;
        Token token = this.token;

        if (newMode != mode) {
            // Latch table entries pack the code in the low 16 bits and its length in bits in the
            // high 16 bits.
            int latch = HighLevelEncoder.LATCH_TABLE[mode][newMode];
            token = new BitsBlock(token, latch & 0xFFFF, latch >> 16);
            bitCount += latch >> 16;
        }
        // Mode 2 writes 4-bit codes, all other modes 5-bit codes
        int valueBitCount = newMode == 2 ? 4 : 5;
        token = new BitsBlock(token, value, valueBitCount);

        return new EncodingState(token, newMode, 0, bitCount + valueBitCount);
    }

    public EncodingState shiftAndAppend(int newMode, int value) {
        Token token = this.token;
        // The shift code's width follows the current mode; the shifted value is always 5 bits, and
        // the mode stays unchanged.
        int valueBitCount = mode == 2 ? 4 : 5;

        token = new BitsBlock(token, HighLevelEncoder.SHIFT_TABLE[mode][newMode], valueBitCount);
        token = new BitsBlock(token, value, 5);

        return new EncodingState(token, mode, 0, bitCount + valueBitCount + 5);
    }

    public EncodingState addCharacter(int value) {
        Token token = this.token;
        int mode = this.mode;
        int bitCount = this.bitCount;

        // Modes 4 and 2 latch back to mode 0 before binary bytes are added
        if (mode == 4 || mode == 2) {
            int latch = HighLevelEncoder.LATCH_TABLE[mode][0];
            token = new BitsBlock(token, latch & 0xFFFF, latch >> 16);
            bitCount += latch >> 16;
            mode = 0;
        }

        // The first byte costs 5 + 5 + 8 bits, and the 32nd opens a second header, also 18 bits.
        // The 63rd moves to the single long header at 1 extra bit, so 62 bytes cost 516 bits and
        // 63 cost 525.
        bitCount += (byteCount == 0 || byteCount == 31) ? 18 : byteCount == 62 ? 9 : 8;

        EncodingState result = new EncodingState(token, mode, byteCount + 1, bitCount);
        // 2078 is 31 plus the largest 11-bit count, so the block is closed and the next byte
        // starts a new one; value is the byte's index, so value + 1 is the end.
        if (result.byteCount == 2078) {
            result = result.endBinaryShift(value + 1);
        }

        return result;
    }

    public EncodingState endBinaryShift(int index) {
        if (byteCount == 0) {
            return this;
        }
        Token token = this.token;
        // index is exclusive: the block covers the byteCount bytes just before it.
        token = new BinaryShiftBlock(token, index - byteCount, byteCount);
        return new EncodingState(token, mode, 0, bitCount);
    }

    public boolean isBetterThan(EncodingState that) {
        int newModeBitCount = this.bitCount + (HighLevelEncoder.LATCH_TABLE[this.mode][that.mode] >> 16);

        // 10 bits is the header that a fresh shift would still need.
        if (that.byteCount > 0 && (this.byteCount == 0 || this.byteCount > that.byteCount)) {
            newModeBitCount += 10;
        }
        // Ties count as better.
        return newModeBitCount <= that.bitCount;
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d", HighLevelEncoder.MODE_NAMES[mode], bitCount, byteCount);
    }
}
