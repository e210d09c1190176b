/*
 * Exposes a caller's byte array as a byte sequence whose content is the bytes from getOffset() for
 * size() positions, which here is the whole array. Substrings, charset decoding, UTF-8 checks,
 * copies, sink writes and coded input all pass that array, offset and size on to helper classes.
 * Equality checks size first, then known hashes, then bytes.
 */
package unnamed;

import java.nio.charset.Charset;

public class ArrayByteString extends AbstractByteString {
    /**
     * Held by reference, not copied, so later writes into the caller's array change this string's
     * contents.
     */
    public final byte[] bytes;

    public ArrayByteString(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException();
        }

        this.bytes = bytes;
    }

    @Override
    public byte getByte(int index) {
        return bytes[index];
    }

    @Override
    public byte byteAt(int index) {
        return this.bytes[index];
    }

    @Override
    public int size() {
        return bytes.length;
    }

    /**
     * Start of the content within bytes, zero here; the range-based methods below add it to the
     * indexes they pass on.
     */
    public int getOffset() {
        return 0;
    }

    @Override
    public final int partialHash(int h, int offset, int length) {
        return ByteProcessor.partialHash(h, bytes, getOffset(), length);
    }

    @Override
    public final boolean equals(Object another) {
        if (another == this) {
            return true;
        }

        if (!(another instanceof ByteSequence)) {
            return false;
        }

        if (size() != ((ByteSequence) another).size()) {
            return false;
        }
        // Two empty sequences are equal whatever their types.
        if (size() == 0) {
            return true;
        }

        if (another instanceof ArrayByteString) {
            ArrayByteString otherArray = (ArrayByteString) another;

            // If we know the hash codes and they are not equal, we know the byte strings are not equal.
            int thisHash = cachedHash();
            int thatHash = otherArray.cachedHash();

            // A cached hash of zero is taken as not yet computed, so the shortcut applies only
            // when both sides are non-zero.
            if (thisHash != 0 && thatHash != 0) {
                if (thisHash != thatHash) {
                    return false;
                }
            }

            return equalsRange((ArrayByteString) another, 0, size());
        } else {
            // For other sequence types the decision is left to that type's equals, called with
            // this string as the argument.
            return another.equals(this);
        }
    }

    public final boolean equalsRange(ByteSequence another, int offset, int length) {
        if (length > another.size()) {
            throw new IllegalArgumentException("Length too large: " + length + size());
        }
        if (length > another.size()) {
            throw new IllegalArgumentException(
                    "Ran off end of other: 0, " + length + ", " + another.size());
        }

        if (another instanceof ArrayByteString) {
            ArrayByteString thatArray = (ArrayByteString) another;

            // The two indexes move in step, comparing each of the first length bytes of both
            // arrays from their own offsets.
            int thisLimit = getOffset() + length;
            int thisOffset = getOffset();
            int thatOffset = thatArray.getOffset();

            while (thisOffset < thisLimit) {
                if (bytes[thisOffset] != thatArray.bytes[thatOffset]) {
                    return false;
                }
                thisOffset++;
                thatOffset++;
            }

            return true;
        }

        return another.substring(0, length).equals(substring(0, length));
    }

    @Override
    public final ByteSequence substring(int from, int to) {
        // Length of the requested range as checkRange returns it against size(); a zero length
        // yields the shared EMPTY sequence instead of a new slice.
        int length = checkRange(from, to, size());

        if (length == 0) {
            return ByteSequence.EMPTY;
        } else {
            return new ByteStringSlice(bytes, getOffset() + from, length);
        }
    }

    @Override
    public final String toStringWithCharset(Charset charset) {
        return new String(bytes, getOffset(), size(), charset);
    }

    @Override
    public final boolean isValidUtf8() {
        int offset = getOffset();
        return Utf8Checker.isValidUtf8(bytes, offset, offset + size());
    }

    @Override
    public void copyTo(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
        System.arraycopy(bytes, getOffset() + sourceOffset, target, targetOffset, numberToCopy);
    }

    @Override
    public final void writeTo(ByteSink output) {
        output.write(bytes, getOffset(), size());
    }

    @Override
    public final CodedInputReader newCodedInput() {
        return CodedInputReader.newInstance(bytes, getOffset(), size(), true);
    }
}
