/*
 * Declares UTF-8 encoding, decoding and validation for subclasses, with validation built on a
 * resumable state, and supplies a static encoder that writes a CharSequence into a ByteBuffer by
 * absolute index. The encoder copies leading ASCII one byte each, then emits one to four bytes per
 * code point and requires surrogate halves to come in valid pairs.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class Utf8Encoder {

    public abstract int encodeUtf8Into(CharSequence input, byte[] bytes, int offset, int length);

    public abstract void encodeUtf8Buffer(CharSequence input, ByteBuffer buffer);


    public abstract int partialIsValidUtf8(int state, byte[] data, int offset, int length);


    public final boolean isValidUtf8(byte[] bytes, int offset, int length) {
        // Validation starts from state 0, and the range counts as valid only if it also ends in
        // state 0.
        return partialIsValidUtf8(0, bytes, offset, length) == 0;
    }

    public abstract String decodeUtf8(byte[] bytes, int offset, int length)
            throws IllegalUtf8Exception;

    /**
     * Writes {@code in} as UTF-8 into {@code out} with absolute puts, starting at the buffer's
     * position, and then moves the position past the written bytes.
     */
    public static void encodeUtf8(CharSequence in, ByteBuffer out) {
        final int inLimit = in.length();
        int outIx = out.position();
        int inIx = 0;
        try {
            char c;
            // Leading ASCII characters are copied one byte each.
            for (; inIx < inLimit && (c = in.charAt(inIx)) < 0x80; ++inIx) {
                out.put(outIx + inIx, (byte) c);
            }
            if (inIx == inLimit) {
                ((Buffer) out).position(outIx + inIx);
                return;
            }
            outIx += inIx;

            // Each branch writes the last byte of a character at outIx without advancing it; the
            // loop's ++outIx then moves past that byte.
            for (; inIx < inLimit; ++inIx, ++outIx) {
                c = in.charAt(inIx);
                if (c < 0x80) {
                    out.put(outIx, (byte) c);
                } else if (c < 0x800) {
                    // Two bytes, e.g. é (0xE9) gives 0xC0|3 = 0xC3 and then 0x80|0x29 = 0xA9.
                    out.put(outIx++, (byte) (0xC0 | (c >>> 6)));
                    out.put(outIx, (byte) (0x80 | (0x3F & c)));
                } else if (c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) {
                    // Three bytes for the non-surrogate rest of the 16-bit range, e.g. € (0x20AC)
                    // becomes 0xE2 0x82 0xAC.
                    out.put(outIx++, (byte) (0xE0 | (c >>> 12)));
                    out.put(outIx++, (byte) (0x80 | (0x3F & (c >>> 6))));
                    out.put(outIx, (byte) (0x80 | (0x3F & c)));
                } else {
                    final int codePoint;
                    // A surrogate must be a high half followed by a low half; a lone or reversed
                    // half, or a high half as the final char, throws UnmatchedSurrogateException.
                    if (inIx + 1 != inLimit) {
                        final char low = in.charAt(++inIx);
                        if (!Character.isSurrogatePair(c, low)) {
                            throw new UnmatchedSurrogateException(inIx, inLimit);
                        }
                        codePoint = Character.toCodePoint(c, low);
                    } else {
                        throw new UnmatchedSurrogateException(inIx, inLimit);
                    }
                    out.put(outIx++, (byte) (0xF0 | (codePoint >>> 18)));
                    out.put(outIx++, (byte) (0x80 | (0x3F & (codePoint >>> 12))));
                    out.put(outIx++, (byte) (0x80 | (0x3F & (codePoint >>> 6))));
                    out.put(outIx, (byte) (0x80 | (0x3F & codePoint)));
                }
            }

            ((Buffer) out).position(outIx);
        } catch (IndexOutOfBoundsException e) {
            // ByteBuffer.put at an index at or past the limit throws IndexOutOfBoundsException,
            // rethrown here naming the failing char; the buffer position stays where it started,
            // though bytes already put remain.
            throw new ArrayIndexOutOfBoundsException(
                    "Failed writing " + in.charAt(inIx) + " at index " + (out.position() + Math.max
                            (inIx, (outIx
                                    - out.position() + 1))));
        }
    }
}
