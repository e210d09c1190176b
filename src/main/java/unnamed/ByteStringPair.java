/*
 * Keeps two byte arrays as ByteBlob copies made at construction; getFirst and getSecond turn each
 * blob back into a byte array, or return null when that blob is null.
 */
package unnamed;

public final class ByteStringPair {
    public final ByteBlob first;
    public final ByteBlob second;

    public ByteStringPair(byte[] first, byte[] second) {
        this.first = ByteBlob.copyFrom(first);
        this.second = ByteBlob.copyFrom(second);
    }

    public final byte[] getFirst() {
        return this.first == null ? null : this.first.toByteArray();
    }

    public final byte[] getSecond() {
        return this.second == null ? null : this.second.toByteArray();
    }
}
